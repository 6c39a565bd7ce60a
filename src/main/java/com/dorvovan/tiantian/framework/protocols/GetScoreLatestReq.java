/*
 * Builds the request for the latest-scores listing. The constructor puts five query values into
 * the base class's parameter map, getApiPath names the "score/latest/" endpoint, and
 * getResponseType tells the base to expect GetScoreLatestRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetScoreLatestReq extends BaseProtocolReq {
    public GetScoreLatestReq(Context context, String page, String sIdx, String smCode, String amCode, String sbmTitle) {
        super(context);
        getListParam().put("page", page);
        getListParam().put("sIdx", sIdx);
        getListParam().put("smCode", smCode);
        getListParam().put("amCode", amCode);
        getListParam().put("sbmTitle", sbmTitle);
    }
    @Override
    protected String getApiPath() {
        return "score/latest/";
    }

    @Override
    public Class<?> getResponseType() {
        return GetScoreLatestRes.class;
    }
}
