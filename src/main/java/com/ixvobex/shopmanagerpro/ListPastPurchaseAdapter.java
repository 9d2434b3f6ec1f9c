/*
 * Lists past purchase inventory entries, each row showing the creation time, product name with
 * brand and model, the total paid, and an undo button. When the adapter's context is an
 * UndoPurchaseActivity, tapping undo passes the entry's id to that activity's undoPurchase; in any
 * other context the tap does nothing. Rows come from the list given to the constructor, and later
 * changes to it show only after the owner notifies the adapter.
 */
package com.ixvobex.shopmanagerpro;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvobex.shopmanagerpro.entities.Inventory;

import java.util.List;

public class ListPastPurchaseAdapter extends RecyclerView.Adapter<ListPastPurchaseAdapter.MyViewHolder> {

    private List<Inventory> mDataset;
    private Context mContext;

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tDate,tProduct,tPaid;
        public Button b;

        /**
         * The row root has to be a LinearLayout, since onCreateViewHolder casts the inflated
         * layout to one.
         */
        public MyViewHolder(@NonNull LinearLayout l) {
            super(l);
            tDate = l.findViewById(R.id.tdate);
            tProduct = l.findViewById(R.id.tproduct);
            tPaid = l.findViewById(R.id.tpaid);
            b = l.findViewById(R.id.bundo);
        }
    }
    @Override
    @NonNull
    public ListPastPurchaseAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_past_purchase_adapter, parent, false);

        MyViewHolder vh = new MyViewHolder(v);
        return vh;

    }



    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position)  {
        holder.tDate.setText(mDataset.get(position).getCreated_at());
        // Each entry needs a product here; its name, brand and model are joined with single
        // spaces.
        holder.tProduct.setText(mDataset.get(position).getProduct().getName()+" "
                +mDataset.get(position).getProduct().getBrand()+" "+mDataset.get(position).getProduct().getModel());
        holder.tPaid.setText(""+mDataset.get(position).getTotal_paid());

        // A new listener is set on each bind and replaces the one left from the holder's previous
        // row.
        holder.b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the list at click time, using the position the row was bound
                // with.
                if(mContext instanceof UndoPurchaseActivity)
                {
                    ((UndoPurchaseActivity)mContext).undoPurchase(mDataset.get(position).getId());
                    System.out.println("wwwwwwwww "+" Deleting purchase inventory id "+mDataset.get(position).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * The context decides whether undo clicks do anything, through the instanceof check in
     * onBindViewHolder.
     */
    public ListPastPurchaseAdapter(List<Inventory> list, Context context) {
        this.mDataset = list;
        this.mContext = context;
    }
}
