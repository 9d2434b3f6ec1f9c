/*
 * Turns a product into one comma-separated row of its fields, which ApiService.postProducts sends
 * for each element.
 */
package com.ixvobex.shopmanagerpro.entities;

public class BuyProduct extends Product {
    @Override
    public String toString() {
        return name + "," + brand + "," + model + "," + uom + "," + Integer.toString(unit_buying_price) + "," + Integer.toString(stock_count) + "," + specs + "," + supplier_details;
    }
}
