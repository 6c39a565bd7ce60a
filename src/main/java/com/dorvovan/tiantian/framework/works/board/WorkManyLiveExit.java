/*
 * Posts a GetManyLiveExitReq carrying one board index through ProtocolMgr and stores the reply,
 * read as a GetSendEmojiRes, for getResponse.
 */
package com.dorvovan.tiantian.framework.works.board;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetManyLiveExitReq;
import com.dorvovan.tiantian.framework.protocols.GetSendEmojiRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkManyLiveExit extends WorkWithSynch {

    private GetSendEmojiRes respone = new GetSendEmojiRes();

    /**
     * The index is passed to the request unchanged, with no check for null or empty text.
     */
    private String bnIdx;

    public WorkManyLiveExit(String bnIdx) {
        this.bnIdx = bnIdx;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);
        try {
            GetManyLiveExitReq req = new GetManyLiveExitReq(context, this.bnIdx);

            // The request is sent as a POST, not a GET. The reply must be a GetSendEmojiRes, or
            // the cast throws into the catch below and the empty response stays.
            respone = (GetSendEmojiRes)httpMgr.requestSyncPost(req);        
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetSendEmojiRes getResponse() {
        return respone;
    }

}
