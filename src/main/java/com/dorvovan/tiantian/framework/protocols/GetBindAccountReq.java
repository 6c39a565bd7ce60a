/*
 * Sends the given amCode as the only parameter to user/bindAcademy; the reply is parsed as
 * GetLoginPhonecertRes, so callers read the result through that class.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetBindAccountReq extends BaseProtocolReq {
    public GetBindAccountReq(Context context, String amCode) {
        super(context);
        getListParam().put("amCode", amCode);
    }

    @Override
    protected String getApiPath() {
        return "user/bindAcademy";
    }

    @Override
    public Class<?> getResponseType() {
        return GetLoginPhonecertRes.class ;
    }
}
