/*
 * Adapter that lists Data items by name, brand, model and stock count, one inflated list_view_item
 * row per entry, from a list it holds by reference.
 */
package com.ixvobex.shopmanagerpro;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvobex.shopmanagerpro.entities.Data;

import java.util.List;

public class ListViewAdaptor extends RecyclerView.Adapter<ListViewAdaptor.MyViewHolder> {

    private List<Data> mDataList;


    /**
     * Inner (non-static) holder; only name, brand, model and stockcount are looked up here and
     * filled in onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name,brand,model,stockcount,uom,unitbuyingprice,spec;


        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            brand = view.findViewById(R.id.brand);
            model = view.findViewById(R.id.model);
            // The stock count is shown in the view with id total.
            stockcount = view.findViewById(R.id.total);
        }
    }


    public ListViewAdaptor(List<Data> mDataList) {
        this.mDataList = mDataList;
    }



    // Create new views (invoked by the layout manager)
    @Override
    public ListViewAdaptor.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_view_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Data data = mDataList.get(position);
        // Appending "" turns each value into text, and a null value shows as the word null instead
        // of failing.
        holder.name.setText(data.getName() + "");
        holder.brand.setText(data.getBrand() + "");
        holder.model.setText(data.getModel()+"");
        holder.stockcount.setText(data.getStock()+"");



    }



    @Override
    public int getItemCount() {
        return mDataList.size();
    }


}
