/*
 * Login request for a union account: the constructor stores uIdx and uId in the base class's
 * parameter map under those same keys, targets auth/unionAccountLogin and types the reply as
 * GetUnionAccountLoginRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetUnionAccountLoginReq extends BaseProtocolReq {

	public GetUnionAccountLoginReq(Context context, String uIdx, String uId) {
		super(context);
		getListParam().put("uIdx", uIdx);
		getListParam().put("uId", uId);
	}
	@Override
	protected String getApiPath() {
		return "auth/unionAccountLogin";
	}

	@Override
	public Class<?> getResponseType() {
		return GetUnionAccountLoginRes.class;
	}

}
