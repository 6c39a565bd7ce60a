/*
 * Fetches a join signature for the record keyed by rIdx through one synchronous put and keeps the
 * reply. doSynchWork does all the network work, and getResponse only returns what was stored, so
 * it must be called afterwards.
 */
package com.dorvovan.tiantian.framework.works.student;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetJoinSigReq;
import com.dorvovan.tiantian.framework.protocols.GetJoinSigRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetStudentJoinSig extends WorkWithSynch {
    
    private String rIdx;

    /**
     * Empty default, kept if the request throws.
     */
    private GetJoinSigRes respone = new GetJoinSigRes();
    
    public WorkGetStudentJoinSig(String rIdx) {
        this.rIdx = rIdx;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
                           
        try {

            GetJoinSigReq protocolSet = new GetJoinSigReq(
                    context, 
                    rIdx
                    );

            // Sent with requestSyncPut. A reply of another type throws during the cast and is
            // caught below.
            GetJoinSigRes response =  (GetJoinSigRes)protocolMgr.requestSyncPut(protocolSet);

            this.respone = response;
            
        } catch (Exception e) {

            // Failures are stored with setException instead of propagating, so check for an
            // exception before using getResponse.
            this.setException(e);
            
            e.printStackTrace();
        }        
    }
    
    public GetJoinSigRes getResponse() {
        return respone;
    }
}
