/*
 * Sends a student registration. The constructor captures ten strings, and doSynchWork packs them
 * into a GetRegistStudentReq, posts it through the shared ProtocolMgr and stores the cast result
 * for getResponse. Any exception, including a ClassCastException when the reply is not a
 * GetRegistStudentRes, is handed to setException and leaves the previous response in place.
 */
package com.dorvovan.tiantian.framework.works.auth;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetRegistStudentReq;
import com.dorvovan.tiantian.framework.protocols.GetRegistStudentRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetRegistStudent extends WorkWithSynch {
    private static String TAG = WorkGetRegistStudent.class.getSimpleName();

    /**
     * Starts as an empty response, so getResponse has an object to return before doSynchWork runs
     * or when the request fails.
     */
    private GetRegistStudentRes respone = new GetRegistStudentRes();

    private String smCode;
	private String uCountry;
    private String uPhone;
    private String uPassword;
    private String uName;
    private String uId;
    private String address1;
    private String address2;
    private String address3;
    private String amCode;

    /**
     * Arguments are stored as given, with no null or format checks, and reach the request in the
     * same order.
     */
    public WorkGetRegistStudent(String smCode, String uCountry, String uPhone, String uPassword, String uName, String uId, String address1, String address2, String address3, String amCode) {
        this.smCode = smCode;
        this.uCountry = uCountry;
        this.uPhone = uPhone;
		this.uPassword = uPassword;
        this.uName = uName;
        this.uId = uId;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.amCode = amCode;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);
        
        try {
            GetRegistStudentReq regist = new GetRegistStudentReq(context, this.smCode, this.uCountry, this.uPhone, this.uPassword, this.uName, this.uId, this.address1, this.address2, this.address3,
                    this.amCode);

            // The field is assigned only when both the post and the cast succeed; otherwise it
            // keeps its earlier value.
            respone = (GetRegistStudentRes)httpMgr.requestSyncPost(regist);
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetRegistStudentRes getResponse() {
        return respone;
    }
}
