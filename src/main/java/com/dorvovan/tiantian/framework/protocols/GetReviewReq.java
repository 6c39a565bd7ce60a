/*
 * Fetches the review for one reservation from "review/<rIdx>", for example "review/5" for rIdx
 * "5", sending no parameters and reading the reply as GetReviewRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetReviewReq extends BaseProtocolReq {
    String rIdx;

    public GetReviewReq(Context context, String rIdx) {
        super(context);
        this.rIdx = rIdx;
    }

    @Override
    protected String getApiPath() {
        return "review/" + rIdx ;
    }

    @Override
    public Class<?> getResponseType() {
        return GetReviewRes.class;
    }
}
