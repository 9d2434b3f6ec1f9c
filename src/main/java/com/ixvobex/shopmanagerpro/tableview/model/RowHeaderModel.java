/*
 * Holds one row header string; nothing here changes it after construction.
 */
package com.ixvobex.shopmanagerpro.tableview.model;

/**
 * One row header label.
 */
public class RowHeaderModel {
    private String mData;

    public RowHeaderModel(String mData) {
        this.mData = mData;
    }

    public String getData() {
        return mData;
    }
}
