/*
 * Holds one product row for display; the constructor sets all seven fields and only getters read
 * them back.
 */
package com.ixvobex.shopmanagerpro.entities;

/**
 * One product row of the stock list and the product tables.
 */
public class Data {
    String name;
    String brand;
    String model;
    String uom;
    int stock;
    String spec;
    int buyingPrice;

    /**
     * Parameters follow the field order; stock and buyingPrice are whole numbers, while every
     * other value is text.
     */
    public Data(String name, String brand, String model, String uom, int stock, String spec, int buyingPrice) {
        this.name = name;
        this.brand = brand;
        this.model = model;
        this.uom = uom;
        this.stock = stock;
        this.spec = spec;
        this.buyingPrice = buyingPrice;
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

    public String getUom() {
        return uom;
    }

    public int getStock() {
        return stock;
    }

    public String getSpec() {
        return spec;
    }

    public int getBuyingPrice() {
        return buyingPrice;
    }
}
