/*
 * Holds the title TextView of one column header cell in the TableView and fills it from a
 * ColumnHeaderModel when the header is bound.
 */
package com.ixvobex.shopmanagerpro.tableview.holder;

import android.view.View;
import android.widget.TextView;

import com.ixvobex.shopmanagerpro.R;
import com.ixvobex.shopmanagerpro.tableview.model.ColumnHeaderModel;
import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractSorterViewHolder;

/**
 * Shows one column header title.
 */
public class ColumnHeaderViewHolder extends AbstractSorterViewHolder {
    public final TextView column_header_textview;

    public ColumnHeaderViewHolder(View itemView, TableView tableView) {
        super(itemView);
        // Looked up once per holder, so binding only sets text; if the layout lacks
        // column_header_textView this stays null and binding throws.
        column_header_textview = itemView.findViewById(R.id.column_header_textView);
    }

    public void setColumnHeaderModel(ColumnHeaderModel pColumnHeaderModel, int pColumnPosition) {
        // setText replaces whatever a recycled holder showed for an earlier column.
        column_header_textview.setText(pColumnHeaderModel.getData());
    }
}
