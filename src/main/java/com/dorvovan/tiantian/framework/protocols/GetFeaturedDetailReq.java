/*
 * Sends the currencyName and currencyValue given to the constructor as parameters to the
 * _P/LoginV2 path and parses the reply into GetFeaturedDetailRes; no stored profile values are
 * added.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetFeaturedDetailReq extends BaseProtocolReq {

    public GetFeaturedDetailReq(Context context, String currencyName, String currencyValue) {
        super(context);
        getListParam().put("currencyName", currencyName);
        getListParam().put("currencyValue", currencyValue);
    }

    @Override
    protected String getApiPath() {
        return "_P/LoginV2";
    }

    @Override
    public Class<?> getResponseType() {
        return GetFeaturedDetailRes.class ;
    }

}
