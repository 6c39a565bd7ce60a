/*
 * Queries an order by sending orIdx as a parameter to the fixed path "order/query/" and expecting
 * a GetOrderQueryRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetOrderQueryReq extends BaseProtocolReq {
    public GetOrderQueryReq(Context context, String orIdx) {
        super(context);
        // The index travels as a parameter rather than in the path, unlike GetNotiViewReq, which
        // appends its index to the path.
        getListParam().put("orIdx", orIdx);
    }

    @Override
    protected String getApiPath() {
        return "order/query/";
    }

    @Override
    public Class<?> getResponseType() {
        return GetOrderQueryRes.class;
    }
}
