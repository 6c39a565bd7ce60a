/*
 * Posts a new review for a reservation. The constructor stores five rating strings, a tag value
 * and a comment, doSynchWork sends them in one synchronous POST, and getResponse returns the reply
 * it keeps.
 */
package com.dorvovan.tiantian.framework.works.review;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetReviewAddReq;
import com.dorvovan.tiantian.framework.protocols.GetReviewAddRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetReviewAdd extends WorkWithSynch {
	private static String TAG = "WorkGetReviewAdd";
    private String rIdx;
    private String rvRate0;
    private String rvRate1;
    private String rvRate2;
    private String rvRate3;
    private String rvRate4;
    private String rvtTag;
    private String rvComment;
    private String sIdx;

	private GetReviewAddRes respone = new GetReviewAddRes();

	/**
	 * The five rates are separate strings passed on in the same order, rvRate0 through rvRate4, so
	 * swapping arguments here swaps them in the request.
	 */
	public WorkGetReviewAdd(String rIdx, String rvRate0, String rvRate1, String rvRate2, String rvRate3, String rvRate4, String rvtTag, String rvComment) {
		super();
		this.rIdx = rIdx;
        this.rvRate0 = rvRate0;
        this.rvRate1 = rvRate1;
        this.rvRate2 = rvRate2;
        this.rvRate3 = rvRate3;
        this.rvRate4 = rvRate4;
        this.rvtTag = rvtTag;
        this.rvComment = rvComment;
        this.sIdx=sIdx;
	}
	
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
		try {
			GetReviewAddReq req = new GetReviewAddReq(context, rIdx ,rvRate0, rvRate1, rvRate2, rvRate3, rvRate4,rvtTag,rvComment);
			// A failure in the POST or the cast leaves respone as the empty default and records
			// the exception on the base work.
			respone = (GetReviewAddRes)protocolMgr.requestSyncPost(req);
		} catch (Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetReviewAddRes getResponse() {
		return respone;
	}
}
