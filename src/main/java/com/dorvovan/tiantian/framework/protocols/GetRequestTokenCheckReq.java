/*
 * Builds the sms/requestTokenForUpdate request from a country and a phone number. It uses the same
 * keys as GetRequestTokenReq and the same GetRequestTokenRes reply shape, so the two differ only
 * in their path.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

/**
 * sms/requestTokenForUpdate
 */
public class GetRequestTokenCheckReq extends BaseProtocolReq {
    public GetRequestTokenCheckReq(Context context, String country, String phone) {
        super(context);
        getListParam().put("country", country);
        getListParam().put("phone", phone);
    }

    @Override
    protected String getApiPath() {
        return "sms/requestTokenForUpdate";
    }

    @Override
    public Class<?> getResponseType() {
        return GetRequestTokenRes.class;
    }
}
