/*
 * Models the FAQ-list reply: data groups an int count, a paging block and a list of FAQ entries,
 * with authorization beside data at the top level. Each entry carries its category, title, content
 * and level as strings and a nested bfFileNameUrl object with large, original and thumb URLs.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetFaqListRes extends BaseProtocolRes {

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
     * The same string-typed paging block as in the code and event lists: page "1" with totalPage
     * "1" means no further page, but only once both are parsed to numbers.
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
     * Attached-file URLs for one FAQ entry; null when the entry has no bfFileNameUrl object, so
     * callers check it before reading any size.
     */
    public class bfFileNameUrl
    {
        String large ;
        String original ;
        String thumb ;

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
     * bfCategory matches the bfCategory filter that GetFaqListReq sends, letting a caller confirm
     * each row belongs to the requested category.
     */
    public class list
    {
        String bfCategory ;
        String bfContent ;
        String bfDist ;
        String bfDtRegist ;
        String bfFileName ;
        bfFileNameUrl bfFileNameUrl ;
        String bfIdx ;
        /**
         * bfLevel is a String, so ordering entries by it compares text and puts "10" before "2".
         */
        String bfLevel ;
        String bfTitle ;

        public String getBfCategory() {
            return bfCategory;
        }

        public String getBfContent() {
            return bfContent;
        }

        public String getBfDist() {
            return bfDist;
        }

        public String getBfDtRegist() {
            return bfDtRegist;
        }

        public String getBfFileName() {
            return bfFileName;
        }

        public bfFileNameUrl getBfFileNameUrl() {
            return bfFileNameUrl;
        }

        public String getBfIdx() {
            return bfIdx;
        }

        public String getBfLevel() {
            return bfLevel;
        }

        public String getBfTitle() {
            return bfTitle;
        }
    }


    public class data
    {
        /**
         * An int, unlike paging.count and paging.totalRecords, which are strings.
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
     * Null when the reply omits the authorization key.
     */
    authorization authorization ;

    public data getData() {
        return data;
    }

    public authorization getAuthorization() {
        return authorization;
    }
}
