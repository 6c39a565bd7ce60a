/*
 * Requests the code list at code/code/, filtered by the cdDist and cdUse values passed to the
 * constructor, and parses the reply into GetCodeRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetCodeReq extends BaseProtocolReq {
    public GetCodeReq(Context context, String cdDist, String cdUse) {
        super(context);
        getListParam().put("cdDist", cdDist);
        getListParam().put("cdUse", cdUse);
    }

    @Override
    protected String getApiPath() {
        return "code/code/";
    }

    @Override
    public Class<?> getResponseType() {
        return GetCodeRes.class ;
    }
}
