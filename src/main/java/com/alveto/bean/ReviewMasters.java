/*
 * Holds a tree of plain mutable values. At the top sit a success flag, three Object slots for
 * error and message data, an AuthorizationBean and a DataBean, and DataBean carries a list of
 * ListBean rows plus one PagingBean. No type declares a constructor, so each starts with all
 * fields at their defaults. Values are read and written through getters and setters that never
 * check or link one field to another. The one piece of behaviour is a null-to-empty fallback on
 * the original image link. Each nested class is static, so it can be created without an enclosing
 * instance, and it is a separate type from the same-named classes in the sibling beans.
 */
package com.alveto.bean;

import java.util.List;

public class ReviewMasters {

    /**
     * Null until setAuthorization is called, because nothing here creates nested objects, so a
     * reader walking into the tree must null-check each level.
     */
    private AuthorizationBean authorization;
    private DataBean data;
    /**
     * errorCode, errors and message are typed Object, so any value can be stored and a reader must
     * check the runtime type before casting. ThreeLives types its message as String, so the two
     * cannot be swapped without conversion.
     */
    private Object errorCode;
    private Object errors;
    private Object message;
    /**
     * Primitive, so an instance whose setSuccess was never called reports false, which cannot be
     * told apart from an explicit false.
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

    /**
     * The is prefix on a boolean getter follows the JavaBeans convention, giving the property name
     * success.
     */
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
     * Static nested, so its instances hold no reference to a ReviewMasters and can be built alone.
     * It has the same fields as the AuthorizationBean in ThreeLives and TopVideo but is a distinct
     * type.
     */
    public static class AuthorizationBean {

        /**
         * An int defaults to 0, so a zero here may mean either an explicit 0 or a value that was
         * never set.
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

    public static class DataBean {

        /**
         * getList hands back this same reference, not a copy, so edits made through the returned
         * list change the bean. The field is null until setList runs.
         */
        private List<ListBean> list;
        private PagingBean paging;

        public List<ListBean> getList() {
            return list;
        }

        public PagingBean getPaging() {
            return paging;
        }

        /**
         * Keeps the caller's list object itself, so later changes the caller makes to that list
         * are visible through getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPaging(PagingBean paging) {
            this.paging = paging;
        }

        /**
         * One row of the list. Its int fields hasApply, tIdx, uIdx and waitCount read 0 when
         * unset, and its String and object fields read null.
         */
        public static class ListBean {

            private int hasApply;
            private int tIdx;
            private String tIntro;
            /**
             * Held as a String rather than an int, so a reader that needs a number must parse it
             * and handle null.
             */
            private String thisWeekApplyCount;
            private int uIdx;
            private String uName;
            private String usProfileImg;
            /**
             * Refers to the class nested just below, qualified through ListBean, and stays null
             * until its setter runs.
             */
            private ListBean.UsProfileImgUrlBean usProfileImgUrl;
            private int waitCount;

            public int getHasApply() {
                return hasApply;
            }

            public int getTIdx() {
                return tIdx;
            }

            public String getTIntro() {
                return tIntro;
            }

            public String getThisWeekApplyCount() {
                return thisWeekApplyCount;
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

            public ListBean.UsProfileImgUrlBean getUsProfileImgUrl() {
                return usProfileImgUrl;
            }

            public int getWaitCount() {
                return waitCount;
            }

            public void setHasApply(int hasApply) {
                this.hasApply = hasApply;
            }

            public void setTIdx(int tIdx) {
                this.tIdx = tIdx;
            }

            public void setTIntro(String tIntro) {
                this.tIntro = tIntro;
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

            public void setUsProfileImgUrl(ListBean.UsProfileImgUrlBean usProfileImgUrl) {
                this.usProfileImgUrl = usProfileImgUrl;
            }

            public void setWaitCount(int waitCount) {
                this.waitCount = waitCount;
            }

            /**
             * Four alternative link strings for one picture. Only getOriginal replaces a null; the
             * banner, large and thumb getters return null as stored.
             */
            public static class UsProfileImgUrlBean {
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
                    // Null becomes the empty string, so callers can invoke String methods on the
                    // result without a null check. For example, an unset original yields "" while
                    // an unset thumb yields null, and setOriginal(null) also makes this getter
                    // return "".
                    if (original == null) {
                        return "";
                    }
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
        }

        /**
         * Eleven int paging values, all 0 until set. No getter computes one from another, so each
         * returns exactly what was last stored, and keeping them consistent is left to whoever
         * fills them.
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
