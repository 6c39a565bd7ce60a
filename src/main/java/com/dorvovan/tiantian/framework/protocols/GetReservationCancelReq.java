/*
 * Builds the cancel request for one reservation; rIdx goes into the path, and rCancelMemo is the
 * only body parameter.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

/**
 * /reservation/cancel/:rIdx
 */
public class GetReservationCancelReq extends BaseProtocolReq {
    String rIdx;
    public GetReservationCancelReq(Context context, String rIdx, String rCancelMemo) {
        super(context);
        // rIdx is stored rather than put because getApiPath appends it; for example, 42 gives
        // reservation/cancel/42.
        this.rIdx = rIdx;
        getListParam().put("rCancelMemo", rCancelMemo);
    }

    @Override
    protected String getApiPath() {
        return "reservation/cancel/" + rIdx;
    }

    @Override
    public Class<?> getResponseType() {
        return GetReservationCancelRes.class;
    }
}
