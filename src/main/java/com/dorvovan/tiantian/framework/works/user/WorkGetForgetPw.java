/*
 * Submits a password reset in one synchronous POST that carries the phone, SMS token, SMS secret,
 * sslIdx and new password, and exposes the parsed GetForgetPwRes. No input is checked here; every
 * value goes to GetForgetPwReq as given. Call doSynchWork before getResponse. A thrown exception
 * is recorded with setException and leaves the response at its empty default.
 */
package com.dorvovan.tiantian.framework.works.user;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetForgetPwReq;
import com.dorvovan.tiantian.framework.protocols.GetForgetPwRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetForgetPw extends WorkWithSynch {

    private String uPhone,smsToken,smsSecret,sslIdx,newPassword;
    private GetForgetPwRes respone = new GetForgetPwRes();

    public WorkGetForgetPw(String uPhone, String smsToken, String smsSecret, String sslIdx, String newPassword) {
        this.uPhone = uPhone;
        this.smsToken = smsToken ;
        this.smsSecret = smsSecret ;
        this.sslIdx = sslIdx;
        this.newPassword = newPassword;
    }

    @Override
    public void doSynchWork() {
        Context c = BaseApplication.getContext();
        ProtocolMgr pm = ProtocolMgr.getInstance(c);
        try {
            respone = (GetForgetPwRes) pm.requestSyncPost(new GetForgetPwReq (c,  uPhone,smsToken,smsSecret,sslIdx, newPassword));
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetForgetPwRes getResponse() {
        return respone;
    }
}
