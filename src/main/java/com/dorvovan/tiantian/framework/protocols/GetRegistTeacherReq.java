/*
 * Builds the teacher sign-up request. The constructor copies each string argument into the base
 * request's parameter map, under a key spelled like the argument. The two overrides give the fixed
 * endpoint path and the class named as the reply. All parameters are put in the constructor, and
 * no other method here adds any.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

/**
 * auth/regist/teacher
 */
public class GetRegistTeacherReq extends BaseProtocolReq {
    /**
     * Takes 25 strings after the context and puts every one, in the order listed, with no check
     * for null or empty. The quoted key strings below, not the argument names, are what go into
     * the map, so renaming an argument changes nothing sent, but editing a key does.
     */
    public GetRegistTeacherReq(Context context
        , String smCode //회원구분 코드 10001:유저, 10002:강사, 10003:lms관리자
        , String uCountry //국가번호(ISO3166-1) 예)KOR
        , String uPhone //휴대전화번호 예)821012341234
        , String uPassword //비밀번호
        , String sslIdx //SMS Token String Index
        , String smsToken //SMS 인증코드
        , String smsSecret //암호화 된 문자열
        , String uId //이메일
        , String uName //이름
        , String smsTokenVerify //SMS 인증코드 확인
        , String recommenderUId //추천ID(idx <- email)
        , String uEmail //이메일
        , String uBirthday    //생년월일
        , String uGender  //성
        , String uAddr1   //국적/nation
        , String uAddr2   //거주국가/nation
        , String uAddr3   //시,도 위치
        , String uAddr4   //구,면 위치
        , String tTeachingExp //티칭에젹사항
        , String tFinalSchool //최종학교
        , String tFinalSchoolName //최종학교이름
        , String tFinalSchoolMajor //최종학교교전공
        , String tHasGradeExam //등급시험여부
        , String tGradeExamType //등급종류
        , String tGrade   //등급
        ) {
        super(context);
        getListParam().put("smCode", smCode);
        getListParam().put("uCountry", uCountry);
        getListParam().put("uPhone", uPhone);
        getListParam().put("uPassword", uPassword);
        // sslIdx, smsToken and smsSecret line up with the sslIdx, token and secret fields that
        // GetRequestTokenRes.data exposes.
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
        getListParam().put("tTeachingExp", tTeachingExp);
        getListParam().put("tFinalSchool", tFinalSchool);
        getListParam().put("tFinalSchoolName", tFinalSchoolName);
        getListParam().put("tFinalSchoolMajor", tFinalSchoolMajor);
        getListParam().put("tHasGradeExam", tHasGradeExam);
        getListParam().put("tGradeExamType", tGradeExamType);
        getListParam().put("tGrade", tGrade);
    }

    /**
     * The path is fixed and has no index segment, unlike the reservation requests, which append
     * rIdx.
     */
    @Override
    protected String getApiPath() {
        return "auth/regist/teacher";
    }

    /**
     * Names GetRegistTeacherRes as the reply; its data class carries no fields.
     */
    @Override
    public Class<?> getResponseType() {
        return GetRegistTeacherRes.class;
    }
}
