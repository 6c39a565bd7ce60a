/*
 * Describes the reply to the reservation request as a tree of plain holders: data groups one
 * reservation, one score and one teacher, and teacher in turn holds a usProfileImgUrl. Every leaf
 * value is kept as a String, including counts, prices, durations and times, so any arithmetic or
 * date handling happens in the caller after parsing. The classes declare fields and getters only,
 * with no setters or logic, and each getter returns its field as stored, so any member may be null
 * if it was never assigned. Callers reach a value by chaining getData, then a group getter, then a
 * field getter.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

/**
 * 수업신청
 */
public class GetReservationAddNUpdateRes extends BaseProtocolRes {
    /**
     * Holds three variants of one profile image, each a separate string. Nothing here links them
     * to the teacher's usProfileImg string, which is kept alongside as its own field.
     */
    public class usProfileImgUrl {
        String large;
        String original;
        String thumb;

        public String getLarge() {
            return large;
        }

        public String getOriginal() {
            return original;
        }

        public String getThumb() {
            return thumb;
        }
    }
    /**
     * Teacher summary attached to the reservation. Getters whose field starts with a lowercase
     * prefix letter keep that letter, as in gettIdx and getuName, so the names must be typed
     * exactly.
     */
    public class teacher {
        /**
         * GetReservationClassCountRes.data has a field of the same name.
         */
        String myClass;
        String tFinalRIdx;
        String tFinalSIdx;
        String tIdx;
        String tLessonCount;
        String uAddr1;
        String uAddr2;
        String uGender;
        String uId;
        String uIdx;
        String uName;
        String usProfileImg;
        /**
         * Field and type share the name usProfileImgUrl. In this declaration the simple name
         * resolves to the type, and in getUsProfileImgUrl's return statement it resolves to the
         * field.
         */
        usProfileImgUrl usProfileImgUrl;

        public String getMyClass() {
            return myClass;
        }

        public String getUsProfileImg() {
            return usProfileImg;
        }

        public usProfileImgUrl getUsProfileImgUrl() {
            return usProfileImgUrl;
        }

        public String gettFinalRIdx() {
            return tFinalRIdx;
        }

        public String gettFinalSIdx() {
            return tFinalSIdx;
        }

        public String gettIdx() {
            return tIdx;
        }

        public String gettLessonCount() {
            return tLessonCount;
        }

        public String getuAddr1() {
            return uAddr1;
        }

        public String getuAddr2() {
            return uAddr2;
        }

        public String getuGender() {
            return uGender;
        }

        public String getuId() {
            return uId;
        }

        public String getuIdx() {
            return uIdx;
        }

        public String getuName() {
            return uName;
        }
    }
    /**
     * Score linked to the reservation. Its sbmIdx and reservation.sbmIdx are separate fields, and
     * this class does nothing to keep them equal.
     */
    public class score {
        String sbIdx;
        String sbmCountPage;
        String sbmIdx;
        String sbmTitle;
        String sbsIdx;

        public String getSbIdx() {
            return sbIdx;
        }

        public String getSbmCountPage() {
            return sbmCountPage;
        }

        public String getSbmIdx() {
            return sbmIdx;
        }

        public String getSbmTitle() {
            return sbmTitle;
        }

