/*
 * Sends a uId and uPassword pair to auth/login/id and reads the reply as GetLoginIdRes; the
 * arguments go into the parameters unchanged, with no check here for null or empty values.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetLoginIdReq extends BaseProtocolReq {
    public GetLoginIdReq(Context context, String uId, String uPassword) {
        super(context);
        getListParam().put("uId", uId);
        getListParam().put("uPassword", uPassword);
    }

    @Override
    protected String getApiPath() {
        return "auth/login/id";
    }

    @Override
    public Class<?> getResponseType() {
        return GetLoginIdRes.class;
    }
}
