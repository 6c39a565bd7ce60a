/*
 * Sends an emoji reaction for the notice bnIdx as a synchronous POST run through the WorkWithSynch
 * worker. The constructor fixes the emoji and target, doSynchWork sends them, and getResponse
 * exposes the server reply.
 */
package com.dorvovan.tiantian.framework.works.board;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetSendEmojiReq;
import com.dorvovan.tiantian.framework.protocols.GetSendEmojiRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetSendEmoji extends WorkWithSynch {

    private String emoji;
    private String bnIdx;

    /**
     * Empty until the POST succeeds, and still empty if the request throws.
     */
    private GetSendEmojiRes respone = new GetSendEmojiRes();

    public WorkGetSendEmoji(String emoji, String bnIdx) {
        this.emoji = emoji;
        this.bnIdx = bnIdx;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);
        try {
            GetSendEmojiReq req = new GetSendEmojiReq(context, emoji, bnIdx);

            // The result is cast to GetSendEmojiRes. A differently typed result throws and lands
            // in the catch.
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
