/*
 * Posts an order with GetAmOrderBuy, built from the four strings given to the constructor, through
 * ProtocolMgr, and keeps the reply, cast to GetOrderBuyRes, for getResponse.
 */
package com.dorvovan.tiantian.framework.works.order;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetAmOrderBuy;
import com.dorvovan.tiantian.framework.protocols.GetOrderBuyRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetAmOrderBuy extends WorkWithSynch {

    private static String TAG = WorkGetOrderQuery.class.getSimpleName();

    /**
     * This field is not initialised, so getResponse returns null until doSynchWork succeeds and
     * still returns null if the post or the cast fails. Callers must check for null as well as for
     * the recorded exception.
     */
    private GetOrderBuyRes baseProtocolRes;
    private String sIdx;
    private String apIdx;
    private String apmMemo;
    private String amCode;

    public WorkGetAmOrderBuy(String sIdx, String apIdx, String apmMemo,String amCode) {
        this.sIdx = sIdx;
        this.apIdx = apIdx;
        this.apmMemo = apmMemo;
        this.amCode = amCode;
    }
    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);

        try {
            GetAmOrderBuy req = new GetAmOrderBuy(context, this.sIdx, this.apIdx, this.apmMemo, this.amCode);
            // The request is passed straight to requestSyncPost, and nothing of it is kept after
            // the call.
            baseProtocolRes = (GetOrderBuyRes)httpMgr.requestSyncPost(req);
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetOrderBuyRes getResponse() {
        return baseProtocolRes;
    }
}
