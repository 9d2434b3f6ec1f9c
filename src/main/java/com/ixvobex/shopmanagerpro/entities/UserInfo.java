/*
 * Holds one shop user with a whole-number role id and lock flag; the constructor sets all six
 * fields in order, and only getters read them back.
 */
package com.ixvobex.shopmanagerpro.entities;

/**
 * One user of the shop with role id (2 owner, 3 salesman) and lock flag.
 */
public class UserInfo {
    int id;
    String name;
    String email;
    String phone;
    int role_id;
    int user_is_locked;

    public UserInfo(int id, String name, String email, String phone, int role_id, int user_is_locked) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.role_id = role_id;
        this.user_is_locked = user_is_locked;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public int getRole_id() {
        return role_id;
    }

    public int getUser_is_locked() {
        return user_is_locked;
    }
}
