/*
 * Sends one painting entry for a reservation: rIdx goes into the path
 * "reservation/painting/<rIdx>", and rpSeq and rpContent go into the parameter list.
 * GetReservationPaintingRemoveReq builds this identical path, so within these classes the two
 * differ only in parameters and response type.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetReservationPaintingInputReq extends BaseProtocolReq {

    String rIdx;
    public GetReservationPaintingInputReq(Context context, String rIdx , String rpSeq , String rpContent) {
        super(context);
        this.rIdx = rIdx;

        getListParam().put("rpSeq", rpSeq);
        getListParam().put("rpContent", rpContent);

    }



    @Override
    protected String getApiPath() {
        return "reservation/painting/"+rIdx;
    }

    @Override
    public Class<?> getResponseType() {
        return GetReservationPaintingInputRes.class;
    }
}
