package com.ixvobex.shopmanagerpro.entities;

public class EditProduct extends Product {
    @Override
    public String toString() {
        // Fixed field order: id, name, brand, model, uom.
        return Integer.toString(id) + "," + name + "," + brand + "," + model + "," + uom;
    }
}
