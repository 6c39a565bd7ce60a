/*
 * Loads one notice's detail by its code. doSynchWork puts the code into a GetNotiViewReq, sends it
 * as a GET through ProtocolMgr and keeps the reply, cast to GetNotiViewRes, for getResponse.
 */
package com.dorvovan.tiantian.framework.works.board;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetNotiViewReq;
import com.dorvovan.tiantian.framework.protocols.GetNotiViewRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

/**
 * Notice Detail
 */
public class WorkGetNotiDetail extends WorkWithSynch {
    private static String TAG = WorkGetNotiDetail.class.getSimpleName();

    private String bnIdx;

    private GetNotiViewRes respone = new GetNotiViewRes();

    /**
     *  @param bnIdx  Notice Code
     */
    public WorkGetNotiDetail(String bnIdx) {
        this.bnIdx = bnIdx;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);

        try {
            GetNotiViewReq req = new GetNotiViewReq(context, this.bnIdx);

            // This call runs only after the request object is built. An exception from either step
            // or from the cast lands in the catch and leaves the empty response in place.
            respone = (GetNotiViewRes)httpMgr.requestSyncGet(req);

        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetNotiViewRes getResponse() {
        return respone;
    }
}
