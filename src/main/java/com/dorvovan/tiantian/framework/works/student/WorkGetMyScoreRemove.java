/*
 * Removes one score entry identified by sbmIdx through a synchronous delete request and holds the
 * reply. The constructor stores the key and doSynchWork builds and sends the request with the
 * application context. getResponse returns the parsed reply, or the empty default if the call
 * threw or has not run.
 */
package com.dorvovan.tiantian.framework.works.student;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetMyScoreRemoveReq;
import com.dorvovan.tiantian.framework.protocols.GetMyScoreRemoveRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;
import com.dorvovan.tiantian.framework.works.teacher.WorkGetLikeTeacherRemove;

public class WorkGetMyScoreRemove extends WorkWithSynch {
    private static String TAG = WorkGetLikeTeacherRemove.class.getSimpleName();
    
    private String sbmIdx;

    /**
     * Default returned until a delete succeeds.
     */
    private GetMyScoreRemoveRes respone = new GetMyScoreRemoveRes();
    
    public WorkGetMyScoreRemove(String sbmIdx) {
        this.sbmIdx = sbmIdx;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
                           
        try {

            GetMyScoreRemoveReq protocolSet = new GetMyScoreRemoveReq(
                    context, 
                    sbmIdx
                    );

            // Goes through requestSyncDelete rather than a post. The cast fails into the catch if
            // a different response type comes back.
            GetMyScoreRemoveRes response =  (GetMyScoreRemoveRes)protocolMgr.requestSyncDelete(protocolSet);

            this.respone = response;
            
        } catch (Exception e) {

            // Any failure is recorded for the caller through setException, and the stack trace is
            // printed.
            this.setException(e);
            
            e.printStackTrace();
        }        
    }
    
    public GetMyScoreRemoveRes getResponse() {
        return respone;
    }
}
