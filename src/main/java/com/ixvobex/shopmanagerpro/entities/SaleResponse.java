/*
 * Holds the Pale parsed from ApiService.saleProducts replies under data.
 */
package com.ixvobex.shopmanagerpro.entities;

public class SaleResponse {
    public Pale data;

    public Pale getData() {
        return data;
    }

    public void setData(Pale data) {
        this.data = data;
    }
}
