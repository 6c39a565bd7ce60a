/*
 * Models the reply to the class history request: an authorization block plus a data block holding
 * a count, a list of entries and paging details. The nested types link as data to list and paging,
 * and each has getters only. Nothing here assigns a field, so each is null, or 0 for count, until
 * filled from outside. Every value except data.count is a String.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetProductClassAddHistoryRes extends BaseProtocolRes {
    authorization authorization;

    data data;

    /**
     * Unlike the other nested types, this class is package-private, so code outside the package
     * cannot name or use the type that getAuthorization returns.
     */
    class authorization
    {
        String expired;
        String loginType;

        public String getExpired() {
            return expired;
        }

        public String getLoginType() {
            return loginType;
        }
    }


    public class list
    {
        String ciIdx;
        /**
         * ciaCountIn and ciaCountUse are strings, so any arithmetic between them needs both parsed
         * first.
         */
        String ciaCountIn;
        String ciaCountUse;
        String ciaDtIn;
        String ciaExpired;
        String ciaIdx;
        String ciaKeyIdx;
        String ciaTitle;
        String ciaType;

        public String getCiIdx() {
            return ciIdx;
        }

        public String getCiaCountIn() {
            return ciaCountIn;
        }

        public String getCiaCountUse() {
            return ciaCountUse;
        }

        public String getCiaDtIn() {
            return ciaDtIn;
        }

        public String getCiaExpired() {
            return ciaExpired;
        }

        public String getCiaIdx() {
            return ciaIdx;
        }

        public String getCiaKeyIdx() {
            return ciaKeyIdx;
        }

        public String getCiaTitle() {
            return ciaTitle;
        }

        public String getCiaType() {
            return ciaType;
        }
    }

    public class paging
    {
        /**
         * paging carries its own count as a String, while data.count is an int, so the two are
         * read in different ways.
         */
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

    public class data
    {
        /**
         * count defaults to 0 when unset. list and paging stay null unless filled, so check them
         * before iterating or reading page values.
         */
        int count;
        ArrayList<list> list;
        paging paging;

        public int getCount() {
            return count;
        }

        public ArrayList<list> getList() {
            return list;
        }

        public paging getPaging() {
            return paging;
        }
    }

    public authorization getAuthorization() {
        return authorization;
    }

    public data getData() {
        return data;
    }
}
