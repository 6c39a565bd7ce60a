/*
 * Holds a nested value tree with the same outer shape as the sibling beans, where the row type
 * describes one list entry through a wide mix of int, String and Object fields. Every type is a
 * mutable holder read and written through getters and setters, with no cross-field logic. Of all
 * its types only ListBean implements Serializable, so a single row can go through Java object
 * serialization while TopVideo, AuthorizationBean, DataBean and PagingBean cannot. The only
 * behaviour is a getter that reports a missing comment count as "0".
 */
package com.alveto.bean;

import java.io.Serializable;
import java.util.List;

public class TopVideo {

    /**
     * Null until setAuthorization runs, because nothing here builds nested objects, so readers
     * must null-check each level.
     */
    private AuthorizationBean authorization;
    private DataBean data;
    private Object errorCode;
    private Object errors;
    /**
     * Object-typed like errorCode and errors, unlike the String message in ThreeLives, so readers
     * must check the runtime type before casting.
     */
    private Object message;
    /**
     * Primitive, so it reads false if setSuccess was never called.
     */
    private boolean success;

    public AuthorizationBean getAuthorization() {
        return authorization;
    }

    public DataBean getData() {
        return data;
    }

    public Object getErrorCode() {
        return errorCode;
    }

    public Object getErrors() {
        return errors;
    }

