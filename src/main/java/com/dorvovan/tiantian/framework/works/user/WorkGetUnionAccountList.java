/*
 * Retrieves the union account list through one synchronous GET with no caller parameters, using
 * the implicit no-argument constructor. After doSynchWork, getResponse yields the parsed
 * GetUnionAccountListRes. If an exception was caught and passed to setException, it yields the
 * empty default instead.
 */
package com.dorvovan.tiantian.framework.works.user;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetUnionAccountListReq;
import com.dorvovan.tiantian.framework.protocols.GetUnionAccountListRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetUnionAccountList extends WorkWithSynch {

    private GetUnionAccountListRes respone = new GetUnionAccountListRes();

    @Override
    public void doSynchWork() {
        Context c = BaseApplication.getContext();
        ProtocolMgr pm = ProtocolMgr.getInstance(c);
        try {
            respone = (GetUnionAccountListRes) pm.requestSyncGet(new GetUnionAccountListReq(c));
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetUnionAccountListRes getResponse() {
        return respone;
    }
}
