package com.ixvobex.shopmanagerpro.network;

/**
 * Error body of an unsuccessful response; the screens match its status text.
 */
public class ApiCustomError {

    private String status;

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "ApiCustomError{status=" + status + "}";
    }
}
