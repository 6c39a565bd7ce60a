/*
 * Reply to GetReviewReq: getData() returns one review object holding ten rating slots, rvRate0 to
 * rvRate9, an overall rvRate, the comment, registration values and a list of tag objects.
 * GetReviewAddReq sends only rvRate0 to rvRate4, so the other slots have no counterpart on the
 * submit side. Each tag joins cd- prefixed code values with the rvt- values and rvIdx. All values
 * are Strings.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetReviewRes extends BaseProtocolRes {

    GetReviewRes.data data;

    public GetReviewRes.data getData() {
        return data;
    }

    public class data {
        String rvIdx;
        String rIdx;
        String uIdx;
        String rvRate0;
        String rvRate1;
        String rvRate2;
        String rvRate3;
        String rvRate4;
        String rvRate5;
        String rvRate6;

        String rvRate7;
        String rvRate8;
        String rvRate9;

        /**
         * A separate value from the numbered slots; nothing in this class computes it from them,
         * so it holds whatever the reply held.
         */
        String rvRate;
        String rvReviewerUIdx;
        String rvComment;


        String rvDtRegist;
        String rvDist;

        /**
         * getTag returns this same list object, so changes made through the getter are seen by
         * every later reader.
         */
        ArrayList<tag> tag;


        public String getRvComment() {
            return rvComment;
        }

        public String getRvDist() {
            return rvDist;
        }

        public String getRvDtRegist() {
            return rvDtRegist;
        }

        public String getRvIdx() {
            return rvIdx;
        }
        public String getRvRate() {
            return rvRate;
        }
        public String getRvRate0() {
            return rvRate0;
        }

        public String getRvRate1() {
            return rvRate1;
        }
        public String getRvRate2() {
            return rvRate2;
        }
        public String getRvRate3() {
            return rvRate3;
        }

        public String getRvRate4() {
            return rvRate4;
        }
        public String getRvRate5() {
            return rvRate5;
        }
        public String getRvRate6() {
            return rvRate6;
        }
        public String getRvRate7() {
            return rvRate7;
        }
        public String getRvRate8() {
            return rvRate8;
        }
        public String getRvRate9() {
            return rvRate9;
        }
        public String getRvReviewerUIdx() {
            return rvReviewerUIdx;
        }
        public ArrayList<tag> getTag() {
            return tag;
        }
        public String getrIdx() {
            return rIdx;
        }
        public String getuIdx() {
            return uIdx;
        }
    }
    /**
     * One entry of the data object's tag list; it has three name fields, cdNameEn, cdNameKo and
     * cdNameZhCn, and the caller picks which one to show.
     */
    public class tag {
        String cdCode ;
        String cdDist ;
        String cdDtRegist ;
        String cdLevel ;
        String cdNameEn  ;
        String cdNameKo  ;
        String cdNameZhCn  ;
        String cdOption1  ;
        String cdUse  ;
        String rvIdx  ;
        String rvtCode  ;
        String rvtIdx  ;
        String rvtType  ;

        public String getCdCode() {
            return cdCode;
        }
        public String getCdDist() {
            return cdDist;
        }
        public String getCdDtRegist() {
            return cdDtRegist;
        }
        public String getCdLevel() {
            return cdLevel;
        }
        public String getCdNameEn() {
            return cdNameEn;
        }
        public String getCdNameKo() {
            return cdNameKo;
        }
        public String getCdNameZhCn() {
            return cdNameZhCn;
        }
        public String getCdOption1() {
            return cdOption1;
        }
        public String getCdUse() {
            return cdUse;
        }
        public String getRvIdx() {
            return rvIdx;
        }
        public String getRvtCode() {
            return rvtCode;
        }
        public String getRvtIdx() {
            return rvtIdx;
        }
        public String getRvtType() {
            return rvtType;
        }
    }
}
