/*
 * Sends a synchronous DELETE for the painting entry at sequence rpSeq of one reservation, given by
 * rIdx. doSynchWork stores the parsed reply, and getResponse returns it afterwards.
 */
package com.dorvovan.tiantian.framework.works.reservation;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetReservationPaintingRemoveReq;
import com.dorvovan.tiantian.framework.protocols.GetReservationPaintingRemoveRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetPaintingRemove extends WorkWithSynch {
	
	private static String TAG = WorkGetPaintingRemove.class.getSimpleName();
	
	private String rIdx;
	private String rpSeq;
	
	private GetReservationPaintingRemoveRes respone = new GetReservationPaintingRemoveRes();
	
	public WorkGetPaintingRemove(String rIdx, String rpSeq) {
		this.rIdx = rIdx;
		this.rpSeq = rpSeq;
	}

	@Override
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		ProtocolMgr tcpMgr = ProtocolMgr.getInstance(context);
		try {
			// The request uses requestSyncDelete, with rIdx and rpSeq as its only parameters
			// besides the context. On failure respone keeps its empty default and the exception
			// goes to setException.
			respone = (GetReservationPaintingRemoveRes) tcpMgr.requestSyncDelete(new GetReservationPaintingRemoveReq(context, rIdx, rpSeq));
		} catch(Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetReservationPaintingRemoveRes getResponse() {
		return respone;
	}
	

}
