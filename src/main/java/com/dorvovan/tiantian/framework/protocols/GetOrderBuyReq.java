/*
 * Builds a purchase request for "order/buyparam": product index, quantity and payment type are
 * always added, while the code, four address lines, email and phone are added only when non-null.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetOrderBuyReq extends BaseProtocolReq {
    public GetOrderBuyReq(Context context, String pdIdx, String orEa, String plType, String ncCode, String orAddr1, String orAddr2, String orAddr3, String orAddr4, String orEmail, String orPhone) {
        super(context);
        // These three are put without null checks, so they are passed to the parameter list
        // exactly as received.
        getListParam().put("pdIdx", pdIdx);
        getListParam().put("orEa", orEa);
        getListParam().put("plType", plType);
        // A null argument omits the parameter, but an empty string passes the check and is sent as
        // an empty value.
        if(ncCode !=null)         getListParam().put("ncCode", ncCode);
        if(orAddr1 !=null)         getListParam().put("orAddr1", orAddr1);
        if(orAddr2 !=null)         getListParam().put("orAddr2", orAddr2);
        if(orAddr3 !=null)         getListParam().put("orAddr3", orAddr3);
        if(orAddr4 !=null)         getListParam().put("orAddr4", orAddr4);
        if(orEmail !=null)         getListParam().put("orEmail", orEmail);
        if(orPhone !=null)         getListParam().put("orPhone", orPhone);
    }

    @Override
    protected String getApiPath() {
        return "order/buyparam";
    }

    @Override
    public Class<?> getResponseType() {
        return GetOrderBuyRes.class;
    }
}
