/*
 * Binds an account by sending the phone number, SMS token, SMS secret and sslIdx in one
 * synchronous PUT. The result is stored as GetLoginPhonecertRes, the same response type
 * WorkGetBindAccount uses. doSynchWork must run before getResponse holds a server answer. On any
 * exception the error is passed to setException, and getResponse keeps returning the empty default
 * object.
 */
package com.dorvovan.tiantian.framework.works.user;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetBindUnionAccountReq;
import com.dorvovan.tiantian.framework.protocols.GetLoginPhonecertRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetBindUnionAccount extends WorkWithSynch {

    private String uPhone,smsToken,smsSecret,sslIdx;
    private GetLoginPhonecertRes respone = new GetLoginPhonecertRes();

    public WorkGetBindUnionAccount(String uPhone, String smsToken, String smsSecret, String sslIdx) {
        this.uPhone = uPhone;
        this.smsToken = smsToken ;
        this.smsSecret = smsSecret ;
        this.sslIdx = sslIdx;
    }

    @Override
    public void doSynchWork() {
        Context c = BaseApplication.getContext();
        ProtocolMgr pm = ProtocolMgr.getInstance(c);
        try {
            // This uses requestSyncPut, unlike the GET in WorkGetBindAccount, and passes the four
            // fields in constructor order.
            respone = (GetLoginPhonecertRes) pm.requestSyncPut(new GetBindUnionAccountReq(c, uPhone, smsToken, smsSecret, sslIdx));
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetLoginPhonecertRes getResponse() {
        return respone;
    }
}
