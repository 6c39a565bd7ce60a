/*
 * Looks up one order by its orIdx. doSynchWork builds a GetOrderQueryReq, sends it as a GET
 * through ProtocolMgr and keeps the reply, cast to GetOrderQueryRes, for getResponse.
 */
package com.dorvovan.tiantian.framework.works.order;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetOrderQueryReq;
import com.dorvovan.tiantian.framework.protocols.GetOrderQueryRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetOrderQuery extends WorkWithSynch {
    private static String TAG = WorkGetOrderQuery.class.getSimpleName();

    /**
     * Only a successful query replaces this field. After a failure, callers still see the empty
     * instance, so they should check the exception passed to setException first.
     */
    private GetOrderQueryRes respone = new GetOrderQueryRes();

    private String orIdx;

    public WorkGetOrderQuery(String orIdx) {
        this.orIdx = orIdx;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);

        try {
            GetOrderQueryReq queryReq = new GetOrderQueryReq(context, orIdx);
            
            respone = (GetOrderQueryRes)httpMgr.requestSyncGet(queryReq);
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetOrderQueryRes getResponse() {
        return respone;
    }
}
