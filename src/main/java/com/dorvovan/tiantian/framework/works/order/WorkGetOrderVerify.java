/*
 * Sends an order verification made of a flag and a data string, choosing the HTTP method by the
 * flag, and keeps the reply as a GetOrderPayRes for getResponse. Both branches build the same
 * GetOrderVerifyReq; only the ProtocolMgr call differs.
 */
package com.dorvovan.tiantian.framework.works.order;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetOrderPayRes;
import com.dorvovan.tiantian.framework.protocols.GetOrderVerifyReq;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetClassStatus;

public class WorkGetOrderVerify extends WorkWithSynch {
    private static String TAG = WorkGetClassStatus.class.getSimpleName();

    private GetOrderPayRes respone = new GetOrderPayRes();

    private String verifyFlag;
    private String verifyData;

    public WorkGetOrderVerify(String verifyFlag, String verifyData) {
        this.verifyFlag = verifyFlag;
        this.verifyData = verifyData;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);

        try {

            // flag "10002" is sent as POST, every other flag as GET
            if( "10002".equals(verifyFlag)) {
                GetOrderVerifyReq req = new GetOrderVerifyReq(context, this.verifyFlag, this.verifyData);
                respone = (GetOrderPayRes)httpMgr.requestSyncPost(req);
            } else {
                GetOrderVerifyReq req = new GetOrderVerifyReq(context, this.verifyFlag, this.verifyData);
                respone = (GetOrderPayRes)httpMgr.requestSyncGet(req);
            }

        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns the empty instance if no verification has succeeded yet.
     */
    public GetOrderPayRes getResponse() {
        return respone;
    }
}
