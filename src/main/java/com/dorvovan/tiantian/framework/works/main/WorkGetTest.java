/*
 * Runs a GetTestReq as a synchronous POST through ProtocolMgr inside the worker's doSynchWork and
 * keeps the cast GetTestRes for getResponse; when the request or the cast throws, the exception
 * goes to setException instead.
 */
package com.dorvovan.tiantian.framework.works.main;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetTestReq;
import com.dorvovan.tiantian.framework.protocols.GetTestRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetTest extends WorkWithSynch {

    private static String TAG = WorkGetTest.class.getSimpleName();

    /**
     * Starts as an empty GetTestRes, so after a thrown request getResponse still returns this
     * default rather than null.
     */
    private GetTestRes respone = new GetTestRes();

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);
        try {
            GetTestReq req = new GetTestReq(context);

            respone = (GetTestRes)httpMgr.requestSyncPost(req);
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetTestRes getResponse() {
        return respone;
    }
}
