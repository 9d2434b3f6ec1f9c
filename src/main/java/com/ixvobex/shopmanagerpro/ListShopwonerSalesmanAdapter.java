/*
 * Adapter listing UserInfo accounts with name, phone, role label, lock status and a lock/unlock
 * button. Role id 3 is shown as a salesman with an enabled button, and every other role id is
 * shown as a shop owner with a disabled button labelled OWNER. A click hands the user's id,
 * current lock flag and name to the hosting SalesmanShopwonerList, which makes the change.
 */
package com.ixvobex.shopmanagerpro;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvobex.shopmanagerpro.entities.UserInfo;

import java.util.List;

public class ListShopwonerSalesmanAdapter extends RecyclerView.Adapter<ListShopwonerSalesmanAdapter.MyViewHolder> {

    /**
     * Backing list read on every bind and click; getItemCount reports its size.
     */
    private List<UserInfo> mDataset;
    private Context mContext;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name,phone,role_id,status;
        public Button b;


        /**
         * Expects the item root to be a RelativeLayout, matching the cast in onCreateViewHolder.
         */
        public MyViewHolder(RelativeLayout v) {
            super(v);
            name = v.findViewById(R.id.name);
            phone = v.findViewById(R.id.phone);
            role_id = v.findViewById(R.id.role);
            status = v.findViewById(R.id.status);
            b = v.findViewById(R.id.btnLockUnlockUser);
        }
    }
    public ListShopwonerSalesmanAdapter(List<UserInfo> mDataset, Context mContext) {
        this.mDataset = mDataset;
        this.mContext = mContext;
      }

    // Create new views (invoked by the layout manager)
    @Override
    public ListShopwonerSalesmanAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        RelativeLayout v = (RelativeLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_user_adapter_layout, parent, false);
        ListShopwonerSalesmanAdapter.MyViewHolder vh = new ListShopwonerSalesmanAdapter.MyViewHolder(v);
        return vh;
    }

    // Contents of the view. Invoked by the layout manager.
    @Override
    public void onBindViewHolder(final ListShopwonerSalesmanAdapter.MyViewHolder holder, final int position) {
        holder.name.setText(mDataset.get(position).getName());
        // Colors are set on every bind, so recycled holders always show black text for these
        // fields.
        holder.name.setTextColor(Color.parseColor("#000000"));
        System.out.println("xxxx "+mDataset.get(position).getName());

        holder.phone.setText(mDataset.get(position).getPhone());
        holder.phone.setTextColor(Color.parseColor("#000000"));
        holder.status.setTextColor(Color.parseColor("#000000"));
        // The enabled state is set in both branches, because a holder reused from an owner row
        // would otherwise stay disabled.
        if(mDataset.get(position).getRole_id()==3)
        {
            holder.role_id.setText("SalesMan");
            holder.b.setEnabled(true);
            holder.b.setTextColor(Color.parseColor("#000000"));

        }
        else
        {
            holder.role_id.setText("Shopowner");
            holder.b.setText("OWNER");
            holder.b.setEnabled(false);
            holder.b.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // A lock flag of 0 means active and any other value counts as locked; the button offers
        // the opposite action.
        if(mDataset.get(position).getUser_is_locked()==0)
        {
            holder.status.setText("Active");
            holder.b.setText("Lock");
        }
        else
        {
            holder.status.setText("Locked");
            holder.b.setText("Unlock");
        }
        // The status block above overwrites the button text for every row, so owner rows get their
        // OWNER label back here; a locked owner ends with status Locked and button OWNER.
        if(mDataset.get(position).getRole_id()!=3)
        {
            holder.b.setText("OWNER");
        }

        // A disabled button does not deliver clicks, so only role 3 rows reach this listener.
        holder.b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Outside SalesmanShopwonerList the click is ignored.
                if(mContext instanceof SalesmanShopwonerList)
                {
                    ((SalesmanShopwonerList)mContext).lockUnlockUser(mDataset.get(position).getId(),mDataset.get(position).getUser_is_locked(),mDataset.get(position).getName());
                    System.out.println("wwwwwwwww lock unlock click ");
                }



            }
        });



    }



    @Override
    public int getItemCount() {
        return mDataset.size();
    }

}
