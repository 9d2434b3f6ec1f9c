/*
 * Holds one string from the foo endpoint, with a getter and setter.
 */
package com.ixvobex.shopmanagerpro.entities;

public class FooResponse {
    public String str_foo;

    public String getStr_foo() {
        return str_foo;
    }

    public void setStr_foo(String str_foo) {
        this.str_foo = str_foo;
    }
}
