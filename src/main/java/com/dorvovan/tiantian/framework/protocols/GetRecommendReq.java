/*
 * Builds a request to user/generateInviteLink that adds no parameters of its own and reads the
 * reply as GetRecommendRes, whose data carries one inviteUrl string.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetRecommendReq extends BaseProtocolReq {
    public GetRecommendReq(Context context){
        super(context);
    }

    @Override
    protected String getApiPath() {
        return "user/generateInviteLink";
    }

    @Override
    public Class<?> getResponseType() {
        return GetRecommendRes.class;
    }
}
