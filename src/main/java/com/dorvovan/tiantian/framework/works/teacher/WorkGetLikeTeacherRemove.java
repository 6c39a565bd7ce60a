/*
 * Removes the liked-teacher entry ltIdx for student sIdx with one synchronous delete and keeps the
 * reply. The constructor stores both keys and doSynchWork sends the request. getResponse returns
 * the parsed result. Any exception is recorded with the inherited setException and is not thrown.
 */
package com.dorvovan.tiantian.framework.works.teacher;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetLikeTeacherRemoveReq;
import com.dorvovan.tiantian.framework.protocols.GetLikeTeacherRemoveRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetLikeTeacherRemove extends WorkWithSynch {
    private static String TAG = "WorkGetLikeTeacherRemove";

    private String ltIdx;
    private String sIdx;
    
    /**
     * Empty default, returned until a delete succeeds.
     */
    private GetLikeTeacherRemoveRes respone = new GetLikeTeacherRemoveRes();
    
    /**
     * The entry key ltIdx comes first here, unlike WorkGetLikeTeacherAdd, where sIdx comes first.
     * Both are Strings, so mixing them up still compiles.
     */
    public WorkGetLikeTeacherRemove(String ltIdx, String sIdx) {
        this.ltIdx = ltIdx;
        this.sIdx = sIdx;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
                           
        try {

            GetLikeTeacherRemoveReq req = new GetLikeTeacherRemoveReq(
                    context, 
                    this.ltIdx,
                    this.sIdx
                    );

            // Uses requestSyncDelete. A reply of another type fails the cast and is caught below.
            GetLikeTeacherRemoveRes response =  (GetLikeTeacherRemoveRes)protocolMgr.requestSyncDelete(req);

            this.respone = response;
            
        } catch (Exception e) {

            // On failure the earlier respone stays in place.
            this.setException(e);
            
            e.printStackTrace();
        }        
    }
    
    public GetLikeTeacherRemoveRes getResponse() {
        return respone;
    }
}
