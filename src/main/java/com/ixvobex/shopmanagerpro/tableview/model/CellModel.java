package com.ixvobex.shopmanagerpro.tableview.model;

/**
 * One table cell: an id of the form "column-row" and the value shown.
 */
public class CellModel {
    private String mId;
    private Object mData;

    public CellModel(String pId, Object mData) {
        this.mId = pId;
        this.mData = mData;
    }

    public Object getData() {
        return mData;
    }
}
