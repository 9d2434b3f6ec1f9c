/*
 * Wraps a single Product in the public data field, with accessors.
 */
package com.ixvobex.shopmanagerpro.entities;

public class ProductPostResponse {
    public Product data;

    public Product getData() {
        return data;
    }

    public void setData(Product data) {
        this.data = data;
    }
}
