/*
 * Fetches apps/config with no constructor parameters and parses the reply into GetConfigRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetConfigReq extends BaseProtocolReq {
    public GetConfigReq(Context context) {
        super(context);
    }

    @Override
    protected String getApiPath() {
        return "apps/config";
    }

    @Override
    public Class<?> getResponseType() {
        return GetConfigRes.class ;
    }
}
