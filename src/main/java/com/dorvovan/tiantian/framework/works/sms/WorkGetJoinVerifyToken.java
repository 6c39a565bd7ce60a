/*
 * Asks the server for a join-verify token using five caller-supplied strings, in one blocking
 * post, and keeps the parsed reply. The constructor only stores the arguments. doSynchWork builds
 * the request with the application context, passes it to ProtocolMgr.requestSyncPost and stores
 * the result. getResponse then hands the result out. A failure is passed to the inherited
 * setException rather than thrown, so callers have to check that as well as the reply.
 */
package com.dorvovan.tiantian.framework.works.sms;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetJoinVerifyTokenReq;
import com.dorvovan.tiantian.framework.protocols.GetJoinVerifyTokenRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetJoinVerifyToken extends WorkWithSynch {
    private static String TAG = "WorkGetJoinVerifyToken";
    
    private String country;
    private String phone;
    private String token;
    private String secret;
    private String sslIdx;
    
    /**
     * Starts as an empty response, so getResponse returns a usable object before doSynchWork has
     * run or when the request throws.
     */
    private GetJoinVerifyTokenRes respone = new GetJoinVerifyTokenRes();
    
    public WorkGetJoinVerifyToken(String country, String phone, String token, String secret, String sslIdx) {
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

            GetJoinVerifyTokenReq protocolSet = new GetJoinVerifyTokenReq(
                    context, 
                    country,
                    phone,
                    token,
                    secret,
                    sslIdx
                    );

            // The cast assumes ProtocolMgr parsed the reply into this type. Any other type throws
            // ClassCastException, which the catch below handles. A null result is stored as it is.
            GetJoinVerifyTokenRes response =  (GetJoinVerifyTokenRes)protocolMgr.requestSyncPost(protocolSet);

            this.respone = response;
            
        } catch (Exception e) {

            // Reached on any exception from building the request, the post or the cast. When that
            // happens, respone keeps its earlier value.
            this.setException(e);
            
            e.printStackTrace();
        }        
    }
    
    public GetJoinVerifyTokenRes getResponse() {
        return respone;
    }
}
