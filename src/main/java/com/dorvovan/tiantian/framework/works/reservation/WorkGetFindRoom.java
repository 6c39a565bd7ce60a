/*
 * Looks up the room for one reservation, given by rIdx, with a synchronous GET. doSynchWork stores
 * the parsed GetReservationFindRoomRes, and getResponse returns it afterwards.
 */
package com.dorvovan.tiantian.framework.works.reservation;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetReservationFindRoomReq;
import com.dorvovan.tiantian.framework.protocols.GetReservationFindRoomRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetFindRoom extends WorkWithSynch {
	
	private static String TAG = WorkGetFindRoom.class.getSimpleName();
	
	private String rIdx;
	
	/**
	 * Holds an empty response until doSynchWork succeeds and keeps it if the request throws; in
	 * that case the exception is kept through setException.
	 */
	private GetReservationFindRoomRes respone = new GetReservationFindRoomRes();
	
	public WorkGetFindRoom(String rIdx) {
		this.rIdx = rIdx;
	}

	@Override
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		ProtocolMgr tcpMgr = ProtocolMgr.getInstance(context);
		try {
			respone = (GetReservationFindRoomRes) tcpMgr.requestSyncGet(new GetReservationFindRoomReq(context, rIdx));
		} catch(Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetReservationFindRoomRes getResponse() {
		return respone;
	}
}
