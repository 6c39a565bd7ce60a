/*
 * Request to "order/academyOrder" carrying sIdx, apIdx, apmMemo and amCode as list parameters; its
 * reply is read as GetOrderBuyRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetAmOrderBuy extends BaseProtocolReq {
    public GetAmOrderBuy(Context context, String sIdx, String apIdx, String apmMemo, String amCode) {
        super(context);
        // Parameters are added only after super(context) has run, each value put exactly as the
        // caller passed it.
        getListParam().put("sIdx", sIdx);
        getListParam().put("apIdx", apIdx);
        getListParam().put("apmMemo", apmMemo);
        getListParam().put("amCode", amCode);
    }
    @Override
    protected String getApiPath() {
        return "order/academyOrder";
    }

    @Override
    public Class<?> getResponseType() {
        return GetOrderBuyRes.class;
    }
}
