/*
 * Builds the password-change request: the constructor puts phone, SMS token, SMS secret, sslIdx
 * and the new password into the map from getListParam(), and the overrides supply the API path and
 * GetForgetPwRes as the reply type.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetForgetPwReq extends BaseProtocolReq{
	public GetForgetPwReq(Context context, String phone,String smsToken, String smsSecret, String sslIdx,String newPassword) {
		super(context);

		getListParam().put("uPhone", phone);
		getListParam().put("smsToken", smsToken);
		getListParam().put("smsSecret", smsSecret);
		getListParam().put("sslIdx", sslIdx);
		getListParam().put("newPassword", newPassword);
	}
	
	@Override
	protected String getApiPath() {
		return "auth/changePassword";
	}
	
	@Override
	public Class<?> getResponseType() {
		return GetForgetPwRes.class;
	}

}
