/*
 * Models a paged comment-list response used with Android data binding and Java serialization. The
 * outer envelope carries a success flag, untyped error code, errors and message, and an
 * authorization block. Its DataBean holds a PagingBean and a list of comment rows, and each row
 * can carry its own list of child comments and a block of profile image strings. Every nested type
 * implements Serializable, so the whole object graph can go through Java serialization. The outer
 * class extends BaseObservable, but none of its setters calls notifyPropertyChanged, so bound
 * views are not told when a value changes through them.
 */
package com.alveto.bean;

import androidx.databinding.BaseObservable;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable on this class does not extend to nested types by itself. Java serialization needs
 * every object reached through a field to be serializable, which is why each nested class below
 * declares it separately.
 */
public class BlogComments extends BaseObservable implements Serializable {

    /**
     * Null until setData is called. A caller reaching rows through getData().getList() has to
     * check both levels for null.
     */
    private DataBean data;
    private AuthorizationBean authorization;
    private Object errors;
    /**
     * A primitive, so it reads false when never set.
     */
    private boolean success;
    /**
     * errorCode, errors and message are typed Object, so whatever value is stored comes back as-is
     * and needs a cast or conversion.
     */
    private Object errorCode;
    private Object message;

    public DataBean getData() {
        return data;
    }

    public AuthorizationBean getAuthorization() {
        return authorization;
    }

    public Object getErrors() {
        return errors;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getErrorCode() {
        return errorCode;
    }

    public Object getMessage() {
        return message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setAuthorization(AuthorizationBean authorization) {
        this.authorization = authorization;
    }

    public void setErrors(Object errors) {
        this.errors = errors;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    /**
     * Pairs paging values with the current rows; nothing here ties the list's size to any of the
     * paging counts.
     */
    public static class DataBean implements Serializable {

        private PagingBean paging;
        private List<ListBean> list;

        public PagingBean getPaging() {
            return paging;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setPaging(PagingBean paging) {
            this.paging = paging;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class PagingBean implements Serializable {

            /**
             * All paging values are primitive ints and read 0 when never set. No relation between
             * them, for example between page and totalPage, is checked or computed here; each is
             * stored exactly as given.
             */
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

        public static class ListBean implements Serializable {

            /**
             * Kept as the raw string; no parsing or format check happens here.
             */
            private String cDtRegist;
            /**
             * Held as an int here, while ChildCommentBean stores its cIdx as a String, so
             * comparing the two ids needs a conversion.
             */
            private int cIdx;
            private String cType;
            private String comment;
            private String emojiIndex;
            /**
             * isCollect and isLike are plain ints, not booleans; the bean stores whatever number
             * it is given.
             */
            private int isCollect;
            private int isLike;

            /**
             * likeCount and replyCount are stored values. replyCount is not derived from the size
             * of childComment, and the two can differ.
             */
            private int likeCount;
            private int replyCount;
            private int sbIdx;
            private int uIdx;
            private String uName;
            private String usProfileImg;
            /**
             * Null until setChildComment is called; the getter returns the stored list itself, so
             * edits through it change this row.
             */
            private List<ChildCommentBean> childComment;
            /**
             * Held next to the plain usProfileImg string; the two are set independently, and
             * nothing keeps them consistent.
             */
            private UsProfileImgUrlBean usProfileImgUrl;

            /**
             * Under JavaBeans naming, java.beans.Introspector turns getCDtRegist into the property
             * name CDtRegist, not cDtRegist, because the first two letters after get are both
             * upper case. getCIdx, getCType, getUIdx and getUName follow the same rule, so tools
             * that look properties up by name see these spellings.
             */
            public String getCDtRegist() {
                return cDtRegist;
            }

            public int getCIdx() {
                return cIdx;
            }

            public String getCType() {
                return cType;
            }

            public List<ChildCommentBean> getChildComment() {
                return childComment;
            }

            public String getComment() {
                return comment;
            }

            public String getEmojiIndex() {
                return emojiIndex;
            }

            public int getIsCollect() {
                return isCollect;
            }

            public int getIsLike() {
                return isLike;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public int getReplyCount() {
                return replyCount;
            }

            public int getSbIdx() {
                return sbIdx;
            }

            public int getUIdx() {
                return uIdx;
            }

            public String getUName() {
                return uName;
            }

            public String getUsProfileImg() {
                return usProfileImg;
            }

            public UsProfileImgUrlBean getUsProfileImgUrl() {
                return usProfileImgUrl;
            }

            public void setCDtRegist(String cDtRegist) {
                this.cDtRegist = cDtRegist;
            }

            public void setCIdx(int cIdx) {
                this.cIdx = cIdx;
            }

            public void setCType(String cType) {
                this.cType = cType;
            }

            public void setChildComment(List<ChildCommentBean> childComment) {
                this.childComment = childComment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }


            public void setIsCollect(int isCollect) {
                this.isCollect = isCollect;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public void setReplyCount(int replyCount) {
                this.replyCount = replyCount;
            }

            public void setSbIdx(int sbIdx) {
                this.sbIdx = sbIdx;
            }

            public void setUIdx(int uIdx) {
                this.uIdx = uIdx;
            }

            public void setUName(String uName) {
                this.uName = uName;
            }

            public void setUsProfileImg(String usProfileImg) {
                this.usProfileImg = usProfileImg;
            }

            public void setUsProfileImgUrl(UsProfileImgUrlBean usProfileImgUrl) {
                this.usProfileImgUrl = usProfileImgUrl;
            }

            /**
             * Four independent strings, each null when not set; nothing here picks one of them or
             * falls back from one to another.
             */
            public static class UsProfileImgUrlBean implements Serializable {

                private String banner;
                private String large;
                private String original;
                private String thumb;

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

                public void setBanner(String banner) {
                    this.banner = banner;
                }

                public void setLarge(String large) {
                    this.large = large;
                }

                public void setOriginal(String original) {
                    this.original = original;
                }

                public void setThumb(String thumb) {
                    this.thumb = thumb;
                }
            }

            /**
             * A slimmer row than ListBean in which every field, including cIdx, is a String. It
             * holds no nested list, so the child rows stop at one level.
             */
            public static class ChildCommentBean implements Serializable {

                private String cIdx;
                private String comment;
                private String emojiIndex;
                private String uName;

                /**
                 * Returns the String id; for example, a value set as "17" comes back as that same
                 * text with no numeric check.
                 */
                public String getCIdx() {
                    return cIdx;
                }

                public String getComment() {
                    return comment;
                }

                public String getEmojiIndex() {
                    return emojiIndex;
                }

                public String getUName() {
                    return uName;
                }

                public void setCIdx(String cIdx) {
                    this.cIdx = cIdx;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }

                public void setUName(String uName) {
                    this.uName = uName;
                }
            }
        }
    }

    /**
     * Has the same two fields as the AuthorizationBean types in the other response classes but is
     * a separate type. Unlike those, it implements Serializable.
     */
    public static class AuthorizationBean implements Serializable {

        /**
         * A primitive int, so it reads 0 when never set.
         */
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
}
