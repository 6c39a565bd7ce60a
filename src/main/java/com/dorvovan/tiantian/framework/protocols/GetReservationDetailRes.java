/*
 * Carries the reply for one reservation's detail as a single nested data object, returned by
 * getData(). The data class gathers teacher, textbook, file, reservation timing, memo, cancel,
 * session timing, ra- and rs- prefixed records, fee confirmation, course and rating values. Almost
 * every value is a String, so callers must parse any number or date themselves. Only getters
 * exist, so callers read values and never change them.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

/**
 * 특정 수강정보
 */
public class GetReservationDetailRes extends BaseProtocolRes {

    /**
     * Returned as is by getData(), so it is null whenever the reply held no data object and
     * callers must check for null first.
     */
    data data;

    public GetReservationDetailRes.data getData() {
        return data;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing GetReservationDetailRes; it
     * carries every per-reservation value as a package-private field with a getter.
     */
    public class data {

        //강사 정보
        String tIdx ;
        String tUName  ;
        /**
         * Typed by this file's own tUsProfileImgUrl class, which groups three image variants under
         * one field.
         */
        tUsProfileImgUrl tUsProfileImgUrl;




        //교재
        String sbmIdx ;
        String sbmTitle ;




        //파일
        String rfDtRegist ;
        String rfIdx ;
        String rfKey ;
        String rfPresignedUrl ;
        String rfSeq;
        String rfUrl;


        //예약
        String rDate ; //예약일자
        /**
         * rDate and rDtRegist are both plain Strings, so comparing or sorting them by date depends
         * on the format the reply uses.
         */
        String rDtRegist ; //예약등록일

        String rTimeStart ;//수업시작 시간
        String rTimeEnd ;//예약종료 시간

        String ltIdx ; //수업번호
        /**
         * A separate field from ltIdx even though both carry the same existing comment; each has
         * its own getter and holds its own value.
         */
        String myClass ; //수업번호

        String rDuration ;//수업시간
        String rIdx ;//예약 고유번호
        String rRequestMemo  ; //신청 메모

        /**
         * Each element pairs a scmu_level with a scmu_url; getrRequestMemoUrl returns this same
         * list object, so changes made through the getter are seen by every later reader.
         */
        ArrayList<GetReservationDetailRes.rRequestMemoUrl> rRequestMemoUrl;
        // 신청 파일
        String rReviewIdxByS ;
        String rReviewIdxByT ;
        String rTtSpan ;
        String rTtStart ;


        //학생 정보
        String rCancelMemo ;  //예약취소 이유
        String rDtCancel ;  //예약취소일
        String sIdx   ;   // 학생관리번호

        // 학생 진행 /영상정보.
        String rSDuration ;  //학생 수업시간
        String rSEndAt ;  //학생 수업종료시간
        String rSStartAt  ;  //학생 수업시작시간

        // 강사 진행 영상
        String rTStartAt   ;   //강사 진행 시작 시간
        String rTEndAt  ;// 강사 진행 끝
        String rTDuration   ;  // 강사 진행 시간

        String raAmIdx ;
        String raAssignType ;
        String raCancelType ;
        String raDtRegist ;
        String raIdx ;
        String raMemo ;
        String raType ;

        String rsAmIdx ;
        String rsDtRegist ;
        String rsFailCauser ;
        String rsIdx ;
        String rsIndex ;
        String rsMemo ;
        String smCode ;

        /**
         * rsStatus is a String, so it can be compared directly with the status constants in
         * GetReservationReq such as COMPLETE or CANCEL.
         */
        String rsStatus ;






        /**
         * All four fee confirmation values are Strings; the amount-like and date-like values need
         * parsing before any arithmetic or comparison.
         */
        String rFeeConfirm ;  //수업비 확정
        String rFeeConfirmAmIdx ;  //수업비 확정자 번호
        String rFeeConfirmDate ; //수업비 확정 일자
        String rFeeConfirmMemo ; ////수업비 확정 메모

        //전체 수업정보 모음
        String  ccCode  ;
        String  ccDuration  ;
        String  ccLevel  ;
        String  ccPrice  ;
        String  ccType  ;
        String  ccUse  ;
        String  latestDtLesson  ;
        String  mainTeacherName  ;

        String vote  ;

        String tsIdx  ;
        public String getLatestDtLesson() {
            return latestDtLesson;
        }
        public String getMainTeacherName() {
            return mainTeacherName;
        }
        public String getMyClass() {
            return myClass;
        }

        //별점
        String evaluationDate ;
        String evaluationMessage  ;


        public String getCcCode() {
            return ccCode;
        }
        public String getCcDuration() {
            return ccDuration;
        }
        public String getCcLevel() {
            return ccLevel;
        }
        public String getCcPrice() {
            return ccPrice;
        }
        public String getCcType() {
            return ccType;
        }
        public String getCcUse() {
            return ccUse;
        }


        public String gettIdx() {
            return tIdx;
        }
        public String gettUName() {
            return tUName;
        }
        /**
         * Returns the nested image object itself rather than a copy, so it is null when the reply
         * held no image block.
         */
        public tUsProfileImgUrl gettUsProfileImgUrl() {
            return tUsProfileImgUrl;
        }
        public String getVote() {
            return vote;
        }
        public String getSmCode() {
            return smCode;
        }


        public String getsIdx() {
            return sIdx;
        }
        public String getLtIdx() {
            return ltIdx;
        }
        public String getEvaluationMessage() {
            return evaluationMessage;
        }


        public String getTsIdx() {
            return tsIdx;
        }
        public String getrDtRegist() {
            return rDtRegist;
        }
        public String getrDate() {
            return rDate;
        }


        public String getrCancelMemo() {
            return rCancelMemo;
        }
        public String getrDtCancel() {
            return rDtCancel;
        }
        public String getrDuration() {
            return rDuration;
        }

        public String getrIdx() {
            return rIdx;
        }
        public String getrRequestMemo() {
            return rRequestMemo;
        }
        /**
         * Hands out the live list rather than a copy.
         */
        public ArrayList<GetReservationDetailRes.rRequestMemoUrl> getrRequestMemoUrl() {
            return rRequestMemoUrl;
        }
        public String getrReviewIdxByS() {
            return rReviewIdxByS;
        }
        public String getrReviewIdxByT() {
            return rReviewIdxByT;
        }
        public String getrTimeEnd() {
            return rTimeEnd;
        }
        public String getrTimeStart() {
            return rTimeStart;
        }
        public String getrTtStart() {
            return rTtStart;
        }
        public String getrTtSpan() {
            return rTtSpan;
        }
        public String getrSEndAt() {
            return rSEndAt;
        }
        public String getrSStartAt() {
            return rSStartAt;
        }
        public String getrSDuration() {
            return rSDuration;
        }
        public String getrTDuration() {
            return rTDuration;
        }
        public String getrTEndAt() {
            return rTEndAt;
        }
        public String getrTStartAt() {
            return rTStartAt;
        }

        public String getRsAmIdx() {
            return rsAmIdx;
        }
        public String getRsDtRegist() {
            return rsDtRegist;
        }
        public String getRsFailCauser() {
            return rsFailCauser;
        }
        public String getRsIdx() {
            return rsIdx;
        }
        public String getRsIndex() {
            return rsIndex;
        }
        public String getRsMemo() {
            return rsMemo;
        }

        public String getRsStatus() {
            return rsStatus;
        }
        public String getrFeeConfirm() {
            return rFeeConfirm;
        }
        public String getrFeeConfirmAmIdx() {
            return rFeeConfirmAmIdx;
        }
        public String getrFeeConfirmDate() {
            return rFeeConfirmDate;
        }
        public String getrFeeConfirmMemo() {
            return rFeeConfirmMemo;
        }
        public String getSbmIdx() {
            return sbmIdx;
        }
        public String getSbmTitle() {
            return sbmTitle;
        }
        public String getRaMemo() {
            return raMemo;
        }
        public String getRaCancelType() {
            return raCancelType;
        }
        public String getRaAssignType() {
            return raAssignType;
        }
        public String getRaAmIdx() {
            return raAmIdx;
        }
        public String getRaType() {
            return raType;
        }
        public String getRaDtRegist() {
            return raDtRegist;
        }
        public String getRaIdx() {
            return raIdx;
        }

        public String getRfDtRegist() {
            return rfDtRegist;
        }
        public String getRfIdx() {
            return rfIdx;
        }
        public String getRfKey() {
            return rfKey;
        }
        public String getRfPresignedUrl() {
            return rfPresignedUrl;
        }
        public String getRfSeq() {
            return rfSeq;
        }
        public String getRfUrl() {
            return rfUrl;
        }
    }

    /**
     * Declared apart from the identically named class in GetReservationRes, so the two are
     * distinct types and an object of one cannot be assigned to the other without copying its
     * large, thumb and original values.
     */
    public class tUsProfileImgUrl {
        String large ;
        String thumb  ;
        String original ;

        public String getLarge() {
            return large;
        }

        public String getThumb() {
            return thumb;
        }

        public String getOriginal() {
            return original;
        }
    }

    /**
     * One attached memo file; its fields use underscore names unlike the rest of this file, and
     * the getters keep those names.
     */
    public class rRequestMemoUrl{
        String scmu_level ; //파일분류
        String scmu_url  ; // 파일경로

        public String getScmu_level() {
            return scmu_level;
        }

        public String getScmu_url() {
            return scmu_url;
        }
    }

}
