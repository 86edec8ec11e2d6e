/*
 * Holds a single string, the public key, with a plain getter and setter; it is null until set.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Publishable key of the Stripe account.
 */
public class StripeInfo extends BaseInfo {

    private String public_key;

    public String getPublic_key() {
        return public_key;
    }

    public void setPublic_key(String public_key) {
        this.public_key = public_key;
    }
}
