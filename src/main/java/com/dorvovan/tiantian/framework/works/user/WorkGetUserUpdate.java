/*
 * Carries a set of user profile values into one synchronous update request and keeps the reply for
 * the caller. The constructor only stores the twelve strings. doSynchWork, run through the
 * WorkWithSynch base, builds a GetUserUpdateReq from them with the application context and passes
 * it to ProtocolMgr's requestSyncPut. getResponse returns that reply, or the empty default object
 * if the call has not finished.
 */
package com.dorvovan.tiantian.framework.works.user;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetUserUpdateReq;
import com.dorvovan.tiantian.framework.protocols.GetUserUpdateRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetUserUpdate extends WorkWithSynch {
    private static String TAG = "WorkGetUserUpdate";
    private String uId, uPhoneCountry, uPhone, uPassword, uEmail, uBirthday, uName, uAddr1, uAddr2, uAddr3, uAddr4, uGender;

    /**
     * Starts as an empty response, so getResponse has an object to return before the work runs or
     * when the request throws.
     */
    private GetUserUpdateRes respone = new GetUserUpdateRes();

    public WorkGetUserUpdate(String uId, String uPhoneCountry, String uPhone, String uPassword, String uEmail, String uBirthday
                                   , String uName, String uAddr1, String uAddr2, String uAddr3, String uAddr4, String uGender) {
        this.uId = uId;
        this.uPhoneCountry = uPhoneCountry;
        this.uPhone = uPhone;
        this.uPassword = uPassword;
        this.uEmail = uEmail;
        this.uBirthday = uBirthday;
        this.uName = uName;
        this.uAddr1 = uAddr1;
        this.uAddr2 = uAddr2;
        this.uAddr3 = uAddr3;
        this.uAddr4 = uAddr4;
        this.uGender = uGender;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr mProtocolMgr = ProtocolMgr.getInstance(context);

        try {
            GetUserUpdateReq login = new GetUserUpdateReq(context, uId, uPhoneCountry, uPhone, uPassword, uEmail, uBirthday, uName, uAddr1, uAddr2, uAddr3, uAddr4, uGender);
            respone = (GetUserUpdateRes) mProtocolMgr.requestSyncPut(login);

        } catch (Exception e) {
            // A failure is recorded on the base work instead of being thrown, and respone keeps
            // its previous value.
            setException(e);
            e.printStackTrace();
        }

    }

    public GetUserUpdateRes getResponse() {
        return respone;
    }
}
