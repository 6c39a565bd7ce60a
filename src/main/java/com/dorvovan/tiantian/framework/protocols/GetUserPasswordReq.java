/*
 * Builds the password-change request, putting both passwords into the parameter map, targeting
 * user/password and naming GetUserPasswordRes as the reply type.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

/**
 * 설명 : 계정비밀번호 변경
 *
 * Parameter
 * 변수명	설명
 * oldPassword	현재 패스워드
 * newPassword	변경할 패스워드
 */
public class GetUserPasswordReq extends BaseProtocolReq {

    /**
     * uNewPassWord is sent under the key newPassword, not under its parameter name.
     */
    public GetUserPasswordReq(Context context, String oldPassword, String uNewPassWord){
        super(context);
        getListParam().put("oldPassword", oldPassword);
        getListParam().put("newPassword", uNewPassWord);
    }
    @Override
    protected String getApiPath() {
        return "user/password";
    }

    @Override
    public Class<?> getResponseType( ) {
        return GetUserPasswordRes.class;
    }
}
