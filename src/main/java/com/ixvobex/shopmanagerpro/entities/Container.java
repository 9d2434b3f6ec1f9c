package com.ixvobex.shopmanagerpro.entities;

/**
 * Data of PostResponse; no members are read from it.
 */
public class Container {
}
