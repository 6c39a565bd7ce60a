/*
 * Fetches a single notice by appending its index to "board/notice/", sending no parameters and
 * expecting a GetNotiViewRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetNotiViewReq extends BaseProtocolReq {

    private String bnIdx;

    public GetNotiViewReq(Context context, String bnIdx) {
        super(context);
        this.bnIdx = bnIdx;
    }

    @Override
    protected String getApiPath() {
        // For bnIdx "42" the path is "board/notice/42"; a null index gives "board/notice/null".
        return "board/notice/" + bnIdx;
    }

    @Override
    public Class<?> getResponseType() {
        return GetNotiViewRes.class;
    }
}
