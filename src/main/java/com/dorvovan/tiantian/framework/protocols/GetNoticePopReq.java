/*
 * Requests notices filtered by the given popup value, adding the stored profile code when one
 * exists; it targets "board/notice" and names GetBannerRes as the response type.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetNoticePopReq extends BaseProtocolReq {

    private String bnPopup;


    public GetNoticePopReq(Context context, String bnPopup) {
        super(context);
        this.bnPopup = bnPopup;

        // Sent under the same name the response data uses for its bnPopup field.
        getListParam().put("bnPopup", bnPopup);

        // Same lookup as GetNotiListReq: a null or empty stored value means no amCode parameter is
        // sent.
        String amCode = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile).getString("amCode");
        if(amCode !=null && !amCode.isEmpty()){
            getListParam().put("amCode", amCode);
        }
    }

    @Override
    protected String getApiPath() {
        return "board/notice";
    }

    @Override
    public Class<?> getResponseType() {
        return GetBannerRes.class;
    }
}
