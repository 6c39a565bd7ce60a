/*
 * Requests one question board entry by appending bqIdx to board/qna/ (bqIdx "12" gives
 * "board/qna/12") and reads the reply as GetQnaViewRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetQnaViewReq extends BaseProtocolReq {

    private String bqIdx;

    public GetQnaViewReq(Context context, String bqIdx){
        super(context);

        this.bqIdx = bqIdx;
    }

    @Override
    protected String getApiPath() {
        return "board/qna/"+bqIdx;
    }

    @Override
    public Class<?> getResponseType() {
        return GetQnaViewRes.class;
    }
}
