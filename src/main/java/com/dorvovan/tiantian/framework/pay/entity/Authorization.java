/*
 * Plain Gson-mapped holder for an expiry value, kept as a long, and a login-type string, each read
 * and written through its own getter and setter.
 */
package com.dorvovan.tiantian.framework.pay.entity;

import com.google.gson.annotations.SerializedName;

public class Authorization {
    @SerializedName("expired")
    private long expired;
    @SerializedName("loginType")
    private String loginType;

    public long getExpired() {
        return expired;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
