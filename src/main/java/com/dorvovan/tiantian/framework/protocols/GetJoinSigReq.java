/*
 * Requests entry to a reservation by appending rIdx to the path, with GetJoinSigRes as the reply
 * type.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetJoinSigReq extends BaseProtocolReq{
	
	String rIdx;
	
	public GetJoinSigReq(Context context, String rIdx) {
		super(context);
		this.rIdx = rIdx;
	}
	
	@Override
	protected String getApiPath() {
		// For rIdx "12" the path is reservation/enter/12; rIdx is fixed in the constructor, so one
		// instance always targets one reservation.
		return "reservation/enter"+"/"+rIdx;
	}
	
	@Override
	public Class<?> getResponseType() {
		return GetJoinSigRes.class;
	}

}
