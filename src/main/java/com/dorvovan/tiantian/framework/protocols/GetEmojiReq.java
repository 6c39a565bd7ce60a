/*
 * Requests board/emoji with no constructor parameters and parses the reply into GetEmojiRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetEmojiReq extends BaseProtocolReq {

    public GetEmojiReq(Context context) {
        super(context);
    }

    @Override
    protected String getApiPath() {
        return "board/emoji";
    }

    @Override
    public Class<?> getResponseType() {
        return GetEmojiRes.class ;
    }
}
