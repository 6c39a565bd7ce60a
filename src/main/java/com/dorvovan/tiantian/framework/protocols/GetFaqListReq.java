/*
 * Builds an FAQ query for board/faq/ from a category, a title filter and a page number, each put
 * into the parameter list as given. Unlike the banner and event-list requests, it adds no stored
 * amCode.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetFaqListReq extends BaseProtocolReq {
    public GetFaqListReq(Context context, String bfCategory, String bnTitle, String page) {
        super(context);
        getListParam().put("bfCategory", bfCategory);
        getListParam().put("bnTitle", bnTitle);
        getListParam().put("page", page);
    }

    @Override
    protected String getApiPath() {
        return "board/faq/";
    }

    @Override
    public Class<?> getResponseType() {
        return GetFaqListRes.class ;
    }
}
