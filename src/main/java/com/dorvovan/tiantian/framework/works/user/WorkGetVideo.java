/*
 * Fetches one page of video data synchronously through the protocol manager and keeps the parsed
 * response, which callers read with getResponse after the work runs. Network, server and parse
 * failures go to setException instead of being thrown.
 */
package com.dorvovan.tiantian.framework.works.user;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocol.exception.BaseNetworkErrorException;
import com.dorvovan.tiantian.framework.protocol.exception.BaseParseErrorException;
import com.dorvovan.tiantian.framework.protocol.exception.BaseServerErrorException;
import com.dorvovan.tiantian.framework.protocols.GetVideoReq;
import com.dorvovan.tiantian.framework.protocols.GetVideoRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetVideo extends WorkWithSynch {

    private String page;
    private String bnHasBanner;

    /**
     * Starts as an empty response, so getResponse returns a non-null object even before
     * doSynchWork runs or after a failed request.
     */
    GetVideoRes respone = new GetVideoRes();

    public WorkGetVideo(String page) {
        this.page = page;
    }

    @Override public void doSynchWork() {
        Context context = BaseApplication.getContext();
        ProtocolMgr mProtocolMgr = ProtocolMgr.getInstance(context);
        try {
            GetVideoReq req = new GetVideoReq(context, page);
            // Replaced only on success; if any of the three caught errors occurs, the earlier
            // value stays.
            respone = (GetVideoRes)mProtocolMgr.requestSyncGet(req);
        } catch (BaseNetworkErrorException e) {
            // Each catch passes the error to setException and prints it, so doSynchWork itself
            // returns normally.
            setException(e);
            e.printStackTrace();
        } catch (BaseServerErrorException e) {
            setException(e);
            e.printStackTrace();
        } catch (BaseParseErrorException e) {
            setException(e);
            e.printStackTrace();
        }
    }

    public GetVideoRes getResponse() {
        return respone;
    }

}
