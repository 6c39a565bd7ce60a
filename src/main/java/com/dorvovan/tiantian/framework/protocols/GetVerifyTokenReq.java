/*
 * Sends an SMS verification code for checking: country, phone number, entered code, secret and
 * sslIdx go into the parameter map for sms/verifyToken, with GetVerifyTokenRes as the reply type.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetVerifyTokenReq extends BaseProtocolReq {

    public GetVerifyTokenReq (Context context,
                              String country,
                              String cellnumber, // SMS가 발송된 휴대번호 입니다.
                              String token, // 입력한 인증코드 입니다.
                              String secret,
                              String sslIdx ){
        super(context);

        // All five values are put without null checks, unlike GetUserUpdateReq, which skips null
        // arguments.
        getListParam().put("country", country);
        // The phone number travels under the key phone, not cellnumber.
        getListParam().put("phone", cellnumber);
        getListParam().put("secret", secret);
        getListParam().put("token", token);
        getListParam().put("sslIdx", sslIdx);
    }



    @Override
    protected String getApiPath() {
        return "sms/verifyToken";
    }

    @Override
    public Class<?> getResponseType( ) {
        return GetVerifyTokenRes.class;
    }
}
