/*
 * Fetches one page of the user's add history. doSynchWork builds a GetProductClassAddHistoryReq
 * from a code, a sort order and a page number, sends it as a GET through ProtocolMgr and keeps the
 * typed reply, while getPage echoes the requested page.
 */
package com.dorvovan.tiantian.framework.works.inventory;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetProductClassAddHistoryReq;
import com.dorvovan.tiantian.framework.protocols.GetProductClassAddHistoryRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetMyAddHistory extends WorkWithSynch {

    private static String TAG = WorkGetMyAddHistory.class.getSimpleName();

    private GetProductClassAddHistoryRes respone = new GetProductClassAddHistoryRes();

    private String ccCode;
    private String orderby;
    private int page;

    /**
     * With this constructor, ccCode and orderby stay null and page stays 0, so doSynchWork builds
     * the request with a null code, a null sort order and page "0".
     */
    public WorkGetMyAddHistory() {
    }

    public WorkGetMyAddHistory(String ccCode, String orderby, int page) {
        this.ccCode = ccCode;
        this.orderby = orderby;
        this.page = page;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);

        try {
            // The page is sent as text, so 2 becomes "2".
            GetProductClassAddHistoryReq req = new GetProductClassAddHistoryReq(context, this.ccCode, this.orderby, String.valueOf(page));

            respone = (GetProductClassAddHistoryRes)httpMgr.requestSyncGet(req);
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public int getPage() {
        return page;
    }

    public GetProductClassAddHistoryRes getResponse() {
        return respone;
    }
}
