/*
 * Adapter that shows Invoice records as rows with the invoice label, the amount paid and the
 * amount still due, plus a button on each row that asks the hosting UndoSalesActivity to undo that
 * sale. The RecyclerView gets a holder for each visible row from onCreateViewHolder and fills it
 * in onBindViewHolder from the list it holds by reference.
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

import com.ixvobex.shopmanagerpro.entities.Invoice;

import java.util.List;

public class ListPastSalesAdapter extends RecyclerView.Adapter<ListPastSalesAdapter.MyViewHolder> {

    /**
     * Held by reference; its size gives getItemCount and its indexes are the adapter positions.
     */
    private List<Invoice> mDataset;
    /**
     * Checked at click time; a row acts only when this is an UndoSalesActivity.
     */
    private Context mContext;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tinvoice,tpaid,tdue;
        public Button b;


        public MyViewHolder(@NonNull LinearLayout v) {
            super(v);
            tinvoice = v.findViewById(R.id.tinvoice);
            tpaid =v.findViewById(R.id.tpaid);
            tdue = v.findViewById(R.id.tdue);
            b = v.findViewById(R.id.bdelete);




        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_past_sales_adapter, parent, false);
        ListPastSalesAdapter.MyViewHolder vh = new ListPastSalesAdapter.MyViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        holder.tinvoice.setText(mDataset.get(position).getInvoice());
        holder.tpaid.setText(mDataset.get(position).getTotal_paid()+"");
        // Due is price minus paid, so an invoice priced 500 with 300 paid shows 200; appending ""
        // turns each number into text for setText.
        holder.tdue.setText(
                (mDataset.get(position).getTotal_price()-mDataset.get(position).getTotal_paid())+""
        );


        // A new listener is set on every bind, so a recycled holder never keeps the click of the
        // row it showed before.
        holder.b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In any other host the click does nothing.
                if(mContext instanceof UndoSalesActivity)
                {
                    ((UndoSalesActivity)mContext).undosale(mDataset.get(position).getId());
                    System.out.println("wwwwwwwww  Deleting sale invoice id "+mDataset.get(position).getId());
                }

            }
        });



    }



    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    public ListPastSalesAdapter(List<Invoice> mDataset, Context mContext) {
        this.mDataset = mDataset;
        this.mContext = mContext;
      }
}
