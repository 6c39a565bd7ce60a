/*
 * Loads recommendations with one synchronous GET whose request is built from the application
 * context alone, so this class takes no caller parameters. After doSynchWork, getResponse returns
 * the parsed GetRecommendRes. If the call threw, the exception went to setException and
 * getResponse returns the empty instance created with the field.
 */
package com.dorvovan.tiantian.framework.works.user;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetRecommendReq;
import com.dorvovan.tiantian.framework.protocols.GetRecommendRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetRecommend extends WorkWithSynch   {
    private static String TAG = "WorkGetRecommend";
    private GetRecommendRes respone = new GetRecommendRes();

    public WorkGetRecommend() {
    }

    @Override
    public void doSynchWork() {
        Context c = BaseApplication.getContext();
        ProtocolMgr pm = ProtocolMgr.getInstance(c);
        try {
            respone = (GetRecommendRes) pm.requestSyncGet(new GetRecommendReq(c));
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }
    public GetRecommendRes getResponse() {
        return respone;
    }
}
