/*
 * Fetches the reservation class status with a synchronous GET. It then copies the three counts
 * into the MyProfile preferences under classCount, waitCount and completeCount. The parsed
 * response also stays available through getResponse.
 */
package com.dorvovan.tiantian.framework.works.reservation;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetReservationClassStatusReq;
import com.dorvovan.tiantian.framework.protocols.GetReservationClassStatusRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetClassStatus extends WorkWithSynch {
	
	private static String TAG = WorkGetClassStatus.class.getSimpleName();
	
	private GetReservationClassStatusRes respone = new GetReservationClassStatusRes();
	
	public WorkGetClassStatus() {

	}

	@Override
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		ProtocolMgr tcpMgr = ProtocolMgr.getInstance(context);
		try {
			respone = (GetReservationClassStatusRes) tcpMgr.requestSyncGet(new GetReservationClassStatusReq(context));
			
			// The preferences are written only after the request returns. If getData() is null or
			// a write throws, the catch records the exception, but respone already holds the new
			// reply and any counts written before the failure stay stored.
			PreferenceMgr pfMgr = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MyProfile);
			pfMgr.setString("classCount", respone.getData().getClassCount());
			pfMgr.setString("waitCount", respone.getData().getWaitCount());
			pfMgr.setString("completeCount", respone.getData().getCompleteCount());
			
		} catch(Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetReservationClassStatusRes getResponse() {
		return respone;
	}
}
