/*
 * Adapter that shows top-selling products as colored tiles with a name and a quantity, where the
 * tile at position 5 acts as a "More" link. Positions 0 to 4 each get their own rounded
 * background, and every position from 5 on shares the last one. Only the position-5 tile is
 * clickable, and its click asks the hosting LandingActivity to open the full top-sold screen.
 */
package com.ixvobex.shopmanagerpro;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvobex.shopmanagerpro.entities.ProductTopSold;

import java.util.List;

public class ListTopSoldItemsAdapter extends RecyclerView.Adapter<ListTopSoldItemsAdapter.MyViewHolder> {

    private List<ProductTopSold> mDataset;
    private Context mContext;


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name,qty;
        /**
         * Tile root that takes the background and, for the More tile, the click listener.
         */
        LinearLayout container;
        public MyViewHolder(LinearLayout v) {
            super(v);
            name = v.findViewById(R.id.name);
            qty = v.findViewById(R.id.quantititiy);
            // Looked up from itemView, which is the same view v that was passed to super.
            container = itemView.findViewById(R.id.container);

        }
    }
    public ListTopSoldItemsAdapter(List<ProductTopSold> mDataset, Context mContext) {
        this.mDataset = mDataset;
        this.mContext = mContext;
      }



    @Override
    public ListTopSoldItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sales_admin, parent, false);
        ListTopSoldItemsAdapter.MyViewHolder vh = new ListTopSoldItemsAdapter.MyViewHolder(v);
        return vh;
    }

    // Contents of the view. Invoked by the layout manager.
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final ListTopSoldItemsAdapter.MyViewHolder holder, final int position) {
        ProductTopSold  product  = mDataset.get(position);
            // A quantity of 0 shows an empty field rather than "0".
            if (product.getQty() != 0)

                holder.qty.setText(Integer.toString(product.getQty()));
            else
                holder.qty.setText("");



        // Position 5 always reads More, whatever the product at that index holds; every other
        // position shows brand and name joined by a space.
        if(position!=5)
            holder.name.setText(product.getBrand()+" "+product.getName());
        else
            holder.name.setText("More");

               // Position 2 gets round_bg2, while positions 5, 6 and later all get round_bg5;
               // setBackground needs API 16, which the method's annotation declares.
               if(position==0)
                    holder.container.setBackground(mContext.getResources().getDrawable(R.drawable.round_bg));
                else if(position==1)
                    holder.container.setBackground(mContext.getResources().getDrawable(R.drawable.round_bg1));
                else if(position==2)
                    holder.container.setBackground(mContext.getResources().getDrawable(R.drawable.round_bg2));
                else if(position==3)
                    holder.container.setBackground(mContext.getResources().getDrawable(R.drawable.round_bg3));
                else if(position==4)
                    holder.container.setBackground(mContext.getResources().getDrawable(R.drawable.round_bg4));
                else
                    holder.container.setBackground(mContext.getResources().getDrawable(R.drawable.round_bg5));
        // For other positions the listener is cleared, because holders are recycled and a tile
        // reused from position 5 would otherwise still open the top-sold screen.
        if(position==5)
        {
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is routed only when the host is LandingActivity.
                    if(mContext instanceof LandingActivity)
                    {
                        ((LandingActivity)mContext).moveToTopSoldActivity();
                    }
                }
            });
        }
        else
            holder.container.setOnClickListener(null);



    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }


}
