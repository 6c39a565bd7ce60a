/*
 * Fetches the painting data of type rpType for one reservation, given by rIdx, with a synchronous
 * GET. doSynchWork stores the parsed reply, and getType returns the rpType the work was built
 * with, alongside getResponse.
 */
package com.dorvovan.tiantian.framework.works.reservation;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetReservationPaintingReq;
import com.dorvovan.tiantian.framework.protocols.GetReservationPaintingRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetPainting extends WorkWithSynch {
	
	private static String TAG = WorkGetPainting.class.getSimpleName();
	
	private String rIdx;
	private String rpType;
	
	private GetReservationPaintingRes respone = new GetReservationPaintingRes();
	
	public WorkGetPainting(String rIdx, String rpType) {
		this.rIdx = rIdx;
		this.rpType = rpType;
	}

	@Override
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		ProtocolMgr tcpMgr = ProtocolMgr.getInstance(context);
		try {
			// If the request throws, setException records it and respone stays the empty response
			// created with the object.
			respone = (GetReservationPaintingRes) tcpMgr.requestSyncGet(new GetReservationPaintingReq(context, rIdx, rpType));
		} catch(Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetReservationPaintingRes getResponse() {
		return respone;
	}

	public String getType() {
		return rpType;
	}
	

}
