/*
 * Builds a student registration request to auth/regist/student in one of two forms, chosen by
 * which constructor the caller uses. Each constructor puts its arguments into the parameter map
 * under keys matching the parameter names, and both read the reply as GetRegistStudentRes. The
 * shorter form sends three address lines and amCode. The longer form adds sslIdx, the sms-prefixed
 * values, uId, contact fields, a fourth address line and the s-prefixed fields, but sends no
 * amCode.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

public class GetRegistStudentReq extends BaseProtocolReq {

    /**
     * 짧은 가입 요청. extra 값은 전송하지 않는다.
     */
    public GetRegistStudentReq(Context context, String smCode, String uCountry, String uPhone, String uPassword, String uName, String extra, String uAddr1, String uAddr2, String uAddr3, String amCode){
        super(context);
        // Every argument is a String matched by position, so swapping two at a call site still
        // compiles and sends each value under the wrong key.
        getListParam().put("smCode", smCode);
        getListParam().put("uCountry", uCountry);
        getListParam().put("uPhone", uPhone);
        getListParam().put("uPassword", uPassword);
        getListParam().put("uName", uName);
        getListParam().put("uAddr1", uAddr1);
        getListParam().put("uAddr2", uAddr2);
        getListParam().put("uAddr3", uAddr3);
        // Only this constructor sends amCode, because the longer form has no amCode argument.
        getListParam().put("amCode", amCode);
    }

    /**
     * The overloads differ by argument count, 10 strings versus 23 after context. In this form
     * uName comes after uId, while in the shorter form it follows uPassword directly.
     */
    public GetRegistStudentReq(Context context,
                       String smCode,
                       String uCountry,
                       String uPhone,
                       String uPassword,
                       String sslIdx,
                       String smsToken,
                       String smsSecret,
                       String uId,
                       String uName,
                       String smsTokenVerify,
                       String recommenderUId,
                       String uEmail,
                       String uBirthday,
                       String uGender,
                       String uAddr1,
                       String uAddr2,
                       String uAddr3,
                       String uAddr4,
                       String sLessonExp,
                       String sHasGradeExam,
                       String sGradeExamType,
                       String sGrade,
                       String sCurrentCourse
    ) {
        super(context);
        getListParam().put("smCode", smCode);
        getListParam().put("uCountry", uCountry);
        getListParam().put("uPhone", uPhone);
        getListParam().put("uPassword", uPassword);
        // Null arguments are handed to put unchanged, and what happens to them afterwards is
        // decided by the map and request handling in BaseProtocolReq.
        getListParam().put("sslIdx", sslIdx);
        getListParam().put("smsToken", smsToken);
        getListParam().put("smsSecret", smsSecret);
        getListParam().put("uId", uId);
        getListParam().put("uName", uName);
        getListParam().put("smsTokenVerify", smsTokenVerify);
        getListParam().put("recommenderUId", recommenderUId);
        getListParam().put("uEmail", uEmail);
        getListParam().put("uBirthday", uBirthday);
        getListParam().put("uGender", uGender);
        getListParam().put("uAddr1", uAddr1);
        getListParam().put("uAddr2", uAddr2);
        getListParam().put("uAddr3", uAddr3);
        getListParam().put("uAddr4", uAddr4);
        getListParam().put("sLessonExp", sLessonExp);
        // sHasGradeExam is a String, not a boolean, so the caller decides its exact text form.
        getListParam().put("sHasGradeExam", sHasGradeExam);
        getListParam().put("sGradeExamType", sGradeExamType);
        getListParam().put("sGrade", sGrade);
        getListParam().put("sCurrentCourse", sCurrentCourse);
    }

    @Override
    protected String getApiPath() {
        return "auth/regist/student";
    }

    @Override
    public Class<?> getResponseType() {
        return GetRegistStudentRes.class;
    }
}
