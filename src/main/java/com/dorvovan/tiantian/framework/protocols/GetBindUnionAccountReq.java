/*
 * Request to user/bindUnionAccount with four text parameters copied from the constructor
 * arguments. Null arguments are stored as null values in the map.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

/** Binds the accounts of a phone, proven by its SMS code, to the user's (WorkGetBindUnionAccount). */
public class GetBindUnionAccountReq extends BaseProtocolReq {
    public GetBindUnionAccountReq(Context context, String uPhone, String smsToken, String smsSecret, String sslIdx) {
        super(context);
        getListParam().put("uPhone", uPhone);
        getListParam().put("smsToken", smsToken);
        getListParam().put("smsSecret", smsSecret);
        getListParam().put("sslIdx", sslIdx);
    }

    @Override
    protected String getApiPath() {
        return "user/bindUnionAccount";
    }

    @Override
    public Class<?> getResponseType() {
        return GetLoginPhonecertRes.class;
    }
}
