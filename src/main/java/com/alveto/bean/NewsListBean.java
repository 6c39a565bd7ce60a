/*
 * Mirrors a paged news-list response so a Gson-based reader can fill it: the inherited protocol
 * fields sit next to a "data" object, which holds a list of entries and a paging block. Callers go
 * through getData(), then getList() for the rows and getPaging() for the page counters. Each
 * field's JSON key is fixed by @SerializedName, so Java fields can be renamed without changing
 * what is read. No method computes anything; every accessor reads or writes one field.
 */
package com.alveto.bean;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only a getter exists for data, so the value is set by reflective deserialization rather than by
 * a call.
 */
public class NewsListBean extends BaseProtocolRes {

    /**
     * This is null when the response has no "data" key, so callers should check it before calling
     * getList() or getPaging().
     */
    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * Holds the rows of one page together with the paging block that describes where that page
     * sits.
     */
    public static class DataDTO {
        /**
         * The list is null rather than empty when "list" is missing, and its order follows the
         * JSON array.
         */
        @SerializedName("list")
        private List<ListDTO> list;
        @SerializedName("paging")
        private PagingDTO paging;

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public void setPaging(PagingDTO paging) {
            this.paging = paging;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public PagingDTO getPaging() {
            return paging;
        }

        /**
         * One news entry. Every value is kept as text or as a boxed number exactly as received,
         * with no parsing of the registration date or the URLs.
         */
        public static class ListDTO {
            @SerializedName("snCoverUrl")
            private String snCoverUrl;
            @SerializedName("snDtRegist")
            private String snDtRegist;
            /**
             * This is a boxed Integer, so an absent or null snIdx reads back as null instead of 0.
             * Unboxing it into an int without a check throws NullPointerException.
             */
            @SerializedName("snIdx")
            private Integer snIdx;
            @SerializedName("snTitle")
            private String snTitle;
            @SerializedName("snType")
            private String snType;
            @SerializedName("snVideoUrl")
            private String snVideoUrl;


            public void setSnCoverUrl(String snCoverUrl) {
                this.snCoverUrl = snCoverUrl;
            }

            public void setSnDtRegist(String snDtRegist) {
                this.snDtRegist = snDtRegist;
            }

            public void setSnIdx(Integer snIdx) {
                this.snIdx = snIdx;
            }

            public void setSnTitle(String snTitle) {
                this.snTitle = snTitle;
            }

            public void setSnType(String snType) {
                this.snType = snType;
            }

            public void setSnVideoUrl(String snVideoUrl) {
                this.snVideoUrl = snVideoUrl;
            }

            public String getSnCoverUrl() {
                return snCoverUrl;
            }

            public String getSnDtRegist() {
                return snDtRegist;
            }

            public Integer getSnIdx() {
                return snIdx;
            }

            public String getSnTitle() {
                return snTitle;
            }

            public String getSnType() {
                return snType;
            }

            public String getSnVideoUrl() {
                return snVideoUrl;
            }
        }

        /**
         * The page counters are primitive ints, so a missing key reads as 0 rather than null. For
         * example, a response without totalPage gives getTotalPage() == 0, and a loop bounded by
         * it runs zero times.
         */
        public static class PagingDTO {
            @SerializedName("count")
            private int count;
            @SerializedName("lineSize")
            private int lineSize;
            @SerializedName("nextJumpPage")
            private int nextJumpPage;
            @SerializedName("page")
            private int page;
            @SerializedName("pageBegin")
            private int pageBegin;
            @SerializedName("pageEnd")
            private int pageEnd;
            @SerializedName("pagingSize")
            private int pagingSize;
            @SerializedName("preJumpPage")
            private int preJumpPage;
            @SerializedName("topIndex")
            private int topIndex;
            @SerializedName("totalPage")
            private int totalPage;
            @SerializedName("totalRecords")
            private int totalRecords;


            public void setCount(int count) {
                this.count = count;
            }

            public void setLineSize(int lineSize) {
                this.lineSize = lineSize;
            }

            public void setNextJumpPage(int nextJumpPage) {
                this.nextJumpPage = nextJumpPage;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public void setPageBegin(int pageBegin) {
                this.pageBegin = pageBegin;
            }

            public void setPageEnd(int pageEnd) {
                this.pageEnd = pageEnd;
            }

            public void setPagingSize(int pagingSize) {
                this.pagingSize = pagingSize;
            }

            public void setPreJumpPage(int preJumpPage) {
                this.preJumpPage = preJumpPage;
            }

            public void setTopIndex(int topIndex) {
                this.topIndex = topIndex;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public void setTotalRecords(int totalRecords) {
                this.totalRecords = totalRecords;
            }

            public int getCount() {
                return count;
            }

            public int getLineSize() {
                return lineSize;
            }

            public int getNextJumpPage() {
                return nextJumpPage;
            }

            public int getPage() {
                return page;
            }

            public int getPageBegin() {
                return pageBegin;
            }

            public int getPageEnd() {
                return pageEnd;
            }

            public int getPagingSize() {
                return pagingSize;
            }

            public int getPreJumpPage() {
                return preJumpPage;
            }

            public int getTopIndex() {
                return topIndex;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public int getTotalRecords() {
                return totalRecords;
            }

        }
    }
}
