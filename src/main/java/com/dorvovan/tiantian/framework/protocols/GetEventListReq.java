/*
 * Builds an event-list query for board/event/: the title filter and page number go into the
 * parameter list, and the amCode saved in MyProfile preferences is added only when it is non-null
 * and non-empty.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetEventListReq extends BaseProtocolReq {
    public GetEventListReq(Context context, String bnTitle, String Page) {
        super(context);
        getListParam().put("bnTitle", bnTitle);
        getListParam().put("page", Page);
        // Read through the application context, not the context passed to the constructor.
        String amCode = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile).getString("amCode");
        if (amCode != null && !amCode.isEmpty()) {
            getListParam().put("amCode", amCode);
        }
    }

    @Override
    protected String getApiPath() {
        return "board/event/";
    }

    @Override
    public Class<?> getResponseType() {
        return GetEventListRes.class ;
    }
}
