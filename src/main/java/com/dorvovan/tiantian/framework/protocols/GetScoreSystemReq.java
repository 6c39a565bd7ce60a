/*
 * Builds the request for the score-system listing. Five values go into the base parameter map, the
 * path is "score/system/" and the reply is read as GetScoreSystemRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetScoreSystemReq extends BaseProtocolReq {
    public GetScoreSystemReq(Context context, String page, String sIdx, String smCode, String amCode, String sbsTitle) {
        super(context);
        getListParam().put("page", page);
        getListParam().put("sIdx", sIdx);

        getListParam().put("smCode", smCode);
        getListParam().put("amCode", amCode);
        // The title filter here is keyed "sbsTitle", not the "sbmTitle" used by the latest and me
        // requests.
        getListParam().put("sbsTitle", sbsTitle);

    }

    @Override
    protected String getApiPath() {
        return "score/system/";
    }

    @Override
    public Class<?> getResponseType() {
        return GetScoreSystemRes.class;
    }
}
