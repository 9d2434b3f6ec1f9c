/*
 * Keeps a direct reference to one row header's TextView, so its label can be set on each bind
 * without a fresh lookup.
 */
package com.ixvobex.shopmanagerpro.tableview.holder;

import android.view.View;
import android.widget.TextView;

import com.ixvobex.shopmanagerpro.R;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

/**
 * Shows one row header; MyTableAdapter sets its text.
 */
public class RowHeaderViewHolder extends AbstractViewHolder {
    public final TextView row_header_textview;

    public RowHeaderViewHolder(View itemView) {
        super(itemView);
        // Null when the inflated layout has no row_header_textview.
        row_header_textview = itemView.findViewById(R.id.row_header_textview);
    }
}
