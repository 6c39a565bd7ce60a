/*
 * Fetches one page of system scores through a synchronous GET, filtered by sIdx, smCode, amCode
 * and sbsTitle, and keeps the reply. getPage returns the page number this work requested,
 * alongside the reply from getResponse.
 */
package com.dorvovan.tiantian.framework.works.score;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetScoreSystemReq;
import com.dorvovan.tiantian.framework.protocols.GetScoreSystemRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetScoreSystem extends WorkWithSynch {
	private static String TAG = "WorkGetScoreSystem";
	private GetScoreSystemRes respone = new GetScoreSystemRes();
	/**
	 * Page number as passed to the constructor; it stays as an int here and becomes text only for
	 * the request.
	 */
	private int page;
    private String sIdx ;
    private String smCode;
    private String amCode;
    private String sbsTitle;

	
	public WorkGetScoreSystem(int page, String sIdx, String smCode, String amCode, String sbsTitle) {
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
			// The page int is sent as its decimal text, so 3 becomes "3".
			GetScoreSystemReq req = new GetScoreSystemReq(context, String.valueOf(page), sIdx, smCode, amCode, sbsTitle);
			respone = (GetScoreSystemRes)protocolMgr.requestSyncGet(req);
		} catch (Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the page given to the constructor, not a value read from the reply.
	 */
	public int getPage() {
		return page;
	}

	public GetScoreSystemRes getResponse() {
		return respone;
	}
}
