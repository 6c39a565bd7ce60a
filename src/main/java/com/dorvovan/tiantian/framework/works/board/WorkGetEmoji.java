/*
 * Requests the emoji data with a GetEmojiReq that needs only the application context. doSynchWork
 * sends it as a GET through ProtocolMgr and keeps the cast reply for getResponse.
 */
package com.dorvovan.tiantian.framework.works.board;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetEmojiReq;
import com.dorvovan.tiantian.framework.protocols.GetEmojiRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetEmoji extends WorkWithSynch {

    /**
     * Holds an empty instance until a successful request replaces it; a failed request leaves it
     * as is and records the exception instead.
     */
    private GetEmojiRes respone = new GetEmojiRes();

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);
        try {
            GetEmojiReq req = new GetEmojiReq(context);

            respone = (GetEmojiRes)httpMgr.requestSyncGet(req);        
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetEmojiRes getResponse() {
        return respone;
    }

}
