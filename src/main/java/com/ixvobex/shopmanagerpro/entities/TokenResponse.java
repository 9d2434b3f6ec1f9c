/*
 * Holds the login result: the token sits in the nested Success object, while the role, contact and
 * shop details are top-level fields. Most of those fields are public, and several also have
 * setters.
 */
package com.ixvobex.shopmanagerpro.entities;

/**
 * Result of login: the token under success, and the user's role, contact and shop details.
 * TokenManager reads and writes the public fields directly.
 */
public class TokenResponse {
    /**
     * Stays null if the response body has no success object.
     */
    Success success;
    /**
     * Package-private with a getter only, unlike the public fields below.
     */
    int user_is_locked;
    public int user_role_id;
    public String user_role;
    /**
     * Has a setter but no getter here.
     */
    public String user_email;
    public String user_phone;
    public String user_name;
    /**
     * Shop id is kept as text, not as a number.
     */
    public String shop_id;
    public String shop_name;
    public String shop_address;
    /**
     * Public with no accessor, so it is only read or written as a field.
     */
    public String pin;

    public Success getSuccess() {
        return success;
    }

    public int getUser_is_locked() {
        return user_is_locked;
    }

    public int getUser_role_id() {
        return user_role_id;
    }

    public void setUser_role_id(int user_role_id) {
        this.user_role_id = user_role_id;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public static class Success {
        String token;

        public String getToken() {
            return token;
        }
    }
}
