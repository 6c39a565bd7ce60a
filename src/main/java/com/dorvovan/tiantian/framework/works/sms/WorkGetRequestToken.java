/*
 * Requests a token for a country and phone number in one blocking post and holds the reply. The
 * constructor stores the two values and doSynchWork uses them to build the request. getResponse
 * exposes the reply and should be read only after doSynchWork has finished.
 */
package com.dorvovan.tiantian.framework.works.sms;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetRequestTokenReq;
import com.dorvovan.tiantian.framework.protocols.GetRequestTokenRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetRequestToken extends WorkWithSynch {
    private static String TAG = "WorkGetRequestToken";
    
    private String country;
    private String phone;
    
    /**
     * Default empty response, returned if doSynchWork has not run or its request threw.
     */
    private GetRequestTokenRes respone = new GetRequestTokenRes();
    
    public WorkGetRequestToken(String country, String phone) {
        this.country = country;
        this.phone = phone;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
                           
        try {

            GetRequestTokenReq protocolSet = new GetRequestTokenReq(
                    context, 
                    country,
                    phone
                    );

            GetRequestTokenRes response =  (GetRequestTokenRes)protocolMgr.requestSyncPost(protocolSet);

            // Replaces the default only when both the post and the cast succeed. Otherwise control
            // jumps to the catch and this line is skipped.
            this.respone = response;
            
        } catch (Exception e) {

            // The error goes to the inherited setException and is also printed. Nothing is
            // rethrown to the caller of doSynchWork.
            this.setException(e);
            
            e.printStackTrace();
        }        
    }
    
    public GetRequestTokenRes getResponse() {
        return respone;
    }
}
