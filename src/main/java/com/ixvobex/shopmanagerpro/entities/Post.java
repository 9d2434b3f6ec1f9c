/*
 * Holds one post as plain fields, each with a getter and setter: approved and user_id as ints, and
 * biboron, jogajog, gender and phoneid as strings. MakeAPostResponse carries one of these under
 * data. The int fields default to 0 and the strings to null until they are set.
 */
package com.ixvobex.shopmanagerpro.entities;

public class Post {
    int approved;
    int user_id;
    String biboron;
    String jogajog;
    String gender;
    String phoneid;

    public int getApproved() {
        return approved;
    }

    public void setApproved(int approved) {
        this.approved = approved;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getBiboron() {
        return biboron;
    }

    public void setBiboron(String biboron) {
        this.biboron = biboron;
    }

    public String getJogajog() {
        return jogajog;
    }

    public void setJogajog(String jogajog) {
        this.jogajog = jogajog;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhoneid() {
        return phoneid;
    }

    public void setPhoneid(String phoneid) {
        this.phoneid = phoneid;
    }
}
