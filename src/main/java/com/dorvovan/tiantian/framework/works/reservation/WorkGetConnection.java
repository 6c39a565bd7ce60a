/*
 * Posts a reservation connection record for one rIdx, with a type, message and room id, as a
 * synchronous request. The constructor fixes the values, doSynchWork posts them and stores the
 * parsed reply, and getResponse returns that reply afterwards.
 */
package com.dorvovan.tiantian.framework.works.reservation;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetReservationConnectionReq;
import com.dorvovan.tiantian.framework.protocols.GetReservationConnectionRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetConnection extends WorkWithSynch {
	
	private static String TAG = WorkGetConnection.class.getSimpleName();
	
	private String rIdx;
	private String rlType;
	private String rlMessage;
	private String rlRoomId;
	
	private GetReservationConnectionRes respone = new GetReservationConnectionRes();
	
	public WorkGetConnection(String rIdx, String rlType, String rlMessage, String rlRoomId) {
		this.rIdx = rIdx;
		this.rlType = rlType;
		this.rlMessage = rlMessage;
		this.rlRoomId = rlRoomId;
	}

	@Override
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		ProtocolMgr tcpMgr = ProtocolMgr.getInstance(context);
		try {
			// This work goes through requestSyncPost rather than requestSyncGet. On failure
			// respone keeps its empty default and the exception is kept through setException.
			respone = (GetReservationConnectionRes) tcpMgr.requestSyncPost(new GetReservationConnectionReq(context, rIdx, rlType, rlMessage, rlRoomId));
		} catch(Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetReservationConnectionRes getResponse() {
		return respone;
	}

	/**
	 * Returns the rlType given to the constructor, so the caller can read back which type this
	 * work sent alongside its response.
	 */
	public String getRlType() {
		return rlType;
	}
	

}
