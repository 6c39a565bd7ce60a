/*
 * Requests a verify token using country, phone, token, secret and sslIdx in one blocking post and
 * holds the reply. It follows the same store, send, read order as WorkGetJoinVerifyToken but uses
 * its own request and response types. Run doSynchWork first, then check for a recorded exception,
 * then read getResponse.
 */
package com.dorvovan.tiantian.framework.works.sms;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetVerifyTokenReq;
import com.dorvovan.tiantian.framework.protocols.GetVerifyTokenRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetVerifyToken extends WorkWithSynch {
    private static String TAG = "WorkGetVerifyToken";
    
    private String country;
    private String phone;
    private String token;
    private String secret;
    private String sslIdx;
    
    /**
     * Empty default that stays in place until a post succeeds.
     */
    private GetVerifyTokenRes respone = new GetVerifyTokenRes();
    
    /**
     * The arguments are passed on in this same order to GetVerifyTokenReq. Because all five are
     * Strings, swapping two at a call site still compiles and sends the wrong fields.
     */
    public WorkGetVerifyToken(String country, String phone, String token, String secret, String sslIdx) {
        this.country = country;
        this.phone = phone;
        this.token = token;
        this.secret = secret;
        this.sslIdx = sslIdx;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
                           
        try {

            GetVerifyTokenReq protocolSet = new GetVerifyTokenReq(
                    context, 
                    country,
                    phone,
                    token,
                    secret,
                    sslIdx
                    );

            // The result must be a GetVerifyTokenRes; any other type fails the cast and goes to
            // the catch.
            GetVerifyTokenRes response =  (GetVerifyTokenRes)protocolMgr.requestSyncPost(protocolSet);

            this.respone = response;
            
        } catch (Exception e) {

            // On failure respone is not replaced, so getResponse still returns the earlier object.
            this.setException(e);
            
            e.printStackTrace();
        }        
    }
    
    public GetVerifyTokenRes getResponse() {
        return respone;
    }
}
