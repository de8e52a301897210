package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * Whether the phone number already has an account.
 */
public class LoginCodeFirstBean implements Serializable{
    /**
     * Defaults to false, so a value that was never set reads as no account.
     */
    private boolean exist;

    public boolean isExist () {
        return exist;
    }
}
