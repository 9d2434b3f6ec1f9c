package com.ixvobex.shopmanagerpro.entities;

/**
 * Returned by createShop; its data field holds the new shop's id and name.
 */
public class CreateShopResponse {
    Shop data;

    public Shop getData() {
        return data;
    }

    public static class Shop {
        int id;
        String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
