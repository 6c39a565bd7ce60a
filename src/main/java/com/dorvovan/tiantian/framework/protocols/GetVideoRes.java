/*
 * Models one page of the video board. Data pairs a Paging block of page counters with an ArrayList
 * of List entries, each describing one video by title, cover path, video path, index, amCode and
 * registration date text. Within this file, List names the inner class, not java.util.List, which
 * is not imported. Setters on Data, Paging and List let callers build or replace parts. All paging
 * values are ints, so any never set read as 0.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetVideoRes extends BaseProtocolRes {

    /**
     * Package-private payload; getData() returns it directly, and nothing in this class assigns
     * it.
     */
    Data data;

    public GetVideoRes.Data getData() {
        return data;
    }

    /**
     * Names differ from GetVideoItemRes.Data, for example totalPage and preJumpPage here against
     * pageCount and jumpPrevPage there, so code reading one type cannot be reused on the other
     * unchanged.
     */
    public class Paging {

        private int totalRecords;
        private int pagingSize;
        private int page;
        private int pageBegin;
        private int pageEnd;
        private int totalPage;
        private int preJumpPage;
        private int nextJumpPage;
        private int topIndex;
        private int count;

        public int getCount() {
            return count;
        }

        /**
         * getLineSize reads lineSize, which is declared just below it; Java allows members in any
         * order, so moving the field changes nothing.
         */
        public int getLineSize() {
            return lineSize;
        }

        private int lineSize;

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
    }

    public class Data {

        private GetVideoRes.Paging paging;
        /**
         * ArrayList of the inner List class; getList() returns the list itself, so edits through
         * it change this Data.
         */
        private ArrayList<GetVideoRes.List> list;

        public GetVideoRes.Paging getPaging() {
            return paging;
        }

        public ArrayList<GetVideoRes.List> getList() {
            return list;
        }

        /**
         * The parameter type ArrayList<List> resolves to the inner class here, matching the
         * field's GetVideoRes.List.
         */
        public void setList(ArrayList<List> list) {
            this.list = list;
        }

        public void setPaging(Paging paging) {
            this.paging = paging;
        }
    }

    /**
     * One video row; avIdx is an int while the paths and avDtRegist are strings, so any date
     * parsing is left to the caller.
     */
    public class List {

        private String avTitle;
        private String avCoverPath;
        private int avIdx;
        private String avVideoPath;
        private String amCode;
        private String avDtRegist;

        public String getAmCode() {
            return amCode;
        }

        public String getAvCoverPath() {
            return avCoverPath;
        }

        public String getAvDtRegist() {
            return avDtRegist;
        }

        public int getAvIdx() {
            return avIdx;
        }

        public String getAvTitle() {
            return avTitle;
        }

        public String getAvVideoPath() {
            return avVideoPath;
        }

        public void setAmCode(String amCode) {
            this.amCode = amCode;
        }

        public void setAvCoverPath(String avCoverPath) {
            this.avCoverPath = avCoverPath;
        }

        public void setAvDtRegist(String avDtRegist) {
            this.avDtRegist = avDtRegist;
        }

        public void setAvIdx(int avIdx) {
            this.avIdx = avIdx;
        }

        public void setAvTitle(String avTitle) {
            this.avTitle = avTitle;
        }

        public void setAvVideoPath(String avVideoPath) {
            this.avVideoPath = avVideoPath;
        }
    }
}
