/*
 * Requests one page of class/addHistory entries for a ccCode, sending the sort order and page as
 * text parameters, and reads the reply as GetProductClassAddHistoryRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetProductClassAddHistoryReq extends BaseProtocolReq {
    public static String CIADTINASC = "ciaDtInAsc"; //티켓 입력일자 작은 날짜 순
    public static String CIADTENDASC = "ciaDtEndAsc"; //티켓 종료일자 작은 날짜 순

    public GetProductClassAddHistoryReq(Context context, String ccCode, String orderBy, String page){
        super(context);

        getListParam().put("ccCode", ccCode);
        // The key is the lowercase orderby, and the two constants above are string values that can
        // be passed in as orderBy.
        getListParam().put("orderby", orderBy);
        getListParam().put("page", page);
    }

    @Override
    protected String getApiPath() {
        return "class/addHistory";
    }

    @Override
    public Class<?> getResponseType() {
        return GetProductClassAddHistoryRes.class;
    }
}
