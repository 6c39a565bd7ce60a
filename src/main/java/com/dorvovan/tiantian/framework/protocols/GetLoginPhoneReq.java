/*
 * Phone login request with two modes: one constructor sends a loginToken, the other sends a uPhone
 * and uPassword pair, and getApiPath picks the path from whether loginToken was stored.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetLoginPhoneReq extends BaseProtocolReq {
    private String loginToken;
    public GetLoginPhoneReq(Context context, String loginToken) {
        super(context);
        this.loginToken = loginToken;
        getListParam().put("loginToken", loginToken);
    }
    public GetLoginPhoneReq(Context context, String uPhone, String uPassword) {
        super(context);
        getListParam().put("uPhone", uPhone);
        getListParam().put("uPassword", uPassword);
    }

    @Override
    protected String getApiPath() {
        // Only a non-empty token switches paths: the phone constructor leaves loginToken null, and
        // a token of "" is still sent as a parameter yet routes to auth/login/phone.
        if (loginToken != null && !loginToken.isEmpty()) {
            return "auth/jiguangLogin";
        }
        return "auth/login/phone";
    }

    @Override
    public Class<?> getResponseType() {
        return GetLoginPhoneRes.class;
    }
}
