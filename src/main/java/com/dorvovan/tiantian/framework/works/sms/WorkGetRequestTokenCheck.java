/*
 * Sends a token-check request for a country and phone number in one blocking post and keeps the
 * reply. It builds a different request type from WorkGetRequestToken but parses into the same
 * GetRequestTokenRes, so both results are read through the same response class. Errors are
 * recorded with the inherited setException.
 */
package com.dorvovan.tiantian.framework.works.sms;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetRequestTokenCheckReq;
import com.dorvovan.tiantian.framework.protocols.GetRequestTokenRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetRequestTokenCheck extends WorkWithSynch {
    private static String TAG = "WorkGetRequestTokenCheck";
    
    private String country;
    private String phone;
    
    /**
     * Empty default, so getResponse has an object to return before a successful run.
     */
    private GetRequestTokenRes respone = new GetRequestTokenRes();
    
    public WorkGetRequestTokenCheck(String country, String phone) {
        this.country = country;
        this.phone = phone;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
                           
        try {

            GetRequestTokenCheckReq protocolSet = new GetRequestTokenCheckReq(
                    context, 
                    country,
                    phone
                    );

            // If ProtocolMgr returns anything other than a GetRequestTokenRes for this request,
            // the cast throws ClassCastException. That case is caught below in the same way as a
            // network failure.
            GetRequestTokenRes response =  (GetRequestTokenRes)protocolMgr.requestSyncPost(protocolSet);

            this.respone = response;
            
        } catch (Exception e) {

            this.setException(e);
            
            e.printStackTrace();
        }        
    }
    
    public GetRequestTokenRes getResponse() {
        return respone;
    }
}
