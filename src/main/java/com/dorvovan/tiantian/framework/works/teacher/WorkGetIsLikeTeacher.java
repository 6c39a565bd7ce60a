/*
 * Checks whether student sIdx has teacher tIdx in their liked list, with one synchronous get, and
 * keeps the reply. The constructor stores both keys, doSynchWork sends the request, and
 * getResponse returns the parsed result or the empty default. Exceptions are recorded with
 * setException rather than thrown.
 */
package com.dorvovan.tiantian.framework.works.teacher;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetIsLikeTeacherReq;
import com.dorvovan.tiantian.framework.protocols.GetIsLikeTeacherRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetIsLikeTeacher extends WorkWithSynch {
    private static String TAG = "WorkGetIsLikeTeacher";

    private String sIdx;
    private String tIdx;
    
    /**
     * Empty default, replaced only when the get and the cast both succeed.
     */
    private GetIsLikeTeacherRes respone = new GetIsLikeTeacherRes();
    
    /**
     * The keys reach GetIsLikeTeacherReq in this order, student first and then teacher.
     */
    public WorkGetIsLikeTeacher(String sIdx, String tIdx) {
        this.sIdx= sIdx;
        this.tIdx= tIdx;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
                           
        try {

            GetIsLikeTeacherReq req = new GetIsLikeTeacherReq(
                    context, 
                    this.sIdx,
                    this.tIdx
                    );

            // Uses requestSyncGet. A reply of another type throws during the cast and is caught
            // below.
            GetIsLikeTeacherRes response =  (GetIsLikeTeacherRes)protocolMgr.requestSyncGet(req);

            this.respone = response;
            
        } catch (Exception e) {

            // On any failure, respone keeps its earlier value.
            this.setException(e);
            
            e.printStackTrace();
        }        
    }
    
    public GetIsLikeTeacherRes getResponse() {
        return respone;
    }
}
