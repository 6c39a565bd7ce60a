/*
 * Models the code-list reply. The data object bundles an int count, a paging block and a list of
 * code entries. The authorization object sits beside data at the top level and holds expiry and
 * login-type strings. Each entry carries a code, three name fields (cdNameEn, cdNameKo,
 * cdNameZhCn) and its group and use values. Only count is typed as int; every paging and entry
 * value is a String and must be parsed before any arithmetic.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetCodeRes extends BaseProtocolRes {
    public class authorization
    {
        String expired ;
        String loginType ;

        public String getExpired() {
            return expired;
        }

        public String getLoginType() {
            return loginType;
        }
    }


    /**
     * Paging numbers arrive as strings: with page "3" and totalPage "5", a caller must convert
     * both before testing whether more pages remain.
     */
    public class paging
    {
        String count ;
        String lineSize ;
        String nextJumpPage ;
        String page ;
        String pageBegin ;
        String pageEnd ;
        String pagingSize ;
        String preJumpPage ;
        String topIndex ;
        String totalPage ;
        String totalRecords ;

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
     * One code record; cdDist and cdUse are the same keys GetCodeReq sends as filters, so each
     * returned entry can be checked against the request.
     */
    public class list
    {
        String cdCode ;
        String cdDist ;
        String cdDtRegist ;
        String cdLevel ;
        String cdNameEn ;
        String cdNameKo ;
        String cdNameZhCn ;
        String cdOption1 ;
        String cdUse ;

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
    }


    public class data
    {
        /**
         * Only this count is an int; the paging block's own count is a String, so the two must be
         * read differently.
         */
        int count ;
        paging paging ;
        ArrayList<list> list ;

        public int getCount() {
            return count;
        }

        public paging getPaging() {
            return paging;
        }

        public ArrayList<list> getList() {
            return list;
        }
    }



    data data ;
    /**
     * Parsed alongside data; null if the reply omits the authorization key.
     */
    authorization authorization ;

    public data getData() {
        return data;
    }

    public authorization getAuthorization() {
        return authorization;
    }
}
