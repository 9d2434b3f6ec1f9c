package com.ixvobex.shopmanagerpro.tableview;

/**
 * This is a dummy class for response object.
 */
public class ServiceResponse {
}
