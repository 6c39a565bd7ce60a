/*
 * Request to "reservation/achievement" with no parameters of its own; the constructor only passes
 * the context to the base class, and the reply is read as GetAchievementRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetAchievementReq extends BaseProtocolReq {

    @Override
    protected String getApiPath() {
        return "reservation/achievement";
    }

    @Override
    public Class<?> getResponseType() {
        return GetAchievementRes.class;
    }

    public GetAchievementReq(Context context){
        super(context);
    }

}
