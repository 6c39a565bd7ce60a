/*
 * Loads the video item for the record keyed by rIdx with one synchronous get and keeps the reply.
 * The constructor stores the key, doSynchWork sends the request built with the application
 * context, and getResponse returns the stored result. If the request throws, the exception is
 * passed to setException and the default empty item is what getResponse returns.
 */
package com.dorvovan.tiantian.framework.works.student;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetVideoItemReq;
import com.dorvovan.tiantian.framework.protocols.GetVideoItemRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetReservationDetail;

public class WorkGetStudentVideo extends WorkWithSynch {

    private static String TAG = WorkGetReservationDetail.class.getSimpleName();

    private String rIdx;
    
    /**
     * Empty default, replaced only by a successful get.
     */
    private GetVideoItemRes respone = new GetVideoItemRes();
    
    public WorkGetStudentVideo(String rIdx) {
        this.rIdx = rIdx;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
                           
        try {

            GetVideoItemReq protocolSet = new GetVideoItemReq(
                    context, 
                    rIdx
                    );

            // Uses requestSyncGet. A reply of any other type throws during the cast and is caught
            // below.
            GetVideoItemRes response =  (GetVideoItemRes)protocolMgr.requestSyncGet(protocolSet);

            this.respone = response;
            
        } catch (Exception e) {

            this.setException(e);
            
            e.printStackTrace();
        }        
    }
    
    public GetVideoItemRes getResponse() {
        return respone;
    }
}
