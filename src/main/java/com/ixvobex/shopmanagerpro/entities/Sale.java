package com.ixvobex.shopmanagerpro.entities;

/**
 * One sale record of the sales endpoint; no members are read from it.
 */
public class Sale {
}
