/*
 * Fetches a score preview for a score index and a reservation index with a synchronous GET. The
 * two constructors differ only in whether a title is also kept, and getTitle hands that title
 * back.
 */
package com.dorvovan.tiantian.framework.works.score;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetScorePreviewReq;
import com.dorvovan.tiantian.framework.protocols.GetScorePreviewRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetScorePreview extends WorkWithSynch {
	private static String TAG = "WorkGetScorePreview";
	private GetScorePreviewRes respone = new GetScorePreviewRes();
	private String sbmIdx;
	private String title;
	String rIdx;
	
	/**
	 * Leaves title null, so getTitle returns null for works built with this constructor.
	 */
	public WorkGetScorePreview(String sbmIdx, String rIdx) {
		super();
		this.sbmIdx = sbmIdx;
		this.rIdx = rIdx;
	}
	
	/**
	 * The title stays on this object for getTitle and has no effect on the request.
	 */
	public WorkGetScorePreview(String title, String sbmIdx, String rIdx) {
		super();
		this.title = title;
		this.sbmIdx = sbmIdx;
		this.rIdx = rIdx;
	}
	
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
		try {
			// Only sbmIdx and rIdx go into the request, so both constructors produce the same
			// server call.
			GetScorePreviewReq req = new GetScorePreviewReq(context, sbmIdx, rIdx);
			respone = (GetScorePreviewRes)protocolMgr.requestSyncGet(req);
		} catch (Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetScorePreviewRes getResponse() {
		return respone;
	}
	
	public String getTitle() {
		return title;
	}
	
}
