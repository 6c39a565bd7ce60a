/*
 * Looks up available teachers grouped in some way, from the same three inputs as
 * WorkGetAvailableTeacher: sIdx, rTimeStart and ccCode. It uses its own request and response
 * types. One synchronous get runs inside doSynchWork and the parsed reply is kept for getResponse.
 * Errors are recorded with setException and never thrown to the caller.
 */
package com.dorvovan.tiantian.framework.works.teacher;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetAvailableTeacherByGroupReq;
import com.dorvovan.tiantian.framework.protocols.GetAvailableTeacherByGroupRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetAvailableTeacherByGroup extends WorkWithSynch {

    private String sIdx;
    private String rTimeStart;
    private String ccCode;

    /**
     * Empty default, so getResponse has an object to return before a successful run or after a
     * failure.
     */
    private GetAvailableTeacherByGroupRes respone = new GetAvailableTeacherByGroupRes();
    
    /**
     * The argument order matches GetAvailableTeacherByGroupReq. All three are Strings, so a swap
     * would go unnoticed at compile time.
     */
    public WorkGetAvailableTeacherByGroup(String sIdx, String rTimeStart, String ccCode) {
        this.sIdx = sIdx;
        this.rTimeStart = rTimeStart;
        this.ccCode = ccCode;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
                           
        try {

            GetAvailableTeacherByGroupReq protocolSet = new GetAvailableTeacherByGroupReq(
                    context, 
                    sIdx,
                    rTimeStart,
                    ccCode
                    );

            // The reply must parse to GetAvailableTeacherByGroupRes; anything else fails the cast.
            GetAvailableTeacherByGroupRes response =  (GetAvailableTeacherByGroupRes)protocolMgr.requestSyncGet(protocolSet);

            this.respone = response;
            
        } catch (Exception e) {

            // Caught failures leave respone unchanged.
            this.setException(e);
            
            e.printStackTrace();
        }        
    }
    
    public GetAvailableTeacherByGroupRes getResponse() {
        return respone;
    }
}
