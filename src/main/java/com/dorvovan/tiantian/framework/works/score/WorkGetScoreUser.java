/*
 * Fetches one page of scores through GetScoreMeReq with a synchronous GET, filtered by smCode,
 * amCode and sbsTitle. Unlike the history and system works, it takes no sIdx. The page and the
 * typed reply are both readable afterwards.
 */
package com.dorvovan.tiantian.framework.works.score;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetScoreMeReq;
import com.dorvovan.tiantian.framework.protocols.GetScoreMeRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetScoreUser extends WorkWithSynch {
	private static String TAG = "WorkGetScoreUser";
	private GetScoreMeRes respone = new GetScoreMeRes();
	private int page;
    private String smCode;
    private String amCode;
    private String sbsTitle;

	
	/**
	 * Stores the page as an int and the three filters as strings, in the order the request expects
	 * them.
	 */
	public WorkGetScoreUser(int page, String smCode, String amCode, String sbsTitle) {
		super();
		this.page = page;
        this.smCode = smCode;
        this.amCode = amCode;
        this.sbsTitle = sbsTitle;
	}
	
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
		try {
			// The page becomes text through String.valueOf, so page 1 is sent as "1".
			GetScoreMeReq req = new GetScoreMeReq(context, String.valueOf(page), smCode, amCode, sbsTitle);
			respone = (GetScoreMeRes)protocolMgr.requestSyncGet(req);
		} catch (Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Echoes the page number this work was built with, whatever the reply holds.
	 */
	public int getPage() {
		return page;
	}

	public GetScoreMeRes getResponse() {
		return respone;
	}
}
