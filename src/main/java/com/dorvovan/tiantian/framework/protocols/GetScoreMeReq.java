/*
 * Builds the request for the current user's scores. Four values go into the base parameter map,
 * the path is "score/me/" and the reply type is GetScoreMeRes; unlike the latest and system
 * requests, no sIdx is sent.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetScoreMeReq extends BaseProtocolReq {
    public GetScoreMeReq(Context context, String page, String smCode, String amCode, String sbmTitle) {
        super(context);
        getListParam().put("page", page);
        getListParam().put("smCode", smCode);
        getListParam().put("amCode", amCode);
        getListParam().put("sbmTitle", sbmTitle);
    }

    @Override
    protected String getApiPath() {
        return "score/me/";
    }

    @Override
    public Class<?> getResponseType() {
        return GetScoreMeRes.class;
    }
}
