/*
 * Fetches the account bound to an academy code with one synchronous GET through the shared
 * ProtocolMgr, and keeps the parsed GetLoginPhonecertRes for the caller. Run doSynchWork before
 * reading getResponse. If the request or the cast throws, the exception goes to setException and
 * getResponse returns the empty instance created with the field.
 */
package com.dorvovan.tiantian.framework.works.user;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetBindAccountReq;
import com.dorvovan.tiantian.framework.protocols.GetLoginPhonecertRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetBindAccount extends WorkWithSynch {

    private String amCode;
    private GetLoginPhonecertRes respone = new GetLoginPhonecertRes();

    public WorkGetBindAccount(String amCode) {
        this.amCode = amCode;
    }

    @Override
    public void doSynchWork() {
        Context c = BaseApplication.getContext();
        ProtocolMgr pm = ProtocolMgr.getInstance(c);
        try {
            respone = (GetLoginPhonecertRes) pm.requestSyncGet(new GetBindAccountReq(c, amCode));
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetLoginPhonecertRes getResponse() {
        return respone;
    }
}
