/*
 * Fetches the app's version information with one blocking POST through the shared ProtocolMgr and
 * keeps the parsed reply. doSynchWork must run before getResponse returns server data; until then,
 * or after a network, server or parse failure, getResponse returns the empty reply object created
 * with the instance.
 */
package com.dorvovan.tiantian.framework.works.apps;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocol.exception.BaseNetworkErrorException;
import com.dorvovan.tiantian.framework.protocol.exception.BaseParseErrorException;
import com.dorvovan.tiantian.framework.protocol.exception.BaseServerErrorException;
import com.dorvovan.tiantian.framework.protocols.GetAppVersionReq;
import com.dorvovan.tiantian.framework.protocols.GetAppVersionRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetAppVersion extends WorkWithSynch {
	
	//parameters
	private String diOs;
	
	//retrieve
	private GetAppVersionRes respone = new GetAppVersionRes();

	public WorkGetAppVersion(String diOs) {
		this.diOs = diOs;
	}

	@Override
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
		try {
			// The cast relies on ProtocolMgr answering a GetAppVersionReq with a GetAppVersionRes,
			// and the platform sent is always "ANDROID".
			respone = (GetAppVersionRes) protocolMgr.requestSyncPost(new GetAppVersionReq(context, "ANDROID"));
		} catch (BaseNetworkErrorException 
				| BaseServerErrorException
				| BaseParseErrorException e) {
			setException(e);
			e.printStackTrace();
		}
	}

	public GetAppVersionRes getResponse() {
		return respone;
	}
}
