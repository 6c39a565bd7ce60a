/*
 * Requests a product class list and picks one of two endpoints by whether amCode is null. It sends
 * pdIdx, ccCode and ccType in both cases, and reads the reply as GetProductClassListRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetProductClassListReq extends BaseProtocolReq {

    private String amCode;

    public GetProductClassListReq(Context context, String pdIdx, String ccCode, String ccType, String amCode){
        super(context);

        getListParam().put("pdIdx", pdIdx);
        getListParam().put("ccCode", ccCode);
        getListParam().put("ccType", ccType);

        this.amCode = amCode;
    }

    @Override
    protected String getApiPath() {
        // Only null selects product/classList. An empty amCode still takes the other branch and
        // yields "product/academyProducts/".
        if (amCode == null) {
            return "product/classList";
        }
        return "product/academyProducts/" + amCode;
    }

    @Override
    public Class<?> getResponseType() {
        return GetProductClassListRes.class;
    }
}
