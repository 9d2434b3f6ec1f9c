/*
 * Binds a list of DataSellItem records into RecyclerView rows, one list_view_sell_item layout per
 * item, filling five text fields per row and controlling the row checkbox. Two public flags steer
 * the checkbox: isCheckboxVisible decides whether it stays shown, and ischeckboxchecked, set
 * through enableCheckboxes, decides whether it is ticked as rows bind.
 */
package com.ixvobex.shopmanagerpro;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvobex.shopmanagerpro.entities.DataSellItem;

import java.util.List;

public class SellItemListViewAdaptor extends RecyclerView.Adapter<SellItemListViewAdaptor.MyViewHolder> {

    /**
     * Held by reference, not copied: changes the caller makes to this list show up once the caller
     * notifies the adapter.
     */
    private List<DataSellItem> mDataList;
    public boolean ischeckboxchecked = false;
    public boolean isCheckboxVisible;
    public boolean isCheckBoxCheket;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView item, id, quantity, unitprice, totalpaid;
        public CheckBox checkb;

        public MyViewHolder(View view) {
            super(view);
            // Field names and view ids differ: item shows R.id.invoice, quantity shows R.id.total
            // and totalpaid shows R.id.paid.
            item = view.findViewById(R.id.invoice);

            quantity = view.findViewById(R.id.total);
            totalpaid = view.findViewById(R.id.paid);
            id = view.findViewById(R.id.id);
            unitprice = view.findViewById(R.id.unitprice);
            checkb = view.findViewById(R.id.check);
        }
        public void hideCheckbox() {
            checkb.setVisibility(View.GONE);
        }

        /**
         * Sets the View selected state, which is separate from the checked state that
         * onBindViewHolder sets.
         */
        public void setChecked(){
            checkb.setSelected(true);
        }

    }


    public SellItemListViewAdaptor(List<DataSellItem> mDataList) {
        this.mDataList = mDataList;
    }
    public void enableCheckboxes(boolean isCheckBoxCheked){
        this.ischeckboxchecked = isCheckBoxCheked;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_view_sell_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DataSellItem model = mDataList.get(position);
        holder.item.setText(model.getItem());
        holder.quantity.setText(model.getQuantity());
        holder.totalpaid.setText(model.getPrice());
        holder.id.setText(model.getId());
        holder.unitprice.setText(model.getUnitPrice());
        // isCheckboxVisible defaults to false, so checkboxes are hidden unless a caller sets it to
        // true before rows are bound.
        if(!isCheckboxVisible){
            holder.hideCheckbox();
        }
        // Only a true flag touches the box; when the flag is false, the checkbox keeps whatever
        // state the layout or an earlier bind gave it.
        if(ischeckboxchecked){
            holder.checkb.setChecked(ischeckboxchecked);
        }

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
