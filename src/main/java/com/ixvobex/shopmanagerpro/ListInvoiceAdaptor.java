/*
 * Shows one row per InvoiceData in a RecyclerView, inflating list_view_invoice_item for each
 * holder and filling its five text views with invoice number, total, paid, due and id. Rows whose
 * due amount parses to a number above zero are drawn in red, others in black. The adapter keeps
 * the list it was given, so changes to that list show only after the owner notifies the adapter.
 */
package com.ixvobex.shopmanagerpro;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvobex.shopmanagerpro.entities.InvoiceData;

import java.util.List;

public class ListInvoiceAdaptor extends RecyclerView.Adapter<ListInvoiceAdaptor.MyViewHolder> {

    /**
     * The caller's list, read on every bind and item count.
     */
    private List<InvoiceData> mDataList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public  TextView invoice,total,paid,due,id;

        public MyViewHolder(View view) {
            super(view);

            invoice = view.findViewById(R.id.invoice);
            total = view.findViewById(R.id.total);
            paid = view.findViewById(R.id.paid);
            due =  view.findViewById(R.id.due);
            id=  view.findViewById(R.id.id);

        }
    }


    public ListInvoiceAdaptor(List<InvoiceData> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_view_invoice_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        InvoiceData invoiceData = mDataList.get(position);

        holder.invoice.setText("" + invoiceData.getInvoiceNumber());
        holder.total.setText( "" + invoiceData.getTotal());
        holder.paid.setText("" +invoiceData.getPaid());
        holder.due.setText( invoiceData.getDue());
        holder.id.setText( invoiceData.getId() );

        // invoices with an outstanding due are shown in red
        if(Integer.parseInt(invoiceData.getDue())>0){
            holder.invoice.setTextColor(Color.RED);
            holder.total.setTextColor(Color.RED);
            holder.paid.setTextColor(Color.RED);
            holder.due.setTextColor(Color.RED);
            holder.id.setTextColor(Color.RED);
        }else
        {
            // Black is set explicitly because holders are recycled, and a row reused from a red
            // invoice would otherwise keep red text.
            holder.invoice.setTextColor(Color.BLACK);
            holder.total.setTextColor(Color.BLACK);
            holder.paid.setTextColor(Color.BLACK);
            holder.due.setTextColor(Color.BLACK);
            holder.id.setTextColor(Color.BLACK);

        }

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
