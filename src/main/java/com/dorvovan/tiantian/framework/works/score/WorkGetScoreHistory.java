/*
 * Fetches one page of score history through a synchronous GET, using the latest-score request and
 * reply types. The page is filtered by sIdx, smCode, amCode and sbsTitle, and the reply is kept
 * for getResponse.
 */
package com.dorvovan.tiantian.framework.works.score;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetScoreLatestReq;
import com.dorvovan.tiantian.framework.protocols.GetScoreLatestRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetScoreHistory extends WorkWithSynch {
	private static String TAG = "WorkGetScoreHistory";
	private GetScoreLatestRes respone = new GetScoreLatestRes();
	/**
	 * The page is held as an int and turned into text only when the request is built.
	 */
	private int page;
    private String sIdx ;
    private String smCode;
    private String amCode;
    private String sbsTitle;

	
	public WorkGetScoreHistory(int page,String sIdx, String smCode, String amCode, String sbsTitle) {
		super();
		this.page = page;
        this.sIdx = sIdx;
        this.smCode = smCode;
        this.amCode = amCode;
        this.sbsTitle = sbsTitle;
	}
	
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
		try {
			// String.valueOf converts the page, so page 2 is sent as "2". The filter strings are
			// passed through unchanged.
			GetScoreLatestReq req = new GetScoreLatestReq(context, String.valueOf(page), sIdx, smCode, amCode, sbsTitle);
			respone = (GetScoreLatestRes)protocolMgr.requestSyncGet(req);
		} catch (Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetScoreLatestRes getResponse() {
		return respone;
	}
}
