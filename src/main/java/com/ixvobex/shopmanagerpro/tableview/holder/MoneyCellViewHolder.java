package com.ixvobex.shopmanagerpro.tableview.holder;

import android.view.View;

/**
 * Holder of the money cell type, shown as plain text.
 */
public class MoneyCellViewHolder extends CellViewHolder {

    public MoneyCellViewHolder(View itemView) {
        super(itemView);
    }
}
