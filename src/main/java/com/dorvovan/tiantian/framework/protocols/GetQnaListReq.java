/*
 * Requests one page of question board entries filtered by type, title and status, adds the saved
 * amCode when one exists, and reads the reply as GetQnaListRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetQnaListReq extends BaseProtocolReq {

    public GetQnaListReq(Context context, String type, String title, String status, String page){
        super(context);

        getListParam().put("bqType", type);
        getListParam().put("bqTitle", title);
        getListParam().put("bqStatus", status);
        getListParam().put("page", page);

        //저장된 amCode가 있으면 함께 전송
        String amCode = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile).getString("amCode");
        // The preference is read through BaseApplication.getContext, not the passed context, and a
        // null or empty stored value leaves the amCode key out entirely.
        if (amCode != null && !amCode.isEmpty())
            getListParam().put("amCode", amCode);
    }

    @Override
    protected String getApiPath() {
        // This is the same prefix GetQnaViewReq uses before appending a bqIdx. The list request
        // sends the bare prefix, trailing slash included.
        return "board/qna/";
    }

    @Override
    public Class<?> getResponseType() {
        return GetQnaListRes.class;
    }
}
