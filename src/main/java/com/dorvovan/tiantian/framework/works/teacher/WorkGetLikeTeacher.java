/*
 * Lists the liked teachers for student sIdx with one synchronous get and keeps the reply.
 * doSynchWork does the network call and getResponse only returns the stored object, so read it
 * only after doSynchWork has run. Failures are handed to setException.
 */
package com.dorvovan.tiantian.framework.works.teacher;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetLikeTeacherReq;
import com.dorvovan.tiantian.framework.protocols.GetLikeTeacherRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetLikeTeacher extends WorkWithSynch {
    private static String TAG = "WorkGetLikeTeacher";

    private String sIdx;
    
    /**
     * Empty default, returned if doSynchWork has not run or the request threw.
     */
    private GetLikeTeacherRes respone = new GetLikeTeacherRes();
    
    public WorkGetLikeTeacher(String sIdx) {
        this.sIdx= sIdx;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
                           
        try {

            GetLikeTeacherReq req = new GetLikeTeacherReq(
                    context, 
                    this.sIdx
                    );

            // The reply must come back as GetLikeTeacherRes; otherwise the cast throws and the
            // catch handles it.
            GetLikeTeacherRes response =  (GetLikeTeacherRes)protocolMgr.requestSyncGet(req);

            this.respone = response;
            
        } catch (Exception e) {

            // The error is kept for the caller and is not rethrown.
            this.setException(e);
            
            e.printStackTrace();
        }        
    }
    
    public GetLikeTeacherRes getResponse() {
        return respone;
    }
}
