/*
 * Builds the class-count request for one reservation; it has no body parameters, and rIdx appears
 * only in the path.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

/**
 * /reservation/classCount/:rIdx
 */
public class GetReservationClassCountReq extends BaseProtocolReq {
    private String rIdx;
    public GetReservationClassCountReq(Context context, String rIdx) {
        super(context);
        this.rIdx = rIdx;
    }

    @Override
    protected String getApiPath() {
        // String concatenation turns a null rIdx into the text null, giving
        // reservation/classCount/null.
        return "reservation/classCount/" + rIdx;
    }

    @Override
    public Class<?> getResponseType() {
        return GetReservationClassCountRes.class;
    }
}
