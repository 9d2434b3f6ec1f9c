/*
 * Holds one invoice line, naming the product only by name, brand and model text; it is
 * Serializable so it can be placed in a Bundle or Intent extra.
 */
package com.ixvobex.shopmanagerpro.entities;

import java.io.Serializable;

/**
 * One line of a single invoice as getInvoice returns it.
 */
public class InvoiceEdit implements Serializable {
    String name;
    String brand;
    String model;
    int quantity;
    int unit_sell_price;

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getUnit_sell_price() {
        return unit_sell_price;
    }
}
