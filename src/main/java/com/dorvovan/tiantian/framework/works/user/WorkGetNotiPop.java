/*
 * Fetches the notice popup for a bnPopup value with one synchronous GET. The reply is parsed as
 * GetBannerRes, the banner response type, rather than a notice-specific class. Call doSynchWork
 * before getResponse. Exceptions go to setException and leave the empty GetBannerRes in place.
 */
package com.dorvovan.tiantian.framework.works.user;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetBannerRes;
import com.dorvovan.tiantian.framework.protocols.GetNoticePopReq;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;
import com.dorvovan.tiantian.framework.works.board.WorkGetNotiDetail;

public class WorkGetNotiPop extends WorkWithSynch {

    private static String  TAG = WorkGetNotiDetail.class.getSimpleName();
    private String bnPopup;
    private GetBannerRes respone = new GetBannerRes();

    public WorkGetNotiPop(String bnPopup) {
        this.bnPopup = bnPopup;
    }

    @Override
    public void doSynchWork() {
        Context c = BaseApplication.getContext();
        ProtocolMgr pm = ProtocolMgr.getInstance(c);
        try {
            respone = (GetBannerRes) pm.requestSyncGet(new GetNoticePopReq(c, bnPopup));
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetBannerRes getResponse() {
        return respone;
    }
}
