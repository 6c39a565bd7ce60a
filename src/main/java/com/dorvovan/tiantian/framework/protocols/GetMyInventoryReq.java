/*
 * Builds a request for the class/myInventory path with four String parameters: smCode, ccCode,
 * ccType and ccName, where ccName carries the useType argument. It names GetMyInventoryRes as the
 * reply type.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetMyInventoryReq extends BaseProtocolReq {

    public  GetMyInventoryReq(Context context, String smCode, String ccCode, String ccType, String useType) {
        super(context);
        getListParam().put("smCode", smCode);
        getListParam().put("ccCode", ccCode);
        getListParam().put("ccType", ccType);
        getListParam().put("ccName", useType);

    }

    @Override
    public Class<?> getResponseType() {
        return GetMyInventoryRes.class;
    }

    @Override
    protected String getApiPath() {
        return "class/myInventory";
    }
}
