/*
 * Holds an invoice as the server sends it, with nested customer, seller and lines; it has getters
 * only.
 */
package com.ixvobex.shopmanagerpro.entities;

import java.util.List;

/**
 * One invoice with its customer, seller and lines.
 */
public class Invoice {
    int id;
    String invoice;
    /**
     * The total price and the amount paid are kept as separate whole numbers; nothing here derives
     * one from the other.
     */
    int total_price;
    int total_paid;
    String created_at;
    Customer customer;
    UserInfo user;
    List<Inout> inouts;

    public int getId() {
        return id;
    }

    public String getInvoice() {
        return invoice;
    }

    public int getTotal_price() {
        return total_price;
    }

    public int getTotal_paid() {
        return total_paid;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Customer getCustomer() {
        return customer;
    }

    public UserInfo getUser() {
        return user;
    }

    public List<Inout> getInouts() {
        return inouts;
    }
}
