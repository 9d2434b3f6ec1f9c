/*
 * Holds one report row entirely as display text. The first constructor builds a sales row with a
 * customer. The second builds an inventory row: it delegates to the first with an empty customer,
 * then adds the stock and sold values. A single getter set serves both, so a caller must know
 * which kind of row it holds.
 */
package com.ixvobex.shopmanagerpro.entities;

/**
 * One row of the sales report or the inventory report, all values as display text.
 */
public class InvoiceSearchData {
    String date;
    String invoice_no;
    String customer;
    String product;
    String brand;
    String model;
    String uom;
    String unit_b_price;
    String unit_s_price;
    String quantity;
    String total_price;
    String sold_by;
    /**
     * Set only by the inventory constructor; for sales rows stock and sold stay null.
     */
    String stock;
    String sold;

    /**
     * Parameters follow the field order, with the buying price before the sell price.
     */
    public InvoiceSearchData(String date, String invoice_no, String customer, String product, String brand, String model,
                             String uom, String unit_b_price, String unit_s_price, String quantity, String total_price, String sold_by) {
        this.date = date;
        this.invoice_no = invoice_no;
        this.customer = customer;
        this.product = product;
        this.brand = brand;
        this.model = model;
        this.uom = uom;
        this.unit_b_price = unit_b_price;
        this.unit_s_price = unit_s_price;
        this.quantity = quantity;
        this.total_price = total_price;
        this.sold_by = sold_by;
    }

    /**
     * Inventory row: sell price comes before buying price, and stock and sold follow the seller.
     */
    public InvoiceSearchData(String date, String invoice_no, String product, String brand, String model, String uom,
                             String unit_s_price, String unit_b_price, String quantity, String total_price, String sold_by,
                             String stock, String sold) {
        // The two prices are passed back in the first constructor's order, so each lands in its
        // own field; for example, a sell price of "120" and a buying price of "100" are stored as
        // unit_s_price "120" and unit_b_price "100".
        this(date, invoice_no, "", product, brand, model, uom, unit_b_price, unit_s_price, quantity, total_price, sold_by);
        this.stock = stock;
        this.sold = sold;
    }

    public String getDate() {
        return date;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    /**
     * Returns an empty string for inventory rows.
     */
    public String getCustomer() {
        return customer;
    }

    public String getProduct() {
        return product;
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

    public String getUnit_b_price() {
        return unit_b_price;
    }

    public String getUnit_s_price() {
        return unit_s_price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getSold_by() {
        return sold_by;
    }

    public String getStock() {
        return stock;
    }

    public String getSold() {
        return sold;
    }
}
