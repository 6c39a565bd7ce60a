/*
 * Builds a paged notice-list request: the search text and page go into the parameter list, and a
 * stored profile code is added when present.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetNotiListReq extends BaseProtocolReq{
    /**
     * page is a String and sent as given, so callers convert page numbers themselves.
     */
    public GetNotiListReq(Context context, String search,String page) {
        super(context);
        getListParam().put("bnTitle", search);
        getListParam().put("page", page);

        // Read from MyProfile preferences through the application context, not the passed context;
        // a null or empty value leaves amCode out entirely.
        String amCode = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile).getString("amCode");
        if(amCode !=null && !amCode.isEmpty()){
            getListParam().put("amCode", amCode);
        }
    }

    @Override
    protected String getApiPath() {
        return "board/noticeList/";
    }

    @Override
    public Class<?> getResponseType() {
        return GetNotiListRes.class;
    }
}
