/*
 * Looks up teachers available for student sIdx at start time rTimeStart with course code ccCode,
 * using one synchronous get, and keeps the reply. The constructor only stores the three values and
 * doSynchWork does the network call. Read getResponse only after doSynchWork, and check for a
 * recorded exception first.
 */
package com.dorvovan.tiantian.framework.works.teacher;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetAvailableTeacherReq;
import com.dorvovan.tiantian.framework.protocols.GetAvailableTeacherRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetAvailableTeacher extends WorkWithSynch {
    private static String TAG = "WorkGetAvailableTeacher";

    private String sIdx;
    private String rTimeStart;
    private String ccCode;

    /**
     * Empty default returned until a lookup succeeds.
     */
    private GetAvailableTeacherRes respone = new GetAvailableTeacherRes();
    
    /**
     * The order sIdx, rTimeStart, ccCode matches the request constructor. All three are Strings,
     * so a swap at a call site is not caught at compile time.
     */
    public WorkGetAvailableTeacher(String sIdx, String rTimeStart, String ccCode) {
        this.sIdx= sIdx;
        this.rTimeStart= rTimeStart;
        this.ccCode = ccCode;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
                           
        try {

            GetAvailableTeacherReq req = new GetAvailableTeacherReq(
                    context, 
                    this.sIdx,
                    this.rTimeStart,
                    this.ccCode
                    );

            // The cast throws ClassCastException if the manager returns another type, and that is
            // handled by the catch.
            GetAvailableTeacherRes response =  (GetAvailableTeacherRes)protocolMgr.requestSyncGet(req);

            this.respone = response;
            
        } catch (Exception e) {

            // The exception is kept by setException for the caller, and respone keeps its earlier
            // value.
            this.setException(e);
            
            e.printStackTrace();
        }        
    }
    
    public GetAvailableTeacherRes getResponse() {
        return respone;
    }
}
