/*
 * Loads one event's detail. doSynchWork wraps the board index given to the constructor in a
 * GetEventViewReq, sends it as a GET through ProtocolMgr and keeps the reply, cast to
 * GetEventViewRes, for getResponse.
 */
package com.dorvovan.tiantian.framework.works.board;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetEventViewReq;
import com.dorvovan.tiantian.framework.protocols.GetEventViewRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

/**
 * Event Detail
 */
public class WorkGetEventDetail extends WorkWithSynch {
    private static String TAG = WorkGetEventDetail.class.getSimpleName();

    private String bnIdx;

    private GetEventViewRes respone = new GetEventViewRes();

    /**
     *  @param bnIdx   board index of the event
     */
    public WorkGetEventDetail(String bnIdx) {
        this.bnIdx = bnIdx;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);

        try {
            GetEventViewReq req = new GetEventViewReq(context, this.bnIdx);

            // If the request throws or the reply has another type, the catch records the exception
            // and respone keeps the empty instance made at construction.
            respone = (GetEventViewRes)httpMgr.requestSyncGet(req);
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetEventViewRes getResponse() {
        return respone;
    }
}
