/*
 * Reads the review tied to one reservation index through a synchronous GET and holds the typed
 * reply for getResponse.
 */
package com.dorvovan.tiantian.framework.works.review;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetReviewReq;
import com.dorvovan.tiantian.framework.protocols.GetReviewRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetReview extends WorkWithSynch {
	private static String TAG = "WorkGetReview";
	private String rIdx;

	private GetReviewRes respone = new GetReviewRes();

	public WorkGetReview(String rIdx) {
		super();
		this.rIdx = rIdx;
	}
	
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
		try {
			GetReviewReq req = new GetReviewReq(context, rIdx);
			// The placeholder reply is replaced only once the call returns and the cast to
			// GetReviewRes succeeds. Otherwise setException holds the error.
			respone = (GetReviewRes)protocolMgr.requestSyncGet(req);
		} catch (Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetReviewRes getResponse() {
		return respone;
	}
}
