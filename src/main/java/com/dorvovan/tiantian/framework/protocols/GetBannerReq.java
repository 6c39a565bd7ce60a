/*
 * Builds the banner request. The constructor puts the page and bnHasBanner values into the
 * request's parameter list. It then adds amCode and uIdx from the MyProfile preferences, each only
 * when it is non-null and non-empty. The two overrides supply the board/notice/ path and
 * GetBannerRes as the response type.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetBannerReq extends BaseProtocolReq {

    public GetBannerReq(Context context, String Page, String bnHasBanner) {
        super(context);
        getListParam().put("page", Page);
        getListParam().put("bnHasBanner", bnHasBanner);
        // Preferences are read through the application context, not the context passed to the
        // constructor.
        PreferenceMgr preferenceMgr = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
        String amCode = preferenceMgr.getString("amCode");
        String uIdx = preferenceMgr.getString("uIdx");
        // A missing or empty stored value leaves the key out rather than sending it blank.
        if (amCode != null && !amCode.isEmpty()) {
            getListParam().put("amCode", amCode);
        }
        if (uIdx != null && !uIdx.isEmpty()) {
            getListParam().put("uIdx", uIdx);
        }
    }

    @Override
    protected String getApiPath() {
        return "board/notice/";
    }

    @Override
    public Class<?> getResponseType() {
        return GetBannerRes.class ;
    }

}
