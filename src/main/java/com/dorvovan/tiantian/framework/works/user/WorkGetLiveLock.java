/*
 * Sends GetLiveStatusReq, built from bnIdx, uIdx and flag, as a synchronous GET and stores the
 * GetLiveStatusRes. Its body matches WorkGetLiveRelease and WorkGetLiveStatus line for line, so
 * any difference in effect comes only from the argument values the caller passes. After
 * doSynchWork, getResponse returns the parsed result, or the initial empty instance if an
 * exception was caught and handed to setException.
 */
package com.dorvovan.tiantian.framework.works.user;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetLiveStatusReq;
import com.dorvovan.tiantian.framework.protocols.GetLiveStatusRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetLiveLock extends WorkWithSynch {

    private String uIdx = "" ;
    private String bnIdx = "" ;
    private String flag = "";
    private GetLiveStatusRes respone = new GetLiveStatusRes();

    public WorkGetLiveLock(String uIdx, String bnIdx, String flag) {
        this.uIdx = uIdx;
        this.bnIdx = bnIdx;
        this.flag = flag;

    }

    @Override
    public void doSynchWork() {
        Context c = BaseApplication.getContext();
        ProtocolMgr pm = ProtocolMgr.getInstance(c);
        try {
            // The arguments are swapped relative to the constructor: bnIdx goes first, then uIdx,
            // then flag.
            respone = (GetLiveStatusRes) pm.requestSyncGet(new GetLiveStatusReq(c,bnIdx, uIdx,flag));
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetLiveStatusRes getResponse() {
        return respone;
    }
}
