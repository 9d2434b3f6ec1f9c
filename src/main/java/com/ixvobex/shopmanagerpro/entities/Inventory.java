/*
 * Holds one past purchase: its id, creation time text, the product bought and the whole-number
 * amount paid.
 */
package com.ixvobex.shopmanagerpro.entities;

/**
 * One past purchase of a product.
 */
public class Inventory {
    int id;
    String created_at;
    Product product;
    int total_paid;

    public int getId() {
        return id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Product getProduct() {
        return product;
    }

    public int getTotal_paid() {
        return total_paid;
    }
}
