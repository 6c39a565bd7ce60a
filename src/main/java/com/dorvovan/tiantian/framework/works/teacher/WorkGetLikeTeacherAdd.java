/*
 * Adds teacher tIdx to student sIdx's liked list at level ltLevel with one blocking post, and
 * keeps the reply. The constructor stores the three strings and doSynchWork builds and sends the
 * request with the application context. getResponse returns the parsed result, or the empty
 * default if the call threw.
 */
package com.dorvovan.tiantian.framework.works.teacher;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetLikeTeacherAddReq;
import com.dorvovan.tiantian.framework.protocols.GetLikeTeacherAddRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetLikeTeacherAdd extends WorkWithSynch {

    private static String TAG = "WorkGetLikeTeacherAdd";

    private String sIdx;
    private String tIdx;
    private String ltLevel;
    
    /**
     * Empty default, replaced only after a successful post.
     */
    private GetLikeTeacherAddRes respone = new GetLikeTeacherAddRes();
    
    /**
     * The order sIdx, tIdx, ltLevel matches GetLikeTeacherAddReq. WorkGetLikeTeacherRemove takes
     * its keys in a different order, with ltIdx first.
     */
    public WorkGetLikeTeacherAdd(String sIdx, String tIdx, String ltLevel) {
        this.sIdx = sIdx;
        this.tIdx = tIdx;
        this.ltLevel = ltLevel;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
                           
        try {

            GetLikeTeacherAddReq protocolSet = new GetLikeTeacherAddReq(
                    context, 
                    sIdx,
                    tIdx,
                    ltLevel
                    );

            // Uses requestSyncPost. A reply of another type fails the cast and goes to the catch.
            GetLikeTeacherAddRes response =  (GetLikeTeacherAddRes)protocolMgr.requestSyncPost(protocolSet);

            this.respone = response;
            
        } catch (Exception e) {

            // The failure is recorded with setException and respone is left unchanged.
            this.setException(e);
            
            e.printStackTrace();
        }        
    }
    
    public GetLikeTeacherAddRes getResponse() {
        return respone;
    }
}
