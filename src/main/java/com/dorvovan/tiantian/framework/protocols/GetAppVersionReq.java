/*
 * Request to "apps/getVersion" that sends the given OS name under the key diOs and reads the reply
 * as GetAppVersionRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetAppVersionReq extends BaseProtocolReq {
    @Override
    protected String getApiPath() {
        return "apps/getVersion";
    }

    public GetAppVersionReq(Context context, String os) {
        super(context);

        getListParam().put("diOs", os);
    }

    @Override
    public Class<?> getResponseType() {
        return GetAppVersionRes.class;
    }
}
