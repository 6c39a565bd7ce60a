/*
 * Logs out a session as a synchronous work by sending atIdx and refreshToken in a GetLogOutReq
 * with a PUT through ProtocolMgr. The reply is kept for getResponse, and any failure is recorded
 * through setException.
 */
package com.dorvovan.tiantian.framework.works.auth;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetLogOutReq;
import com.dorvovan.tiantian.framework.protocols.GetLogOutRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetLogOut extends WorkWithSynch {
	private static String TAG = "WorkGetLogOut";

	// vars
	private String atIdx;
	private String refreshToken;

	// result
	private GetLogOutRes respone = new GetLogOutRes();

	public WorkGetLogOut(String atIdx, String refreshToken) {
		this.atIdx = atIdx;
		this.refreshToken = refreshToken;
	}

	@Override
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);

		try {
			// No preferences are changed here; stored tokens stay as they were whatever the reply
			// says.
			respone = (GetLogOutRes)protocolMgr.requestSyncPut(new GetLogOutReq(context, atIdx, refreshToken));
		} catch (Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}

	public GetLogOutRes getResponse() {
		return respone;
	}
}
