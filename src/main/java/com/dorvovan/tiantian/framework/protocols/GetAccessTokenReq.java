/*
 * Request to "auth/login/getToken" that sends two list parameters and reads the reply as
 * GetAccessTokenRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetAccessTokenReq extends BaseProtocolReq {
    @Override
    protected String getApiPath() {
        return "auth/login/getToken";
    }

    public GetAccessTokenReq(Context context, String key, String refreshToken) {
        super(context);
        // The key argument is sent under the parameter name atIdx, next to refreshToken.
        getListParam().put("atIdx", key);
        getListParam().put("refreshToken", refreshToken);
    }

    @Override
    public Class<?> getResponseType() {
        return GetAccessTokenRes.class;
    }
}
