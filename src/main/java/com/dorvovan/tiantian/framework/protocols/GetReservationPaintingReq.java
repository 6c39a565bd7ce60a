/*
 * Fetches painting entries, with both values forming the path and no parameters sent; for example,
 * rIdx "7" with rpType "A" gives "reservation/painting/7/A".
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetReservationPaintingReq extends BaseProtocolReq {

    String rIdx;
    String rpType;

    public GetReservationPaintingReq(Context context, String rIdx , String rpType) {
        super(context);
        this.rIdx = rIdx;
        this.rpType = rpType;
    }

    @Override
    protected String getApiPath() {
        return "reservation/painting/"+rIdx+"/"+rpType;
    }

    @Override
    public Class<?> getResponseType() {
        return GetReservationPaintingRes.class;
    }
}
