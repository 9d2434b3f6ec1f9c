/*
 * Carries an invoice fetched by ApiService.getInvoice: its InvoiceEdit lines under data, the
 * invoice string, and the price and paid totals. Each field has a getter and setter, and the int
 * totals read 0 until they are set.
 */
package com.ixvobex.shopmanagerpro.entities;

import java.util.List;

public class InvoiceEditResponse {
    List<InvoiceEdit> data;
    String invoice;
    int total_price;
    int total_paid;

    public List<InvoiceEdit> getData() {
        return data;
    }

    public void setData(List<InvoiceEdit> data) {
        this.data = data;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public int getTotal_price() {
        return total_price;
    }

    public void setTotal_price(int total_price) {
        this.total_price = total_price;
    }

    public int getTotal_paid() {
        return total_paid;
    }

    public void setTotal_paid(int total_paid) {
        this.total_paid = total_paid;
    }
}
