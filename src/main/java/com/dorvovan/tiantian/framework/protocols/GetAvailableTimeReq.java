/*
 * Request to "schedule/availableTime" sending tIdx and rDate as string list parameters; the format
 * of rDate is left to the caller, and the reply is read as GetAvailableTimeRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetAvailableTimeReq extends BaseProtocolReq{
    @Override
    protected String getApiPath() {
        return "schedule/availableTime";
    }

    public GetAvailableTimeReq(Context context, String tIdx, String rDate) {
        super(context);

        getListParam().put("tIdx", tIdx);
        getListParam().put("rDate", rDate);

    }

    @Override
    public Class<?> getResponseType() {
        return GetAvailableTimeRes.class;
    }
}
