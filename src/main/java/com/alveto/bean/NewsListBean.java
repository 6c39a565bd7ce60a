package com.alveto.bean;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import e.e.c.v.c_2;

import java.util.List;

public class NewsListBean extends BaseProtocolRes {

    @c_2("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        @c_2("list")
        private List<ListDTO> list;
        @c_2("paging")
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

        public static class ListDTO {
            @c_2("snCoverUrl")
            private String snCoverUrl;
            @c_2("snDtRegist")
            private String snDtRegist;
            @c_2("snIdx")
            private Integer snIdx;
            @c_2("snTitle")
            private String snTitle;
            @c_2("snType")
            private String snType;
            @c_2("snVideoUrl")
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

        public static class PagingDTO {
            @c_2("count")
            private int count;
            @c_2("lineSize")
            private int lineSize;
            @c_2("nextJumpPage")
            private int nextJumpPage;
            @c_2("page")
            private int page;
            @c_2("pageBegin")
            private int pageBegin;
            @c_2("pageEnd")
            private int pageEnd;
            @c_2("pagingSize")
            private int pagingSize;
            @c_2("preJumpPage")
            private int preJumpPage;
            @c_2("topIndex")
            private int topIndex;
            @c_2("totalPage")
            private int totalPage;
            @c_2("totalRecords")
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
