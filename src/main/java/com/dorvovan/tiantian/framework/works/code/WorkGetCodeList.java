/*
 * Fetches a group of codes, filtered by cdDist and cdUse, with a synchronous GET run through the
 * WorkWithSynch worker. The constructor fixes both filters, doSynchWork runs the call, and the
 * caller reads getResponse() or the exception recorded with setException.
 */
package com.dorvovan.tiantian.framework.works.code;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetCodeReq;
import com.dorvovan.tiantian.framework.protocols.GetCodeRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetCodeList extends WorkWithSynch {

    private static String TAG = WorkGetCodeList.class.getSimpleName();

    private String cdDist;
    private String cdUse;

    /**
     * Stays as this empty GetCodeRes when the request fails, so callers can read it without a null
     * check.
     */
    private GetCodeRes respone = new GetCodeRes();

    /**
     *  @param cdDist  code group ("10001" inquiry types, "10003" grade exam types)
     *  @param cdUse   "Y": codes in use only
     */
    public WorkGetCodeList(String cdDist, String cdUse) {
        this.cdDist = cdDist;
        this.cdUse = cdUse;
    }

    @Override
    public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr httpMgr = ProtocolMgr.getInstance(context);
        try {
            // Both filters are forwarded unchanged as strings.
            GetCodeReq req = new GetCodeReq(context, this.cdDist, this.cdUse);

            respone = (GetCodeRes)httpMgr.requestSyncGet(req);
        } catch (Exception e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetCodeRes getResponse() {
        return respone;
    }
}
