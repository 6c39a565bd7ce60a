/*
 * Posts a live-user request that carries luStatus and luRegistrationId in addition to bnIdx, uIdx
 * and flag. It uses the six-argument GetLiveStatusReq constructor, where the other live works use
 * the three-argument one. The parsed GetLiveStatusRes is kept for getResponse after doSynchWork.
 * On failure the exception goes to setException and the empty default remains.
 */
package com.dorvovan.tiantian.framework.works.user;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetLiveStatusReq;
import com.dorvovan.tiantian.framework.protocols.GetLiveStatusRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetLiveUser extends WorkWithSynch {

    private String uIdx = "" ;
    private String luStatus = "";
    private String bnIdx = "" ;
    private String flag = "";
    private String luRegistrationId = "";
    private GetLiveStatusRes respone = new GetLiveStatusRes();

    /**
     * The parameters arrive as uIdx, bnIdx, luStatus, flag, luRegistrationId, while the request
     * receives bnIdx, uIdx, flag, luStatus, luRegistrationId. Callers and the request therefore
     * use different orders, and a reordering edit must match each name.
     */
    public WorkGetLiveUser(String uIdx, String bnIdx, String luStatus, String flag, String luRegistrationId) {
        this.uIdx = uIdx;
        this.luStatus = luStatus;
        this.bnIdx = bnIdx;
        this.flag = flag;
        this.luRegistrationId = luRegistrationId;
    }

    @Override
    public void doSynchWork() {
        Context c = BaseApplication.getContext();
        ProtocolMgr pm = ProtocolMgr.getInstance(c);
        try {
            respone = (GetLiveStatusRes) pm.requestSyncPost(new GetLiveStatusReq(c, bnIdx, uIdx, flag,luStatus,luRegistrationId));
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetLiveStatusRes getResponse() {
        return respone;
    }
}
