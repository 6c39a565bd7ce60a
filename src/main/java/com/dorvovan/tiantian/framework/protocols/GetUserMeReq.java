/*
 * Parameterless request for the user/me path; it passes only the context to BaseProtocolReq and
 * types its reply as GetUserMeRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetUserMeReq extends BaseProtocolReq {

	public GetUserMeReq(Context context) {
		super(context);
	}
	@Override
	protected String getApiPath() {
		return "user/me";
	}

	@Override
	public Class<?> getResponseType() {
		return GetUserMeRes.class;
	}

}
