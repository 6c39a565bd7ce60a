/*
 * Requests one event by appending the bnIdx stored at construction to board/event/, so bnIdx "12"
 * gives board/event/12; no query parameters are added.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetEventViewReq extends BaseProtocolReq {


    private String bnIdx ;

    public GetEventViewReq(Context context, String bnIdx) {
        super(context);
        this.bnIdx = bnIdx ;
    }

    @Override
    protected String getApiPath() {
        return "board/event/" + bnIdx ;
    }

    @Override
    public Class<?> getResponseType() {
        return GetEventViewRes.class ;
    }

}
