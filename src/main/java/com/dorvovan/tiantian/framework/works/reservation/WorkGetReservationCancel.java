/*
 * Cancels a reservation by sending its index and a cancel memo to the server as a synchronous PUT,
 * then keeps the typed reply for getResponse.
 */
package com.dorvovan.tiantian.framework.works.reservation;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetReservationCancelReq;
import com.dorvovan.tiantian.framework.protocols.GetReservationCancelRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetReservationCancel extends WorkWithSynch {
	private static String TAG = "WorkGetReservationCancel";
	private String rIdx;
    private String rCancelMemo;

	/**
	 * Empty placeholder that getResponse returns until a PUT completes and its reply is cast.
	 */
	private GetReservationCancelRes respone = new GetReservationCancelRes();

	public WorkGetReservationCancel(String rIdx, String rCancelMemo) {
		super();
		this.rIdx = rIdx;
		this.rCancelMemo = rCancelMemo;
	}
	
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
		try {
			GetReservationCancelReq req = new GetReservationCancelReq(context, rIdx, rCancelMemo);
			// The cast runs inside the try, so a reply of another type is caught and handed to
			// setException instead of reaching the caller.
			respone = (GetReservationCancelRes)protocolMgr.requestSyncPut(req);
		} catch (Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetReservationCancelRes getResponse() {
		return respone;
	}
}
