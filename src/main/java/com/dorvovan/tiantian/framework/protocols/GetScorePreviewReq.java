/*
 * Requests the images of one score. sbmIdx is stored and appended to the path instead of going
 * into the parameter map, and the reply is read as GetScorePreviewRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetScorePreviewReq extends BaseProtocolReq {
    String sbmIdx;
    String rIdx;

    public GetScorePreviewReq(Context context, String sbmIdx, String rIdx) {
        super(context);

        this.sbmIdx = sbmIdx;
        this.rIdx = rIdx;
    }

    @Override
    protected String getApiPath() {
        // For sbmIdx "42" the path is "score/image/42"; a null id concatenates as
        // "score/image/null".
        return "score/image/" + sbmIdx; //"score/image/:sbmIdx";

    }
    @Override
    public Class<?> getResponseType() {
        return GetScorePreviewRes.class;
    }
}
