/*
 * Builds a request for the "schedule" API path that carries smCode and page as list parameters,
 * and reports GetScheduleRes as its response type.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetScheduleReq extends BaseProtocolReq {
    public GetScheduleReq(Context context,String smCode, String page) {
        super(context);
        getListParam().put("smCode", smCode);
        // A null page becomes the text "null" here, because String.valueOf resolves to its Object
        // overload.
        getListParam().put("page", String.valueOf(page));
    }

    @Override
    protected String getApiPath() {
        return "schedule";
    }

    @Override
    public Class<?> getResponseType() {
        return GetScheduleRes.class;
    }
}
