/*
 * Builds the request for the auth/login/phonecert path. The constructor puts uPhone, smsToken,
 * smsSecret, sslIdx and uIdx into the parameter map unconditionally, adds uId and uPassword only
 * when they are non-null, and marks idByPass with the literal "PASS". getResponseType names
 * GetLoginPhonecertRes as the reply type.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetLoginPhonecertReq extends BaseProtocolReq {

    public GetLoginPhonecertReq(Context context, String uPhone, String smsToken, String smsSecret, String sslIdx, String uIdx, String uId, String uPassword, boolean idByPass) {
        super(context);
        getListParam().put("uPhone", uPhone);
        getListParam().put("smsToken", smsToken);
        getListParam().put("smsSecret", smsSecret);
        getListParam().put("sslIdx", sslIdx);
        getListParam().put("uIdx", uIdx);
        if (uId != null) getListParam().put("uId", uId);
        if (uPassword != null) getListParam().put("uPassword", uPassword);
        // When idByPass is false, the key is left out entirely rather than sent with some other
        // value.
        if (idByPass) getListParam().put("idByPass", "PASS");

    }

    @Override
    public Class<?> getResponseType() {
        return GetLoginPhonecertRes.class;
    }

    @Override
    protected String getApiPath() {
        return "auth/login/phonecert";
    }
}
