/*
 * Response model for the notice list. data carries a count, one page of list entries and a paging
 * block describing the position within the full result. Each entry references a bnFileNameUrl with
 * four image URL variants. All values are strings except data.count, and every class exposes
 * getters only. The nested types are inner, non-static classes tied to an enclosing GetNotiListRes
 * instance.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetNotiListRes extends BaseProtocolRes{
    authorization authorization;
    data data;

    public GetNotiListRes.authorization getAuthorization() {
        return authorization;
    }

    public GetNotiListRes.data getData() {
        return data;
    }

    public class authorization {
        String expired;
        String loginType;

        public String getExpired() {
            return expired;
        }

        public String getLoginType() {
            return loginType;
        }
    }

    /**
     * Four URL strings for one notice's file; unlike the type of the same name in GetNotiViewRes,
     * this one includes banner.
     */
    public class bnFileNameUrl {
        String banner;
        String large;
        String original;
        String thumb;

        public String getBanner() {
            return banner;
        }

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

    public class data {
        /**
         * An int, while paging.count is a String; the two are separate fields and nothing here
         * keeps them in agreement.
         */
        int count;
        ArrayList<GetNotiListRes.list> list;
        GetNotiListRes.paging paging;


        public int getCount() {
            return count;
        }

        public ArrayList<GetNotiListRes.list> getList() {
            return list;
        }

        public GetNotiListRes.paging getPaging() {
            return paging;
        }

    }

    /**
     * One notice in the current page; bnIdx has the same name and String type as the argument
     * GetNotiViewReq takes.
     */
    public class list {
        String bnContent;
        String bnDist;
        String bnDtPost;
        String bnDtRegist;
        String bnFileName;
        GetNotiListRes.bnFileNameUrl bnFileNameUrl;
        String bnIdx;
        String bnPopup;
        String bnPopupDtExpire;
        String bnTitle;
        String bnType;

        public String getBnContent() {
            return bnContent;
        }

        public String getBnDist() {
            return bnDist;
        }

        public String getBnDtPost() {
            return bnDtPost;
        }

        public String getBnDtRegist() {
            return bnDtRegist;
        }

        public String getBnFileName() {
            return bnFileName;
        }

        public GetNotiListRes.bnFileNameUrl getBnFileNameUrl() {
            return bnFileNameUrl;
        }

        public String getBnIdx() {
            return bnIdx;
        }

        public String getBnPopup() {
            return bnPopup;
        }

        public String getBnPopupDtExpire() {
            return bnPopupDtExpire;
        }

        public String getBnTitle() {
            return bnTitle;
        }

        public String getBnType() {
            return bnType;
        }
    }

    /**
     * Every paging value is a String, so comparing page with totalPage, for example to decide
     * whether another page exists, needs Integer parsing first: compared as strings, "10" sorts
     * before "9".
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
}
