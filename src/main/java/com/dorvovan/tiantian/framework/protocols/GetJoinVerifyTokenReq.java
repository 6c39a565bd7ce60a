/*
 * Sends the sign-up SMS verification: the constructor copies country, phone, secret, token and
 * sslIdx into the parameter map under keys of the same names, and GetJoinVerifyTokenRes is named
 * as the reply type.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetJoinVerifyTokenReq extends BaseProtocolReq {
	public GetJoinVerifyTokenReq(Context context, String country, String phone, String token, String secret,
								 String sslIdx) {
		super(context);
		
		getListParam().put("country", country);
		getListParam().put("phone", phone);
		getListParam().put("secret", secret);
		getListParam().put("token", token);
		getListParam().put("sslIdx", sslIdx);
	}

	@Override
	protected String getApiPath() {
		return "sms/joinVerifyToken";
	}

	@Override
	public Class<?> getResponseType() {
		return GetJoinVerifyTokenRes.class;
	}
}
