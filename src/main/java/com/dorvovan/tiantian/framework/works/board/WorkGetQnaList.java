/*
 * Fetches one page of inquiries, filtered by type, title and status, as a synchronous GET run
 * through the WorkWithSynch worker. The filters and page are fixed at construction. doSynchWork
 * performs the call, and the caller then reads getResponse() and getPage().
 */
package com.dorvovan.tiantian.framework.works.board;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetQnaListReq;
import com.dorvovan.tiantian.framework.protocols.GetQnaListRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetQnaList extends WorkWithSynch {

    private static String TAG = WorkGetQnaList.class.getSimpleName();

    /**
     * The empty initial response is what callers see if the request fails, since the assignment
     * below never runs then.
     */
    private GetQnaListRes respone = new GetQnaListRes();

    private int page;
    private String bqType;
    private String bqTitle;
    private String bqStatus;

    public WorkGetQnaList(int page, String bqType, String bqTitle, String bqStatus) {
        this.page = page;
        this.bqType = bqType;
        this.bqTitle = bqTitle;
        this.bqStatus = bqStatus;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);

        try {
            // The filters are passed through as given, and the page is converted to text (for
            // example 2 becomes "2").
            GetQnaListReq req = new GetQnaListReq(context, this.bqType, this.bqTitle, this.bqStatus, String.valueOf(page));

            respone = (GetQnaListRes)httpMgr.requestSyncGet(req);

        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    /**
     * Lets list screens know which page the response fills.
     */
    public int getPage() {
        return page;
    }

    public GetQnaListRes getResponse() {
        return respone;
    }
}
