/*
 * Posts a payment order. The constructor takes pdIdx as text and orEa and plType as ints.
 * doSynchWork builds a GetOrderPayReq, sends it through ProtocolMgr's requestSyncPost and keeps
 * the reply, cast to GetOrderPayRes, for getResponse.
 */
package com.dorvovan.tiantian.framework.works.order;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetOrderPayReq;
import com.dorvovan.tiantian.framework.protocols.GetOrderPayRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetClassStatus;

public class WorkPostOrderPay extends WorkWithSynch {
    private static String TAG = WorkGetClassStatus.class.getSimpleName();

    private GetOrderPayRes respone = new GetOrderPayRes();

    private String pdIdx;
    /**
     * orEa is handed to the request as an int, while plType is converted to text first.
     */
    private int orEa;
    private int plType;

    public WorkPostOrderPay(String pdIdx, int orEa, int plType) {
        this.pdIdx = pdIdx;
        this.orEa = orEa;
        this.plType = plType;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);

        try {
            // plType+"" gives the decimal text of plType, so 2 becomes "2".
            GetOrderPayReq gsl = new GetOrderPayReq(context, this.pdIdx, this.orEa, plType+"");
            respone = (GetOrderPayRes)httpMgr.requestSyncPost(gsl);
            PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MyProfile);
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns the empty instance when the post failed; the exception recorded with setException
     * tells that case apart from a real reply.
     */
    public GetOrderPayRes getResponse() {
        return respone;
    }
}
