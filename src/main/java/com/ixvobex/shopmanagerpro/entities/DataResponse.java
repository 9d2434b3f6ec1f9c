package com.ixvobex.shopmanagerpro.entities;

/**
 * Page data of PageResponse; no members are read from it.
 */
public class DataResponse {
}
