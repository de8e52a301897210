/*
 * Read-only login or register result holding the session token and user name. There are no setters
 * or constructor arguments, so both are filled reflectively.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * Login or register result.
 */
public class RegisterBean implements Serializable{
    private String token;
    private String username;

    public String getToken () {
        return token;
    }

    public String getUsername () {
        return username;
    }
}
