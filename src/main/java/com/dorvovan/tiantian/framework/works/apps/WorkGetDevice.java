/*
 * Registers the device's push token with the server as a synchronous work. On a successful reply
 * it saves the returned device index under diIdx in the MyProfile preferences, and any exception
 * is recorded through setException.
 */
package com.dorvovan.tiantian.framework.works.apps;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetDeviceReq;
import com.dorvovan.tiantian.framework.protocols.GetDeviceRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetDevice extends WorkWithSynch {
	private static String TAG = "WorkGetDevice";
	
	//parameters
	private String diPushToken;

	//retrieve syncing
	private GetDeviceRes respone = new GetDeviceRes();

	public WorkGetDevice(String diPushToken) {
		this.diPushToken = diPushToken;
	}

	@Override
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
		
		try {
			respone = (GetDeviceRes)protocolMgr.requestSyncPost(new GetDeviceReq(context, diPushToken));
			
			// The index is stored only when isSuccess is true, so a failed registration leaves any
			// earlier diIdx untouched.
			if (respone.isSuccess()) {
				//Set Preferences
				PreferenceMgr prefs = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MyProfile);
				prefs.setString("diIdx", respone.getData().getDiIdx());
			}
		} catch (Exception e) {
			setException(e);
			e.printStackTrace();
		}		
	}

	public GetDeviceRes getResponse() {
		return respone;
	}
}
