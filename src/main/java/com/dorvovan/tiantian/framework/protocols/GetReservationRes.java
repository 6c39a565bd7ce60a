/*
 * Reply to GetReservationReq: getData() gives a data object with an int count, a paging block and
 * the list of reservation rows. getAuthorization() separately exposes an authorization block
 * holding expired and loginType. The rows carry teacher, time, status and course values plus a
 * nested profile image object, and only getters exist.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetReservationRes extends BaseProtocolRes {

    data data;

    public data getData() {
        return data;
    }

    public class data {


        /**
         * This count is an int, while paging.count and paging.totalRecords are Strings, so
         * comparing them needs a conversion on one side.
         */
        int count;
        GetReservationRes.paging paging;
        ArrayList<GetReservationRes.list> list;

        public int getCount() {
            return count;
        }
        public paging getPaging() {
            return paging;
        }
        public ArrayList<GetReservationRes.list> getList() {
            return list;
        }
    }
    /**
     * Every paging value is a String, so parse before comparing: as Strings, "10" sorts before
     * "9", so a check like page < totalPage would be wrong for page "10" and totalPage "9".
     */
    public class paging {
        String count;
        String lineSize;
        String nextJumpPage;
        String page;
        String pageBegin;
        String pageEnd;
        String pagingSize;
        String preJumpPage;
        String topIndex;
        String totalPage;
        String totalRecords;

        public String getCount() {
            return count;
        }
        public String getLineSize() {
            return lineSize;
        }
        public String getNextJumpPage() {
            return nextJumpPage;
        }
        public String getPage() {
            return page;
        }
        public String getPageBegin() {
            return pageBegin;
        }
        public String getPageEnd() {
            return pageEnd;
        }
        public String getPagingSize() {
            return pagingSize;
        }
        public String getPreJumpPage() {
            return preJumpPage;
        }
        public String getTopIndex() {
            return topIndex;
        }
        public String getTotalPage() {
            return totalPage;
        }
        public String getTotalRecords() {
            return totalRecords;
        }
    }
    /**
     * One reservation row in the list; it carries fewer values than GetReservationDetailRes.data,
     * with no memo, fee or session timing fields, so those need the detail reply.
     */
    public class list {
        String rIdx ;
        String rReviewIdxByS ;
        String rReviewIdxByT ;
        String sIdx;
        String tIdx;
        String tUId;
        String tUName;

        String tUStatus;
        tUsProfileImgUrl tUsProfileImgUrl;

        /**
         * A plain String kept beside the structured tUsProfileImgUrl object; each has its own
         * getter and is read independently.
         */
        String tUsProfileImg;
        String rDuration ;
        String rDtRegist ;
        /**
         * Named rDatet, unlike rDate in the detail reply, and read through getrDatet.
         */
        String rDatet ;
        String rTimeStart ;
        String rTimeEnd ;
        String smCode ;

        String rsStatus ;

        String ccCode ;
        String sbmTitle ;

        String rTtStart ;
        String rTtSpan ;

        String sbmIdx ;

        String myClass ; //수업번호

        String raType ;
        String raAssignType ;
        String raCancelType ;

        public String getCcCode() {
            return ccCode;
        }
        public String getMyClass() {
            return myClass;
        }
        public String getRaAssignType() {
            return raAssignType;
        }
        public String getRaCancelType() {
            return raCancelType;
        }
        public String getRaType() {
            return raType;
        }
        public String getRsStatus() {
            return rsStatus;
        }
        public String getSbmIdx() {
            return sbmIdx;
        }
        public String getSbmTitle() {
            return sbmTitle;
        }
        public String getSmCode() {
            return smCode;
        }
        public String getrDatet() {
            return rDatet;
        }
        public String getrDtRegist() {
            return rDtRegist;
        }
        public String getrDuration() {
            return rDuration;
        }
        public String getrIdx() {
            return rIdx;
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
        public String gettUId() {
            return tUId;
        }
        public String gettUName() {
            return tUName;
        }

        public String gettUStatus() {
            return tUStatus;
        }
        public tUsProfileImgUrl gettUsProfileImgUrl() {
            return tUsProfileImgUrl;
        }

        public String gettUsProfileImg() {
            return tUsProfileImg;
        }

    }

    /**
     * Separate from GetReservationDetailRes.tUsProfileImgUrl despite the same three fields, so
     * values must be copied field by field to move between them.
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
     * Sits on the outer response rather than inside data, so getAuthorization() can be read even
     * when data is null.
     */
    authorization authorization;

    public authorization getAuthorization() {
        return authorization;
    }
    public class authorization {
        String expired ;
        String loginType ;

        public String getExpired() {
            return expired;
        }
        public String getLoginType() {
            return loginType;
        }
    }

}
