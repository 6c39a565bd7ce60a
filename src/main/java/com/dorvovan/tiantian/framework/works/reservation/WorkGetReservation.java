/*
 * Sends a reservation add-or-update call to the server as a synchronous POST and keeps the typed
 * reply. The constructor only stores eleven strings. doSynchWork builds the request from them plus
 * the application context, and getResponse returns whatever reply object is held, so doSynchWork
 * must run first for it to carry server data.
 */
package com.dorvovan.tiantian.framework.works.reservation;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetReservationAddNUpdateReq;
import com.dorvovan.tiantian.framework.protocols.GetReservationAddNUpdateRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetReservation extends WorkWithSynch {
	private static String TAG = "WorkGetReservation";
	private String rIdx;
    private String ccCode;
    private String sIdx;
    private String rTimeStart;
    private String sbmIdx;
    private String tIdx;
    private String rRequestMemo;
    private String raAssignType;
    private String rUtcAddHour;
    private String ssIdxArray;
    private String rTitle;

	/**
	 * Starts as an empty reply, so getResponse has an object to return before doSynchWork runs or
	 * after it fails.
	 */
	private GetReservationAddNUpdateRes respone = new GetReservationAddNUpdateRes();

	public WorkGetReservation(String rIdx, String ccCode, String sIdx, String rTimeStart,  String sbmIdx, String tIdx, String rRequestMemo, String raAssignType, String rUtcAddHour, String ssIdxArray, String rTitle) {
		super();
		this.rIdx = rIdx;
		this.ccCode = ccCode;
		this.sIdx = sIdx;
		this.rTimeStart = rTimeStart;
		this.ssIdxArray = ssIdxArray;
        this.sbmIdx  = sbmIdx;
        this.tIdx = tIdx;
        this.rRequestMemo = rRequestMemo;
        this.raAssignType = raAssignType;
        this.rUtcAddHour = rUtcAddHour;
        this.rTitle = rTitle;
	}
	
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
		try {
			// The context goes first and the fields follow in constructor-parameter order, so
			// ssIdxArray is passed after rUtcAddHour even though it is assigned earlier.
			GetReservationAddNUpdateReq req = new GetReservationAddNUpdateReq(context, rIdx, ccCode, sIdx, rTimeStart, sbmIdx, tIdx, rRequestMemo, raAssignType, rUtcAddHour, ssIdxArray, rTitle);
			respone = (GetReservationAddNUpdateRes)protocolMgr.requestSyncPost(req);
		} catch (Exception e) {
			// Any failure, including a reply that fails the cast, is recorded on the base work and
			// respone keeps its earlier value.
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetReservationAddNUpdateRes getResponse() {
		return respone;
	}
}
