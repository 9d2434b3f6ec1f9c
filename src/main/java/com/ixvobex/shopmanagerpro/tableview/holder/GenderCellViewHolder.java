package com.ixvobex.shopmanagerpro.tableview.holder;

import android.view.View;

/**
 * Holder of the gender cell type, shown as plain text.
 */
public class GenderCellViewHolder extends CellViewHolder {

    public GenderCellViewHolder(View itemView) {
        super(itemView);
    }
}
