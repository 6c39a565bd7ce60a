/*
 * Builds the detail request for one reservation, with no body parameters, and names
 * GetReservationDetailRes as its reply.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

/**
 * /reservation/detail/:rIdx
 */

public class GetReservationDetailReq extends BaseProtocolReq {
    String rIdx;
    public GetReservationDetailReq(Context context, String rIdx) {
        super(context);
        this.rIdx = rIdx;
    }

    @Override
    protected String getApiPath() {
        // rIdx 42 gives reservation/detail/42.
        return "reservation/detail/" + rIdx;
    }

    @Override
    public Class<?> getResponseType() {
        return GetReservationDetailRes.class;
    }
}
