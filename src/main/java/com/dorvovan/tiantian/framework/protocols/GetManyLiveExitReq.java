/*
 * Builds a request for the board/mutipleExit path carrying a single bnIdx parameter. It names
 * GetSendEmojiRes as its response type, so any change to that class also changes the reply type of
 * this request.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetManyLiveExitReq extends BaseProtocolReq {
    public GetManyLiveExitReq(Context context, String bnIdx) {
        super(context);
        getListParam().put("bnIdx", bnIdx);
    }
    @Override
    public Class<?> getResponseType() {
        return GetSendEmojiRes.class;
    }

    @Override
    protected String getApiPath() {
        return "board/mutipleExit";
    }
}
