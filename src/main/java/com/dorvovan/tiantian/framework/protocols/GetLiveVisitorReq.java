/*
 * Request with no parameters that targets auth/regist/visitor and is answered with
 * GetLiveVisitorRes, whose data exposes a uId and uPassword.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetLiveVisitorReq extends BaseProtocolReq {
    public GetLiveVisitorReq(Context context) {
        super(context);
    }

    @Override
    protected String getApiPath() {
        return "auth/regist/visitor";
    }

    @Override
    public Class<?> getResponseType() {
        return GetLiveVisitorRes.class;
    }
}
