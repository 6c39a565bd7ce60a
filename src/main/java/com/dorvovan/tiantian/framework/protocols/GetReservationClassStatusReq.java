/*
 * Builds the class-status request. It sends no parameters and no index, so the constructor only
 * passes the context on.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

/**
 * /reservation/classStatus
 */
public class GetReservationClassStatusReq extends BaseProtocolReq {
    public GetReservationClassStatusReq(Context context) {
        super(context);
    }

    @Override
    protected String getApiPath() {
        return "reservation/classStatus";
    }

    @Override
    public Class<?> getResponseType() {
        return GetReservationClassStatusRes.class;
    }
}
