package com.ixvobex.shopmanagerpro.entities;

/**
 * The invoice a sale created: its number and id.
 */
public class Pale {
    int id;
    String invoice;

    public int getId() {
        return id;
    }

    public String getInvoice() {
        return invoice;
    }
}
