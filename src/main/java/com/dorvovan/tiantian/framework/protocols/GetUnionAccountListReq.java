/*
 * Parameterless request for the user/unionAccountList path; the constructor passes only the
 * context to BaseProtocolReq, and replies are typed as GetUnionAccountListRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetUnionAccountListReq extends BaseProtocolReq {

	public GetUnionAccountListReq(Context context) {
		super(context);
	}
	@Override
	protected String getApiPath() {
		return "user/unionAccountList";
	}

	@Override
	public Class<?> getResponseType() {
		return GetUnionAccountListRes.class;
	}

}
