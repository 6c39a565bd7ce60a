/*
 * Sends a request to the "_P/LoginV2" path with eight fixed literal parameters and reads the reply
 * as GetTestRes. Only the context comes from the caller, so every instance puts the same values.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetTestReq extends BaseProtocolReq {
    public GetTestReq(Context context) {
        super(context);
        // The keys here are capitalised, unlike the camelCase keys of the other requests.
        getListParam().put("Grade", "1");
        getListParam().put("UserId", "test11");
        getListParam().put("PassWord", "<password>");
        getListParam().put("Ip", "203.0.113.2");
        getListParam().put("Mobile", "01000000000");
        getListParam().put("DeviceKind", "a");
        getListParam().put("DeviceName", "MS949");
        getListParam().put("BundleId", "com.example.sampleapp");
    }

    @Override
    protected String getApiPath() {
        return "_P/LoginV2";
    }

    @Override
    public Class<?> getResponseType() {
        return GetTestRes.class;
    }
}
