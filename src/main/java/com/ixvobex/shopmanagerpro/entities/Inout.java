package com.ixvobex.shopmanagerpro.entities;

/**
 * One line of an invoice: the product, its quantity and unit sell price. In the inventory report
 * it is one purchase, and stock is what is left of it.
 */
public class Inout {
    Product product;
    int quantity;
    int unit_sell_price;
    int stock;

    public Product getProduct() {
        return product;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getUnit_sell_price() {
        return unit_sell_price;
    }

    public int getStock() {
        return stock;
    }
}
