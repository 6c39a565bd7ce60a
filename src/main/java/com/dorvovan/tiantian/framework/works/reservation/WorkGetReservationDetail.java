/*
 * Loads the details of one reservation, given its index, with a synchronous GET and keeps the
 * result for getResponse.
 */
package com.dorvovan.tiantian.framework.works.reservation;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetReservationDetailReq;
import com.dorvovan.tiantian.framework.protocols.GetReservationDetailRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetReservationDetail extends WorkWithSynch {
	private static String TAG = "WorkGetReservationDetail";
	private String rIdx;
	/**
	 * Default empty reply, so getResponse has an object to return before the request runs or when
	 * it fails.
	 */
	private GetReservationDetailRes respone = new GetReservationDetailRes();

	public WorkGetReservationDetail(String rIdx) {
		super();
		this.rIdx = rIdx;
	}
	
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
		try {
			GetReservationDetailReq req = new GetReservationDetailReq(context, rIdx);
			// The field is replaced only after the GET returns and the cast to
			// GetReservationDetailRes succeeds.
			respone = (GetReservationDetailRes)protocolMgr.requestSyncGet(req);
		} catch (Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetReservationDetailRes getResponse() {
		return respone;
	}
}