    public Object getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAuthorization(AuthorizationBean authorization) {
        this.authorization = authorization;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrors(Object errors) {
        this.errors = errors;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested and distinct from the AuthorizationBean types in the sibling beans, even
     * though its two fields match theirs.
     */
    public static class AuthorizationBean {

        private int expired;
        private String loginType;

        public int getExpired() {
            return expired;
        }

        public String getLoginType() {
            return loginType;
        }

        public void setExpired(int expired) {
            this.expired = expired;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }
    }

    public static class DataBean {

        /**
         * Declared before list here, the reverse of the sibling DataBean classes. The order does
         * not affect the accessors.
         */
        private PagingBean paging;
        private List<ListBean> list;

        public PagingBean getPaging() {
            return paging;
        }

        public void setPaging(PagingBean paging) {
            this.paging = paging;
        }

        /**
         * Returns the stored list itself, so edits made through it change this bean. The field is
         * null until setList is called.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Because the class is static nested, a row holds no hidden reference to its enclosing
         * objects and can be serialized alone. Its Object-typed fields must hold serializable
         * values at runtime, or writing fails with NotSerializableException. No serialVersionUID
         * is declared, so the JVM derives one from the class shape, and adding or removing members
         * changes it and blocks reading rows written before the change.
         */
        public static class ListBean implements Serializable {

            /**
             * amCode, isTop, originIdx, parentIdx, sbCollectCount, sbLikeCount and topUpdateTime
             * are the seven Object-typed fields. They accept any value, so readers must check its
             * type before use.
             */
            private Object amCode;
            /**
             * The seven int fields hasPlay, isCollect, isLike, sIdx, sbIdx, sbPlayCount and uIdx
             * read 0 when never set, so an unset value looks like an explicit zero.
             */
            private int hasPlay;
            private int isCollect;
            private int isLike;
            private Object isTop;
            private Object originIdx;
            private Object parentIdx;
            private int sIdx;
            private String sbAttachmentType;
            private String sbAttachmentUrl;
            private Object sbCollectCount;
            /**
             * Kept as a String, unlike the int sbPlayCount. getSbCommentCount supplies a fallback
             * when it is null.
             */
            private String sbCommentCount;
            private String sbContent;
            private String sbCoverImg;
            /**
             * Raw String with no parsing or format check here, so whatever text is set is returned
             * unchanged.
             */
            private String sbDtRegist;
            private int sbIdx;
            private String sbIsUse;
            private Object sbLikeCount;
            private int sbPlayCount;
            private String sbType;
            private String sbVideoType;
            private Object topUpdateTime;
            private int uIdx;

            public Object getAmCode() {
                return amCode;
            }

            public int getHasPlay() {
                return hasPlay;
            }

            public int getIsCollect() {
                return isCollect;
            }

            public int getIsLike() {
                return isLike;
            }

            public Object getIsTop() {
                return isTop;
            }

            public Object getOriginIdx() {
                return originIdx;
            }

            public Object getParentIdx() {
                return parentIdx;
            }

            /**
             * Under JavaBeans naming, getSIdx/setSIdx map to property SIdx rather than sIdx
             * because the first two letters of SIdx are uppercase. getUIdx/setUIdx likewise map to
             * UIdx.
             */
            public int getSIdx() {
                return sIdx;
            }

            public String getSbAttachmentType() {
                return sbAttachmentType;
            }

            public String getSbAttachmentUrl() {
                return sbAttachmentUrl;
            }

            public Object getSbCollectCount() {
                return sbCollectCount;
            }

            public String getSbCommentCount() {
                // Only null is replaced, so callers can use the result without a null check. A row
                // whose setter never ran returns "0", setSbCommentCount("12") returns "12", and an
                // empty string passes through unreplaced.
                if (sbCommentCount == null) {
                    return "0";
                }
                return sbCommentCount;
            }

            public String getSbContent() {
                return sbContent;
            }

            public String getSbCoverImg() {
                return sbCoverImg;
            }

            public String getSbDtRegist() {
                return sbDtRegist;
            }

            public int getSbIdx() {
                return sbIdx;
            }

            public String getSbIsUse() {
                return sbIsUse;
            }

            public Object getSbLikeCount() {
                return sbLikeCount;
            }

            public int getSbPlayCount() {
                return sbPlayCount;
            }

            public String getSbType() {
                return sbType;
            }

            public String getSbVideoType() {
                return sbVideoType;
            }

            public Object getTopUpdateTime() {
                return topUpdateTime;
            }

            public int getUIdx() {
                return uIdx;
            }

            public void setAmCode(Object amCode) {
                this.amCode = amCode;
            }

            public void setHasPlay(int hasPlay) {
                this.hasPlay = hasPlay;
            }

            public void setIsCollect(int isCollect) {
                this.isCollect = isCollect;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public void setIsTop(Object isTop) {
                this.isTop = isTop;
            }

            public void setOriginIdx(Object originIdx) {
                this.originIdx = originIdx;
            }

            public void setParentIdx(Object parentIdx) {
                this.parentIdx = parentIdx;
            }

            public void setSIdx(int sIdx) {
                this.sIdx = sIdx;
            }

            public void setSbAttachmentType(String sbAttachmentType) {
                this.sbAttachmentType = sbAttachmentType;
            }

            public void setSbAttachmentUrl(String sbAttachmentUrl) {
                this.sbAttachmentUrl = sbAttachmentUrl;
            }

            public void setSbCollectCount(Object sbCollectCount) {
                this.sbCollectCount = sbCollectCount;
            }

            public void setSbCommentCount(String sbCommentCount) {
                this.sbCommentCount = sbCommentCount;
            }

            public void setSbContent(String sbContent) {
                this.sbContent = sbContent;
            }

            public void setSbCoverImg(String sbCoverImg) {
                this.sbCoverImg = sbCoverImg;
            }

            public void setSbDtRegist(String sbDtRegist) {
                this.sbDtRegist = sbDtRegist;
            }

            public void setSbIdx(int sbIdx) {
                this.sbIdx = sbIdx;
            }

            public void setSbIsUse(String sbIsUse) {
                this.sbIsUse = sbIsUse;
            }

            public void setSbLikeCount(Object sbLikeCount) {
                this.sbLikeCount = sbLikeCount;
            }

            public void setSbPlayCount(int sbPlayCount) {
                this.sbPlayCount = sbPlayCount;
            }

            public void setSbType(String sbType) {
                this.sbType = sbType;
            }

            public void setSbVideoType(String sbVideoType) {
                this.sbVideoType = sbVideoType;
            }

            public void setTopUpdateTime(Object topUpdateTime) {
                this.topUpdateTime = topUpdateTime;
            }

            public void setUIdx(int uIdx) {
                this.uIdx = uIdx;
            }
        }

        /**
         * Has the same eleven int paging fields as the sibling beans but is a separate type.
         * Values default to 0, and nothing derives one field from another or checks them against
         * each other.
         */
        public static class PagingBean {

            private int count;
            private int lineSize;
            private int nextJumpPage;
            private int page;
            private int pageBegin;
            private int pageEnd;
            private int pagingSize;
            private int preJumpPage;
            private int topIndex;
            private int totalPage;
            private int totalRecords;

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
    }
}
