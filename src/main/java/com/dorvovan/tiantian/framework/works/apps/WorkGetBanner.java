/*
 * Fetches banner data for one page with a blocking GET through the shared ProtocolMgr and keeps
 * the parsed reply for getResponse. The constructor stores the page and banner flag that
 * doSynchWork passes into the request. On a network, server or parse failure, the exception goes
 * to setException and the reply stays the empty object made with the instance.
 */
package com.dorvovan.tiantian.framework.works.apps;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocol.exception.BaseNetworkErrorException;
import com.dorvovan.tiantian.framework.protocol.exception.BaseParseErrorException;
import com.dorvovan.tiantian.framework.protocol.exception.BaseServerErrorException;
import com.dorvovan.tiantian.framework.protocols.GetBannerReq;
import com.dorvovan.tiantian.framework.protocols.GetBannerRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetBanner extends WorkWithSynch{
	
	//parameters
	private String bnHasBanner;
	private String page;
	
	//retrieve
	GetBannerRes respone = new GetBannerRes();

	/**
	 * The page comes first here, while GetBannerReq also takes the page before the flag.
	 */
	public WorkGetBanner(String page, String bnHasBanner) {
		this.bnHasBanner = bnHasBanner;
		this.page = page;
	}

	@Override
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		ProtocolMgr protocolMgr = ProtocolMgr.getInstance(context);
		try {
			// The field is assigned only if the request returns without throwing.
			respone = (GetBannerRes)protocolMgr.requestSyncGet(new GetBannerReq(context, page, bnHasBanner));
		} catch (BaseNetworkErrorException 
				| BaseServerErrorException
				| BaseParseErrorException e) {
			setException(e);
			e.printStackTrace();
		}
	}

	public GetBannerRes getResponse() {
		return respone;
	}
}
