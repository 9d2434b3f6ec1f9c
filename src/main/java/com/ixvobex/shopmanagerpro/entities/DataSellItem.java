/*
 * Holds one sale item row; the constructor sets all five values as text and only getters read them
 * back, so any number formatting happens before construction.
 */
package com.ixvobex.shopmanagerpro.entities;

/**
 * One row of a sale's item list, all values as display text.
 */
public class DataSellItem {
    String id;
    String item;
    String quantity;
    String price;
    String unitPrice;

    public DataSellItem(String id, String item, String quantity, String price, String unitPrice) {
        this.id = id;
        this.item = item;
        this.quantity = quantity;
        this.price = price;
        this.unitPrice = unitPrice;
    }

    public String getId() {
        return id;
    }

    public String getItem() {
        return item;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getUnitPrice() {
        return unitPrice;
    }
}
