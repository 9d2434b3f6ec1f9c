/*
 * Keeps the login state in SharedPreferences: the access token plus the user's role, contact and
 * shop details and a pin, read back through getToken and getUserDetails. One shared instance is
 * handed out, and every write is committed synchronously through a single reused Editor.
 */
package com.ixvobex.shopmanagerpro;

import android.content.SharedPreferences;

import com.ixvobex.shopmanagerpro.entities.AccessToken;
import com.ixvobex.shopmanagerpro.entities.TokenResponse;

public class TokenManager {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    public static TokenManager INSTANCE;

    public TokenManager(SharedPreferences prefs){
        this.prefs=prefs;
        this.editor=prefs.edit();
    }

    /**
     * The prefs argument is used only on the first call; later calls return the existing instance
     * whatever they pass.
     */
    public static synchronized TokenManager getInstance(SharedPreferences prefs){
        if(INSTANCE==null){
            INSTANCE=new TokenManager(prefs);
        }
        return INSTANCE;
    }

    public void saveToken(String access_token){
        System.out.println("xxxx LOG ");
        editor.putString("ACCESS_TOKEN",access_token).commit();

    }
    /**
     * Commits once per key, so the nine values are written to storage in nine separate synchronous
     * commits.
     */
    public void saveUserDetails(TokenResponse tr,String pin ){
        System.out.println("xxxx LOG "+tr.getUser_name()+tr.getShop_name());
        editor.putInt("user_role_id",tr.user_role_id).commit();
        editor.putString("user_role", tr.user_role).commit();
        editor.putString("user_email",tr.user_email).commit();
        editor.putString("user_phone",tr.user_phone).commit();
        editor.putString("user_name",tr.user_name).commit();
        editor.putString("shop_id",tr.shop_id).commit();
        editor.putString("shop_name", tr.shop_name).commit();
        editor.putString("shop_address", tr.shop_address).commit();
        editor.putString("pin", pin).commit();
    }
    public TokenResponse getUserDetails(){
        TokenResponse user_info = new TokenResponse();
        // Missing values fall back to role id 3, an empty pin, and null for every other string.
        user_info.setUser_role_id(prefs.getInt("user_role_id", 3));
        user_info.user_role = prefs.getString("user_role", null);
        user_info.setUser_email(prefs.getString("user_email", null));
        user_info.setUser_phone(prefs.getString("user_phone", null));
        user_info.setUser_name(prefs.getString("user_name", null));
        user_info.setShop_id(prefs.getString("shop_id", null));
        user_info.setShop_name(prefs.getString("shop_name", null));
        user_info.setShop_address(prefs.getString("shop_address", null));
        user_info.pin = prefs.getString("pin","");
        return user_info;
    }


    /**
     * Clears the stored token, after which ACCESS_TOKEN reads back with its null default.
     */
    public void deleteToken(){
        editor.remove("ACCESS_TOKEN").commit();
        editor.remove("REFRESH_TOKEN").commit();
    }

    public String getToken(){
        AccessToken token=new AccessToken();
        token.setAccessToken(prefs.getString("ACCESS_TOKEN",null));
        return token.getAccessToken();
    }
}
