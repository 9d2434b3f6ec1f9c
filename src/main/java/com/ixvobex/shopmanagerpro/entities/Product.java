/*
 * Holds a product as the server sends it; SaleActivity reads its name, brand, model, unit and
 * stock count. It is Serializable because its subclasses are placed in Bundles.
 */
package com.ixvobex.shopmanagerpro.entities;

import java.io.Serializable;

/**
 * One product of the shop with its current stock and last unit buying price.
 */
public class Product implements Serializable {
    /**
     * The fields are package-private so that same-package subclasses can read them directly in
     * their toString methods.
     */
    int id;
    String name;
    String brand;
    String model;
    String uom;
    /**
     * SaleActivity rejects a sale quantity above this value.
     */
    int stock_count;
    int unit_buying_price;
    String specs;
    /**
     * Has a setter but no getter here.
     */
    String supplier_details;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public int getStock_count() {
        return stock_count;
    }

    public void setStock_count(int stock_count) {
        this.stock_count = stock_count;
    }

    public int getUnit_buying_price() {
        return unit_buying_price;
    }

    public void setUnit_buying_price(int unit_buying_price) {
        this.unit_buying_price = unit_buying_price;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public void setSupplier_details(String supplier_details) {
        this.supplier_details = supplier_details;
    }
}
