/*
 * Changes the password by sending the old and new passwords in one synchronous PUT, and keeps the
 * GetUserPasswordRes. Both passwords are held as String fields for the life of the object and
 * passed to GetUserPasswordReq unchanged, with no checks here. Call doSynchWork before
 * getResponse. Any exception goes to setException and leaves the empty response in place.
 */
package com.dorvovan.tiantian.framework.works.user;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetUserPasswordReq;
import com.dorvovan.tiantian.framework.protocols.GetUserPasswordRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetUserPassword extends WorkWithSynch {
    private static String TAG = "WorkGetUserPassword";
    private String oldPassword;
    private String newPassword;

    private GetUserPasswordRes respone = new GetUserPasswordRes();

    public WorkGetUserPassword(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public void doSynchWork() {
        Context c = BaseApplication.getContext();
        ProtocolMgr pm = ProtocolMgr.getInstance(c);
        try {
            respone = (GetUserPasswordRes) pm.requestSyncPut(new GetUserPasswordReq(c, oldPassword,newPassword));
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetUserPasswordRes getResponse() {
        return respone;
    }
}
