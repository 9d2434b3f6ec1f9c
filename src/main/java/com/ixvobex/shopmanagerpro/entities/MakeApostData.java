/*
 * Declares an empty class with no fields or methods.
 */
package com.ixvobex.shopmanagerpro.entities;

public class MakeApostData {
}
