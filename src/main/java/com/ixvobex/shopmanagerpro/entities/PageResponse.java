/*
 * Wraps the DataResponse that ApiService's paged getPatris and getPatros calls return.
 */
package com.ixvobex.shopmanagerpro.entities;

public class PageResponse {
    DataResponse data;

    public DataResponse getData() {
        return data;
    }

    public void setData(DataResponse data) {
        this.data = data;
    }
}
