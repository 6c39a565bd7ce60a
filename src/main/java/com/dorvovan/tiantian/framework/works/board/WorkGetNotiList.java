/*
 * Fetches one page of notices, optionally filtered by title, as a synchronous GET run through the
 * WorkWithSynch worker. doSynchWork fills the response field, and callers read getResponse() and
 * getPage() afterwards.
 */
package com.dorvovan.tiantian.framework.works.board;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetNotiListReq;
import com.dorvovan.tiantian.framework.protocols.GetNotiListRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetNotiList extends WorkWithSynch {

    private static String TAG = WorkGetNotiList.class.getSimpleName();

    /**
     * Holds an empty response until a request succeeds, so a failed run still leaves a non-null
     * object for getResponse.
     */
    private GetNotiListRes respone = new GetNotiListRes();

    private int page;
    private String bnTitle;

    public WorkGetNotiList(int page, String bnTitle) {
        this.page = page;
        this.bnTitle = bnTitle;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);

        try {
            // The page is passed as its decimal string, for example 1 becomes "1".
            GetNotiListReq req = new GetNotiListReq(context, this.bnTitle, String.valueOf(page));

            respone = (GetNotiListRes)httpMgr.requestSyncGet(req);

        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    /**
     * Returned so the caller can match this result to the page it asked for.
     */
    public int getPage() {
        return page;
    }

    public GetNotiListRes getResponse() {
        return respone;
    }
}
