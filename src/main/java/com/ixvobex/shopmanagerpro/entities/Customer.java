package com.ixvobex.shopmanagerpro.entities;

/**
 * The customer an invoice was made for.
 */
public class Customer {
    String name;
    String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
