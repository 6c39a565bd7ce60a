/*
 * Fetches one page of the event list, filtered by title. doSynchWork sends a GetEventListReq as a
 * GET through ProtocolMgr and stores the typed reply, and getPage reports which page this work
 * asked for.
 */
package com.dorvovan.tiantian.framework.works.board;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetEventListReq;
import com.dorvovan.tiantian.framework.protocols.GetEventListRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetEventList extends WorkWithSynch {

    private static String TAG = WorkGetEventList.class.getSimpleName();

    private GetEventListRes respone = new GetEventListRes();


    private String bnTitle;
    /**
     * The page is kept as an int so callers can compare it through getPage. It becomes text only
     * when the request is built, so page 3 is sent as "3".
     */
    private int page;


    public WorkGetEventList(int page, String bnTitle) {
        this.page = page;
        this.bnTitle = bnTitle;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);

        try {
            GetEventListReq req = new GetEventListReq(context, this.bnTitle, String.valueOf(page));

            respone = (GetEventListRes)httpMgr.requestSyncGet(req);

        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public int getPage() {
        return page;
    }

    public GetEventListRes getResponse() {
        return respone;
    }
}
