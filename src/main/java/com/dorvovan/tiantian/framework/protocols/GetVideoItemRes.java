/*
 * Models the reply holding a list of video entries for a record. The payload is a java.util.List
 * of Data. Each entry carries paging counters (current page, page range, jump targets, line size,
 * totals) alongside its own media address, time text and a list field that is a plain String.
 * Every Data field has a matching getter and setter, so entries can be built or adjusted in code
 * as well as read.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.List;

public class GetVideoItemRes extends BaseProtocolRes {

    /**
     * Here List is java.util.List; getData() hands back that same list, not a copy.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One entry. Numeric fields are primitive ints, so a value never set reads as 0 rather than
     * null, and a caller cannot tell it apart from a real zero.
     */
    public class Data {

        private int currentPage;
        private int pagingSize;
        private int pageBegin;
        private int pageEnd;
        private int pageCount;
        private int jumpPrevPage;
        private int jumpNextPage;
        private int page;
        private int lineSize;
        private int topIndex;
        private int count;
        /**
         * Spelled ridx here, while GetVideoItemReq calls its path value rIdx; getRidx and setRidx
         * follow the lowercase spelling.
         */
        private int ridx;
        private String mediaUrl;
        private String time;
        /**
         * list is a single String, not a collection; any structure inside it is left to the caller
         * to parse.
         */
        private String list;
        /**
         * currentItem and totalItemCount sit beside the page counters and, as ints, read 0 when
         * never set.
         */
        private int currentItem;
        private int totalItemCount;

        public int getCount() {
            return count;
        }

        public int getCurrentItem() {
            return currentItem;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getJumpNextPage() {
            return jumpNextPage;
        }

        public int getJumpPrevPage() {
            return jumpPrevPage;
        }

        public int getLineSize() {
            return lineSize;
        }

        public String getList() {
            return list;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public int getPage() {
            return page;
        }

        public int getPageBegin() {
            return pageBegin;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getPageEnd() {
            return pageEnd;
        }

        public int getPagingSize() {
            return pagingSize;
        }

        public int getRidx() {
            return ridx;
        }

        public String getTime() {
            return time;
        }

        public int getTopIndex() {
            return topIndex;
        }

        public int getTotalItemCount() {
            return totalItemCount;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setJumpNextPage(int jumpNextPage) {
            this.jumpNextPage = jumpNextPage;
        }

        public void setJumpPrevPage(int jumpPrevPage) {
            this.jumpPrevPage = jumpPrevPage;
        }

        public void setLineSize(int lineSize) {
            this.lineSize = lineSize;
        }

        public void setList(String list) {
            this.list = list;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageBegin(int pageBegin) {
            this.pageBegin = pageBegin;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setPageEnd(int pageEnd) {
            this.pageEnd = pageEnd;
        }

        public void setPagingSize(int pagingSize) {
            this.pagingSize = pagingSize;
        }

        public void setRidx(int ridx) {
            this.ridx = ridx;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTopIndex(int topIndex) {
            this.topIndex = topIndex;
        }

        public void setTotalItemCount(int totalItemCount) {
            this.totalItemCount = totalItemCount;
        }
    }
}
