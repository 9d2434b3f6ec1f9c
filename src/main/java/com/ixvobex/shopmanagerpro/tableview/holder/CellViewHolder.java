/*
 * Binds a table cell to its row view by writing the model's data into one TextView as text.
 */
package com.ixvobex.shopmanagerpro.tableview.holder;

import android.view.View;
import android.widget.TextView;

import com.ixvobex.shopmanagerpro.R;
import com.ixvobex.shopmanagerpro.tableview.model.CellModel;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

/**
 * Shows one cell's value as text.
 */
public class CellViewHolder extends AbstractViewHolder {
    public final TextView cell_textview;

    public CellViewHolder(View itemView) {
        super(itemView);
        // The text view is looked up once here and reused each time the holder is rebound.
        cell_textview = itemView.findViewById(R.id.cell_data);
    }

    /**
     * The column position is not used; every column is shown the same way.
     */
    public void setCellModel(CellModel p_jModel, int pColumnPosition) {
        cell_textview.setText(String.valueOf(p_jModel.getData()));
    }

    /**
     * Convenience overload that passes column 0, which the two-argument form ignores anyway.
     */
    public void setCellModel(CellModel p_jModel) {
        setCellModel(p_jModel, 0);
    }
}
