/*
 * Fetches a class count tied to one reservation index through a synchronous GET and stores the
 * typed reply. doSynchWork must run before getResponse returns server data.
 */
package com.dorvovan.tiantian.framework.works.reservation;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetReservationClassCountReq;
import com.dorvovan.tiantian.framework.protocols.GetReservationClassCountRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetReservationClassCount extends WorkWithSynch {
	private static String TAG = "WorkGetReservationClassCount";
	private String rIdx;

	private GetReservationClassCountRes respone = new GetReservationClassCountRes();

	public WorkGetReservationClassCount(String rIdx) {
		super();
		this.rIdx = rIdx;
	}
	
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
		try {
			GetReservationClassCountReq req = new GetReservationClassCountReq(context, rIdx);
			// If the GET or the cast throws, setException records the error and respone stays the
			// empty instance made when the object was built.
			respone = (GetReservationClassCountRes)protocolMgr.requestSyncGet(req);
		} catch (Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetReservationClassCountRes getResponse() {
		return respone;
	}
}
