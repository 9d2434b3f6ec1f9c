/*
 * Wraps the Container that ApiService.posts returns; data has no setter.
 */
package com.ixvobex.shopmanagerpro.entities;

public class PostResponse {
    Container data;

    public Container getData() {
        return data;
    }
}
