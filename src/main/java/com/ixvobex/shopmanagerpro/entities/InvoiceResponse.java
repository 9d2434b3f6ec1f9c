package com.ixvobex.shopmanagerpro.entities;

import java.util.List;

/**
 * Envelope whose data field holds a list of invoices.
 */
public class InvoiceResponse {
    List<Invoice> data;

    public List<Invoice> getData() {
        return data;
    }
}
