/*
 * Sends a score replacement as a synchronous POST built from sbmIdx, sbiIdxArray, sbmName, smCode
 * and rIdx. The reply is held as a GetReservationCancelRes, so getResponse exposes that type
 * rather than a score-specific one.
 */
package com.dorvovan.tiantian.framework.works.score;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetReplaceScoreReq;
import com.dorvovan.tiantian.framework.protocols.GetReservationCancelRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkReplaceScore extends WorkWithSynch {
	private static String TAG = "WorkReplaceScore";
    private String sbmIdx;
    private String sbiIdxArray;
    private String sbmName;
    private String smCode;
    private String rIdx;

	private GetReservationCancelRes respone = new GetReservationCancelRes(); //재사용

	/**
	 * Only stores the five strings; the request is built later in doSynchWork.
	 */
	public WorkReplaceScore(String sbmIdx, String sbiIdxArray, String sbmName, String smCode, String rIdx) {
		super();
		this.sbmIdx = sbmIdx;
		this.sbiIdxArray = sbiIdxArray;
        this.sbmName = sbmName;
        this.smCode = smCode;
        this.rIdx = rIdx;
	}
	
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
		try {
			// The context goes first, then the fields in constructor order.
			GetReplaceScoreReq req = new GetReplaceScoreReq(context, sbmIdx, sbiIdxArray, sbmName, smCode, rIdx);
			// If ProtocolMgr returns a different type, the ClassCastException is caught and
			// recorded by setException, and respone stays the empty default.
			respone = (GetReservationCancelRes)protocolMgr.requestSyncPost(req);
		} catch (Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetReservationCancelRes getResponse() {
		return respone;
	}
}
