/*
 * Holds a status code and a message, exposed through status() and message(); nothing here sets
 * either field.
 */
package com.ixvobex.shopmanagerpro.network;

public class APIError {

    private int statusCode;
    private String message;

    public APIError() {
    }

    public int status() {
        return statusCode;
    }

    public String message() {
        return message;
    }
}
