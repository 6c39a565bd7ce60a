/*
 * Request whose path is the given code appended to "score/"; it adds no parameters and expects a
 * GetMyScoreRemoveRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetMyScoreRemoveReq extends BaseProtocolReq {

    String url;

    public GetMyScoreRemoveReq(Context context, String smCode) {
        super(context);
        // Built once here; a null smCode yields "score/null" through string concatenation.
        url = "score/"+smCode;
    }

    @Override
    protected String getApiPath() {
        return url;
    }

    @Override
    public Class<?> getResponseType() {
        return GetMyScoreRemoveRes.class;
    }
}
