/*
 * Fetches one page of the FAQ list, filtered by category and title, as a synchronous GET run
 * through the WorkWithSynch worker. The caller constructs it with the filters, the worker runs
 * doSynchWork, and the caller then reads getResponse() or the recorded exception.
 */
package com.dorvovan.tiantian.framework.works.board;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetFaqListReq;
import com.dorvovan.tiantian.framework.protocols.GetFaqListRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetFaqList extends WorkWithSynch {

    private static String TAG = WorkGetFaqList.class.getSimpleName();

    /**
     * Starts as an empty response, so getResponse never returns this default null. If the request
     * throws, the empty object stays in place.
     */
    private GetFaqListRes respone = new GetFaqListRes();

    private int page;
    private String bfCategory;
    private String bnTitle;

    public WorkGetFaqList(int page, String bfCategory, String bnTitle) {
        this.page = page;
        this.bfCategory = bfCategory;
        this.bnTitle = bnTitle;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);

        try {
            // The page number is sent as text, for example 3 becomes "3".
            GetFaqListReq req = new GetFaqListReq(context, this.bfCategory, this.bnTitle, String.valueOf(page));

            respone = (GetFaqListRes)httpMgr.requestSyncGet(req);

        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    /**
     * Lets the caller tell which page this result belongs to when several pages are requested in
     * turn.
     */
    public int getPage() {
        return page;
    }

    public GetFaqListRes getResponse() {
        return respone;
    }
}
