/*
 * Requests live visitor data in one synchronous step. doSynchWork builds a GetLiveVisitorReq from
 * the application context alone, sends it with ProtocolMgr's requestSyncPost and stores the cast
 * result, which getResponse returns. An exception is recorded with setException, and the empty
 * default response is kept.
 */
package com.dorvovan.tiantian.framework.works.user;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetLiveVisitorReq;
import com.dorvovan.tiantian.framework.protocols.GetLiveVisitorRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetVisitor extends WorkWithSynch {
    private GetLiveVisitorRes respone = new GetLiveVisitorRes();

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr mProtocolMgr = ProtocolMgr.getInstance(context);

        try {
            GetLiveVisitorReq req = new GetLiveVisitorReq(context);
            respone = (GetLiveVisitorRes) mProtocolMgr.requestSyncPost(req);
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetLiveVisitorRes getResponse() {
        return respone;
    }
}
