/*
 * Builds the sms/requestToken request with country and phone as its only parameters. The reply's
 * sslIdx, token and secret line up with GetRegistTeacherReq's sslIdx, smsToken and smsSecret
 * arguments.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

/**
 * sms/requestToken
 */
public class GetRequestTokenReq extends BaseProtocolReq {
   public GetRequestTokenReq(Context context
       , String country //국가번호 ex)KOR
       , String phone   //휴대전화 번호 예)821012341234
   ) {
       super(context);
       getListParam().put("country", country);
       getListParam().put("phone", phone);
    }

    @Override
    protected String getApiPath() {
        return "sms/requestToken";
    }

    @Override
    public Class<?> getResponseType() {
        return GetRequestTokenRes.class;
    }
}
