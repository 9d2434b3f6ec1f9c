/*
 * Wraps a single Sale in the public data field.
 */
package com.ixvobex.shopmanagerpro.entities;

public class MakeASaleResponse {
    public Sale data;

    public Sale getData() {
        return data;
    }

    public void setData(Sale data) {
        this.data = data;
    }
}
