/*
 * Fetches the available times for teacher tIdx on date rDate with one blocking post and keeps the
 * reply. doSynchWork sends the request and stores the result, which getResponse then returns. A
 * failure is recorded through the inherited setException.
 */
package com.dorvovan.tiantian.framework.works.teacher;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetAvailableTimeReq;
import com.dorvovan.tiantian.framework.protocols.GetAvailableTimeRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetAvailableTime extends WorkWithSynch {

    private String tIdx;
    private String rDate;

    /**
     * Empty default kept when the request throws or has not run.
     */
    private GetAvailableTimeRes respone = new GetAvailableTimeRes();
    
    public WorkGetAvailableTime(String tIdx, String rDate) {
        this.tIdx = tIdx;
        this.rDate = rDate;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
                           
        try {

            GetAvailableTimeReq protocolSet = new GetAvailableTimeReq(
                    context, 
                    tIdx,
                    rDate
                    );

            // Uses requestSyncPost, whereas the teacher lookups in this package use
            // requestSyncGet. A reply of another type fails the cast and is caught below.
            GetAvailableTimeRes response =  (GetAvailableTimeRes)protocolMgr.requestSyncPost(protocolSet);

            this.respone = response;
            
        } catch (Exception e) {

            // The stored exception tells the caller that the default response is not real data.
            this.setException(e);
            
            e.printStackTrace();
        }        
    }
    
    public GetAvailableTimeRes getResponse() {
        return respone;
    }
}
