/*
 * Wraps a single Post under data, read and written through accessors.
 */
package com.ixvobex.shopmanagerpro.entities;

public class MakeAPostResponse {
    Post data;

    public Post getData() {
        return data;
    }

    public void setData(Post data) {
        this.data = data;
    }
}
