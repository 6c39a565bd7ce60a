/*
 * Sends the caller's atIdx and refreshToken to auth/revoke and reads the reply as GetLogOutRes;
 * these parameter names match the atIdx and refreshToken values that GetLoginIdRes.data exposes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetLogOutReq extends BaseProtocolReq {
    public GetLogOutReq(Context context, String atIdx, String refreshToken) {
        super(context);
        getListParam().put("atIdx", atIdx);
        getListParam().put("refreshToken", refreshToken);
    }

    @Override
    protected String getApiPath() {
        return "auth/revoke";
    }

    @Override
    public Class<?> getResponseType() {
        return GetLogOutRes.class;
    }
}
