/*
 * Loads the detail of one inquiry, identified by bqIdx, through a synchronous GET run in the
 * WorkWithSynch worker. After doSynchWork, the caller reads getResponse(), or the exception
 * recorded with setException when the request failed.
 */
package com.dorvovan.tiantian.framework.works.board;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetQnaViewReq;
import com.dorvovan.tiantian.framework.protocols.GetQnaViewRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

/**
 * 1:1 Inquiry Detail
 */
public class WorkGetQnaDetail extends WorkWithSynch {
    private static String TAG = WorkGetQnaDetail.class.getSimpleName();

    private String bqIdx;

    /**
     * Starts as an empty GetQnaViewRes, which is what getResponse returns if the request throws.
     */
    private GetQnaViewRes respone = new GetQnaViewRes();

    /**
     *  @param bqIdx  Inquiry Code
     */
    public WorkGetQnaDetail(String bqIdx) {
        this.bqIdx = bqIdx;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);

        try {
            GetQnaViewReq req = new GetQnaViewReq(context, this.bqIdx);

            // The cast assumes ProtocolMgr returns the type named by the request. A mismatch
            // throws and is handled by the catch below.
            respone = (GetQnaViewRes)httpMgr.requestSyncGet(req);

        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetQnaViewRes getResponse() {
        return respone;
    }
}
