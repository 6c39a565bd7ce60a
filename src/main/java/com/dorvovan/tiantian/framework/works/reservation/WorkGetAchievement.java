/*
 * Fetches the achievement data with a synchronous GET that takes no arguments beyond the context.
 * doSynchWork stores the parsed GetAchievementRes, and getResponse hands it out afterwards.
 */
package com.dorvovan.tiantian.framework.works.reservation;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetAchievementReq;
import com.dorvovan.tiantian.framework.protocols.GetAchievementRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetAchievement extends WorkWithSynch {
	
	private static String TAG = WorkGetAchievement.class.getSimpleName();
	
	private GetAchievementRes respone = new GetAchievementRes();
	
	public WorkGetAchievement() {

	}

	@Override
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		ProtocolMgr tcpMgr = ProtocolMgr.getInstance(context);
		try {
			respone = (GetAchievementRes) tcpMgr.requestSyncGet(new GetAchievementReq(context));
			
		} catch(Exception e) {
			// A failed request is recorded on the base work through setException instead of being
			// rethrown. respone keeps its previous value, which on a first run is the empty
			// response.
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetAchievementRes getResponse() {
		return respone;
	}
}
