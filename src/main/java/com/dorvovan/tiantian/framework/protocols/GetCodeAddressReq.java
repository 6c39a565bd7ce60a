/*
 * The constructor adds no parameters; the request targets code/address/cn and its reply is parsed
 * into GetCodeAddressRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetCodeAddressReq extends BaseProtocolReq {
    public GetCodeAddressReq(Context context) {
        super(context);
    }

    @Override
    protected String getApiPath() {
        return "code/address/cn";
    }

    @Override
    public Class<?> getResponseType() {
        return GetCodeAddressRes.class ;
    }
}
