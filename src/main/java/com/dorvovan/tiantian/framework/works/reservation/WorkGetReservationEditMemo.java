/*
 * Updates the request memo of an existing reservation through a synchronous PUT. The PUT is built
 * from the reservation index and the new memo text, and the reply is kept for getResponse.
 */
package com.dorvovan.tiantian.framework.works.reservation;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetReservationEditMemoReq;
import com.dorvovan.tiantian.framework.protocols.GetReservationEditMemoRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetReservationEditMemo extends WorkWithSynch {
	private static String TAG = "WorkGetReservationEditMemo";
	private String rIdx;
    private String rRequestMemo ;

	/**
	 * Empty reply returned by getResponse until the PUT succeeds.
	 */
	private GetReservationEditMemoRes respone = new GetReservationEditMemoRes();

	public WorkGetReservationEditMemo(String rIdx, String rRequestMemo) {
		super();
		this.rIdx = rIdx;
		this.rRequestMemo = rRequestMemo;
	}
	
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
		try {
			GetReservationEditMemoReq req = new GetReservationEditMemoReq(context, rIdx, rRequestMemo);
			// Uses PUT, as the cancel work does, rather than the POST used when adding a
			// reservation. On any exception the error goes to setException and the previous reply
			// stays.
			respone = (GetReservationEditMemoRes)protocolMgr.requestSyncPut(req);
		} catch (Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetReservationEditMemoRes getResponse() {
		return respone;
	}
}
