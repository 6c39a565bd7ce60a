/*
 * Sends an emoji for one board item. The emoji and bnIdx values go into the base parameter map,
 * the path is "board/emoji", and the reply is read as GetSendEmojiRes, which declares no fields.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetSendEmojiReq extends BaseProtocolReq {
    public GetSendEmojiReq(Context context, String emoji, String bnIdx) {
        super(context);
        getListParam().put("emoji", emoji);
        getListParam().put("bnIdx", bnIdx);
    }
    @Override
    protected String getApiPath() {
        return "board/emoji";
    }

    @Override
    public Class<?> getResponseType() {
        return GetSendEmojiRes.class;
    }
}
