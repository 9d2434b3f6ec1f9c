package com.ixvobex.shopmanagerpro.entities;

/**
 * One item of a sale: the product, quantity, unit sell price and line total, and whether it is
 * selected on the verify screen.
 */
public class SaleProduct extends Product {
    int total_qty;
    int unit_sell_price;
    int total_price;
    boolean selected;

    public int getTotal_qty() {
        return total_qty;
    }

    public void setTotal_qty(int total_qty) {
        this.total_qty = total_qty;
    }

    public int getUnit_sell_price() {
        return unit_sell_price;
    }

    public void setUnit_sell_price(int unit_sell_price) {
        this.unit_sell_price = unit_sell_price;
    }

    public int getTotal_price() {
        return total_price;
    }

    public void setTotal_price(int total_price) {
        this.total_price = total_price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Fixed field order: name, brand, model, quantity, unit sell price, line total.
        return name + "," + brand + "," + model + "," + Integer.toString(total_qty) + "," + Integer.toString(unit_sell_price) + "," + Integer.toString(total_price);
    }
}
