package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

/**
 * 설명 : 회원수정
 *
 * Parameter
 * 변수명	설명
 * uId	회원 아이디
 * uPhoneCountry	폰 국가코드
 * uPhone	폰 번호
 * uPassword	비밀번호
 * uEmail	이메일
 * uName	이름
 * uAddr1	국가
 * uAddr2	도시
 * uAddr3	주소
 * uAddr4	우편번호
 * uGender	성별
 */
public class GetUserUpdateReq  extends BaseProtocolReq{

    /**
     * Twelve positional String parameters, so swapping two still compiles. msCode sits between
     * uEmail and uName and is not in the parameter list above.
     */
    public GetUserUpdateReq(Context context,
                            String uId,
                            String uPhoneCountry,
                            String uPhone,
                            String   uPassword,
                            String   uEmail,
                            String   msCode,
                            String uName,
                            String   uAddr1,
                            String   uAddr2,
                            String   uAddr3,
                            String   uAddr4,
                            String   uGender){
        super(context);

        // A value is added only when it is non-null, so null leaves that key out entirely while an
        // empty string is still sent.
        if(uId != null)getListParam().put("uId", uId);                          // 	아이디
        if(uPhoneCountry != null) getListParam().put("uPhoneCountry", uPhoneCountry);          // 	폰 국가코드
        if(uPhone != null) getListParam().put("uPhone", uPhone);                // 	폰 번호
        if(uPassword != null) getListParam().put("uPassword", uPassword);
        if(uEmail != null) getListParam().put("uEmail", uEmail);
        if(msCode != null) getListParam().put("msCode", msCode);
        if(uName != null) getListParam().put("uName", uName);
        if(uAddr1 != null) getListParam().put("uAddr1", uAddr1);
        if(uAddr2 != null) getListParam().put("uAddr2", uAddr2);
        if(uAddr3 != null) getListParam().put("uAddr3", uAddr3);
        if(uAddr4 != null) getListParam().put("uAddr4", uAddr4);
        if(uGender != null) getListParam().put("uGender", uGender);                   // 	male : "M" / female : "F"
    }



    @Override
    protected String getApiPath() {
        return "user/update";
    }

    @Override
    public Class<?> getResponseType( ) {
        return GetUserUpdateRes.class;
    }
}
