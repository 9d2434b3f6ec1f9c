/*
 * Holds one invoice list row; the constructor takes five text values, and the customer is attached
 * separately.
 */
package com.ixvobex.shopmanagerpro.entities;

/**
 * One row of the invoice list, amounts as display text.
 */
public class InvoiceData {
    String id;
    String invoiceNumber;
    String total;
    String paid;
    String due;
    /**
     * Not set by the constructor, so it stays null until setCustomer is called.
     */
    Customer customer;

    /**
     * All amounts arrive already formatted as text; the due value is stored as given, not computed
     * from total and paid.
     */
    public InvoiceData(String id, String invoiceNumber, String total, String paid, String due) {
        this.id = id;
        this.invoiceNumber = invoiceNumber;
        this.total = total;
        this.paid = paid;
        this.due = due;
    }

    public String getId() {
        return id;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getTotal() {
        return total;
    }

    public String getPaid() {
        return paid;
    }

    public String getDue() {
        return due;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }
}
