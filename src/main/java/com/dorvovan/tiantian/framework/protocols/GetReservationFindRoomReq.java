/*
 * Asks for the class log of one reservation by building the path "reservation/classLog/<rIdx>"; it
 * adds no parameters, and the reply is read as GetReservationFindRoomRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetReservationFindRoomReq extends BaseProtocolReq {

    String rIdx;
    public GetReservationFindRoomReq(Context context, String rIdx) {
        super(context);
        this.rIdx = rIdx;
    }

    @Override
    protected String getApiPath() {
        return "reservation/classLog/"+rIdx;
    }

    @Override
    public Class<?> getResponseType() {
        return GetReservationFindRoomRes.class;
    }
}
