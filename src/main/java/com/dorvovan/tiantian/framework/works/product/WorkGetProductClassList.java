/*
 * Fetches a product class list for one pdIdx, ccCode, ccType and amCode with a synchronous GET.
 * The constructor captures the four values, doSynchWork sends them as a GetProductClassListReq,
 * and the caller reads the parsed result through getResponse after the work has run.
 */
package com.dorvovan.tiantian.framework.works.product;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocols.GetProductClassListReq;
import com.dorvovan.tiantian.framework.protocols.GetProductClassListRes;
import com.dorvovan.tiantian.framework.worker.WorkWithSynch;

public class WorkGetProductClassList extends WorkWithSynch {
	
	private static String TAG = WorkGetProductClassList.class.getSimpleName();
	
	private String pdIdx;
	private String ccCode;
	private String ccType;
	private String amCode;
	
	/**
	 * The field starts as an empty response, so getResponse returns an object even when
	 * doSynchWork never ran or the request threw before the assignment.
	 */
	private GetProductClassListRes respone = new GetProductClassListRes();
	
	public WorkGetProductClassList(String pdIdx, String ccCode, String ccType, String amCode) {
		this.pdIdx = pdIdx;
		this.ccCode = ccCode;
		this.ccType = ccType;
		this.amCode = amCode;
	}

	@Override
	public void doSynchWork() {
		Context context = BaseApplication.getContext();
		ProtocolMgr tcpMgr = ProtocolMgr.getInstance(context);
		try {
			respone = (GetProductClassListRes) tcpMgr.requestSyncGet(new GetProductClassListReq(context, pdIdx, ccCode, ccType, amCode));
			
		} catch(Exception e) {
			setException(e);
			e.printStackTrace();
		}
	}
	
	public GetProductClassListRes getResponse() {
		return respone;
	}
}
