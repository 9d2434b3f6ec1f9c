package com.ixvobex.shopmanagerpro.entities;

/**
 * Holds one access token; TokenManager reads the saved token back through it.
 */
public class AccessToken {
    String access_token;

    public String getAccessToken() {
        return access_token;
    }

    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }
}
