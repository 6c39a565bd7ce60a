/*
 * Posts painting content rpContent at sequence rpSeq for one reservation, given by rIdx, as a
 * synchronous request. The constructor fixes the three values, and the caller reads doSynchWork's
 * parsed reply through getResponse.
 */
package com.dorvovan.tiantian.framework.works.reservation;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetReservationPaintingInputReq;
import com.dorvovan.tiantian.framework.protocols.GetReservationPaintingInputRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetPaintingInput extends WorkWithSynch {
	
	private static String TAG = WorkGetPaintingInput.class.getSimpleName();
	
	private String rIdx;
	private String rpSeq;
	private String rpContent;
	
	private GetReservationPaintingInputRes respone = new GetReservationPaintingInputRes();
	
	public WorkGetPaintingInput(String rIdx, String rpSeq, String rpContent) {
		this.rIdx = rIdx;
		this.rpSeq = rpSeq;
		this.rpContent = rpContent;
	}

	@Override
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		ProtocolMgr tcpMgr = ProtocolMgr.getInstance(context);
		try {
			// This goes through requestSyncPost, whereas WorkGetPainting reads with
			// requestSyncGet. A thrown exception leaves respone as the empty response and is
			// recorded with setException.
			respone = (GetReservationPaintingInputRes) tcpMgr.requestSyncPost(new GetReservationPaintingInputReq(context, rIdx, rpSeq, rpContent));
		} catch(Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetReservationPaintingInputRes getResponse() {
		return respone;
	}
	
	
}
