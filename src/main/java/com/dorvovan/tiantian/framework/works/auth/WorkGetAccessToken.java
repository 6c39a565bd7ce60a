/*
 * Refreshes the login tokens as a synchronous work. The constructor reads atIdx and refreshToken
 * from the MyProfile preferences, and doSynchWork posts them in a GetAccessTokenReq. A successful
 * reply overwrites accessToken, refreshToken and atIdx in the same preferences.
 */
package com.dorvovan.tiantian.framework.works.auth;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetAccessTokenReq;
import com.dorvovan.tiantian.framework.protocols.GetAccessTokenRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetAccessToken extends WorkWithSynch {
	private static String TAG = "WorkGetAccessToken";
	
	// vars
	private String atIdx;
	private String refreshToken;

    // results
	private GetAccessTokenRes respone = new GetAccessTokenRes();

	public WorkGetAccessToken() {
		//preference
		PreferenceMgr prefs = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
		// Values are read when the work is built, not when it runs, so tokens saved in between by
		// a login are not used by this request.
		this.atIdx = prefs.getString("atIdx");
		this.refreshToken = prefs.getString("refreshToken");
	}

	@Override
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
		
		try {
			respone = (GetAccessTokenRes)protocolMgr.requestSyncPost(new GetAccessTokenReq(context, atIdx, refreshToken));

			// All three keys are replaced together, so the next refresh sends the index and
			// refresh token from this reply.
			if (respone.isSuccess()) {
				//Set Preferences
				PreferenceMgr pref = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MyProfile);
				pref.setString("accessToken", respone.getData().getAccessToken());
				pref.setString("refreshToken", respone.getData().getRefreshToken());
				pref.setString("atIdx", respone.getData().getAtIdx());
			}
		} catch (Exception e) {
			setException(e);
			e.printStackTrace();
		}		
	}

	public GetAccessTokenRes getResponse() {
		return respone;
	}
}
