/*
 * Sends a GetUnbindAccountReq, built only from the application context, through ProtocolMgr's
 * requestSyncDelete and keeps the cast reply for getResponse. Until that call succeeds,
 * getResponse returns the empty workGetUnbindAccountRes created with the object. Any exception is
 * stored with setException rather than thrown.
 */
package com.dorvovan.tiantian.framework.works.user;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetUnbindAccountReq;
import com.dorvovan.tiantian.framework.protocols.workGetUnbindAccountRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class workGetUnbindAccount extends WorkWithSynch {
    private workGetUnbindAccountRes respone = new workGetUnbindAccountRes();

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr mProtocolMgr = ProtocolMgr.getInstance(context);

        try {
            GetUnbindAccountReq login = new GetUnbindAccountReq(context);
            respone = (workGetUnbindAccountRes) mProtocolMgr.requestSyncDelete(login);
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public workGetUnbindAccountRes getResponse() {
        return respone;
    }
}
