/*
 * Models the question board list reply: an authorization block and a data block holding an int
 * count, a list of entries and paging. Each list entry carries its own bqFileNameUrl object with
 * three image URL strings, so an attachment is reached through data, then a list item, then
 * bqFileNameUrl. The nested classes are public inner classes with getters only. Nothing here
 * assigns a field, so each is null, or 0 for count, until filled from outside.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetQnaListRes extends BaseProtocolRes
{
    authorization authorization;

    data data;

    /**
     * The qualified return type GetQnaListRes.authorization names the same nested class as the
     * unqualified form.
     */
    public GetQnaListRes.authorization getAuthorization() {
        return authorization;
    }



    public data getData() {
        return data;
    }

    public class authorization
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

    /**
     * This is a separate class from GetQnaViewRes.bqFileNameUrl despite having identical fields,
     * so values of the two types cannot be assigned to each other.
     */
    public class bqFileNameUrl
    {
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
     * All paging values are strings, numbers included, so page arithmetic such as comparing page
     * with totalPage needs parsing first.
     */
    public class paging
    {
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

    public class list
    {
        String bqAnswer;
        String bqAppVer;
        String bqContent;
        String bqDeviceModel;
        String bqDist;
        String bqDtAnswer;
        String bqDtRegist;
        /**
         * bqFileName is plain text, while bqFileNameUrl is a nested object that can be null on its
         * own, so check it before reading its URLs.
         */
        String bqFileName;
        GetQnaListRes.bqFileNameUrl bqFileNameUrl;
        String bqIdx;
        String bqOs;
        String bqOsVer;
        String bqStatus;
        String bqTitle;
        String bqType;
        String uIdx;

        public String getBqAnswer() {
            return bqAnswer;
        }

        public String getBqAppVer() {
            return bqAppVer;
        }

        public String getBqContent() {
            return bqContent;
        }

        public String getBqDeviceModel() {
            return bqDeviceModel;
        }

        public String getBqDist() {
            return bqDist;
        }

        public String getBqDtAnswer() {
            return bqDtAnswer;
        }

        public String getBqDtRegist() {
            return bqDtRegist;
        }

        public String getBqFileName() {
            return bqFileName;
        }

        public GetQnaListRes.bqFileNameUrl getBqFileNameUrl() {
            return bqFileNameUrl;
        }

        public String getBqIdx() {
            return bqIdx;
        }

        public String getBqOs() {
            return bqOs;
        }

        public String getBqOsVer() {
            return bqOsVer;
        }

        public String getBqStatus() {
            return bqStatus;
        }

        public String getBqTitle() {
            return bqTitle;
        }

        public String getBqType() {
            return bqType;
        }

        public String getuIdx() {
            return uIdx;
        }
    }

    public class data
    {
        /**
         * count is an int that defaults to 0 and is separate from the String paging.count. list
         * and paging stay null until filled, so check them before use.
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

        public GetQnaListRes.paging getPaging() {
            return paging;
        }
    }

}
