/*
 * Builds the same "reservation/painting/<rIdx>" path as the input request but puts only rpSeq into
 * the parameter list, sending no rpContent, and reads the reply as
 * GetReservationPaintingRemoveRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetReservationPaintingRemoveReq extends BaseProtocolReq {

    String rIdx;
    public GetReservationPaintingRemoveReq(Context context, String rIdx , String rpSeq ) {
        super(context);
        this.rIdx = rIdx;

        getListParam().put("rpSeq", rpSeq );

    }



    @Override
    protected String getApiPath() {
        return "reservation/painting/"+rIdx;
    }

    @Override
    public Class<?> getResponseType() {
        return GetReservationPaintingRemoveRes.class;
    }
}
