/*
 * Request without parameters of its own, bound to the user/unbindUnionAccount path; the
 * constructor only hands the context to BaseProtocolReq, and the reply type is
 * workGetUnbindAccountRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetUnbindAccountReq extends BaseProtocolReq {

	public GetUnbindAccountReq(Context context) {
		super(context);
	}
	@Override
	protected String getApiPath() {
		return "user/unbindUnionAccount";
	}

	@Override
	public Class<?> getResponseType() {
		return workGetUnbindAccountRes.class;
	}

}
