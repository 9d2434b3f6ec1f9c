/*
 * Holds one column header string, which the column header holder shows unchanged.
 */
package com.ixvobex.shopmanagerpro.tableview.model;

/**
 * One column header title.
 */
public class ColumnHeaderModel {
    private String mData;

    public ColumnHeaderModel(String mData) {
        this.mData = mData;
    }

    public String getData() {
        return mData;
    }
}