        public String getSbsIdx() {
            return sbsIdx;
        }
    }
    /**
     * Flat record of the reservation with 48 string fields, grouped by prefix: 6 cc, 23 r, 7 ra, 7
     * rs, plus sIdx, sbmIdx, smCode, tIdx and tsIdx. Several names match the keys the request
     * sends (rIdx, ccCode, sIdx, rTimeStart, sbmIdx, tIdx, rRequestMemo, raAssignType, smCode), so
     * the reply can be checked against what was sent.
     */
    public class reservation {
        String ccCode;
        String ccDuration;
        String ccLevel;
        String ccPrice;
        String ccType;
        String ccUse;
        String rCancelMemo;
        String rDate;
        String rDtCancel;
        String rDtRegist;
        String rDuration;
        String rFeeConfirm;
        String rFeeConfirmAmIdx;
        String rFeeConfirmDate;
        String rFeeConfirmMemo;
        String rIdx;
        String rRequestMemo;
        String rReviewIdxByS;
        String rReviewIdxByT;
        String rSDuration;
        String rSEndAt;
        String rSStartAt;
        String rTDuration;
        String rTEndAt;
        String rTStartAt;
        String rTimeEnd;
        String rTimeStart;
        String rTtSpan;
        String rTtStart;
        String raAmIdx;
        String raAssignType;
        String raCancelType;
        String raDtRegist;
        String raIdx;
        String raMemo;
        String raType;
        String rsAmIdx;
        String rsDtRegist;
        String rsFailCauser;
        String rsIdx;
        String rsIndex;
        String rsMemo;
        String rsStatus;
        String sIdx;
        String sbmIdx;
        String smCode;
        String tIdx;
        String tsIdx;

        /**
         * Each of the 48 fields has one getter, listed in alphabetical order of getter name rather
         * than field order. The cc, ra and rs getters come first, then getSbmIdx, getSmCode and
         * getTsIdx, then the lowercase-r getters, with getsIdx and gettIdx last.
         */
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

        public String getRaAmIdx() {
            return raAmIdx;
        }

        public String getRaAssignType() {
            return raAssignType;
        }

        public String getRaCancelType() {
            return raCancelType;
        }

        public String getRaDtRegist() {
            return raDtRegist;
        }

        public String getRaIdx() {
            return raIdx;
        }

        public String getRaMemo() {
            return raMemo;
        }

        public String getRaType() {
            return raType;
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

        public String getSbmIdx() {
            return sbmIdx;
        }

        public String getSmCode() {
            return smCode;
        }

        public String getTsIdx() {
            return tsIdx;
        }

        /**
         * From here the getters keep the lowercase r of their fields, as in getrDate, so a search
         * for getRDate finds nothing.
         */
        public String getrCancelMemo() {
            return rCancelMemo;
        }

        public String getrDate() {
            return rDate;
        }

        public String getrDtCancel() {
            return rDtCancel;
        }

        public String getrDtRegist() {
            return rDtRegist;
        }

        public String getrDuration() {
            return rDuration;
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

        public String getrIdx() {
            return rIdx;
        }

        public String getrRequestMemo() {
            return rRequestMemo;
        }

        public String getrReviewIdxByS() {
            return rReviewIdxByS;
        }

        public String getrReviewIdxByT() {
            return rReviewIdxByT;
        }

        public String getrSDuration() {
            return rSDuration;
        }

        public String getrSEndAt() {
            return rSEndAt;
        }

        public String getrSStartAt() {
            return rSStartAt;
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

        public String getrTimeEnd() {
            return rTimeEnd;
        }

        public String getrTimeStart() {
            return rTimeStart;
        }

        public String getrTtSpan() {
            return rTtSpan;
        }

        public String getrTtStart() {
            return rTtStart;
        }

        public String getsIdx() {
            return sIdx;
        }

        public String gettIdx() {
            return tIdx;
        }
    }
    /**
     * Top-level holder with one reference per group; any of its three getters can return null.
     */
    public class data {
        reservation reservation;
        score score;
        teacher teacher;

        public GetReservationAddNUpdateRes.reservation getReservation() {
            return reservation;
        }

        public GetReservationAddNUpdateRes.score getScore() {
            return score;
        }

        public GetReservationAddNUpdateRes.teacher getTeacher() {
            return teacher;
        }
    }

    /**
     * Root field read by getData; it is null until assigned, so check it before chaining into
     * reservation, score or teacher.
     */
    data data;
    public GetReservationAddNUpdateRes.data getData()
    {
        return data;
    }

}
