/*
 * Holds one product sold today; it is Serializable so it can travel in a Bundle or Intent extra.
 */
package com.ixvobex.shopmanagerpro.entities;

import java.io.Serializable;

/**
 * One product sold today, with the quantity sold and the line total.
 */
public class ProductTopSold implements Serializable {
    int id;
    String name;
    String brand;
    String model;
    int qty;
    int nt_unit_sell_price;
    String uom;
    /**
     * Public and a long, with no getter, so callers read it directly; the constructor stores it as
     * given rather than computing qty times unit price.
     */
    public long total_price;

    public ProductTopSold(int id, String name, String brand, String model, int qty, int nt_unit_sell_price, String uom, long total_price) {
        this.id = id;
        this.name = name;
        this.brand = brand;
        this.model = model;
        this.qty = qty;
        this.nt_unit_sell_price = nt_unit_sell_price;
        this.uom = uom;
        this.total_price = total_price;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public int getQty() {
        return qty;
    }

    /**
     * Changes qty without updating total_price.
     */
    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getNt_unit_sell_price() {
        return nt_unit_sell_price;
    }

    public String getUom() {
        return uom;
    }
}
