/*
 * Holds a nested value tree with the same outer shape as the sibling beans: status fields, an
 * AuthorizationBean, and a DataBean holding a ListBean list and a PagingBean. Every type is a
 * mutable holder with getters and setters and no logic beyond storing values. Its row type has its
 * own field set and exposes two accessor pairs each for uIdx and uName, with both pairs reading
 * and writing one shared field. Unlike the ReviewMasters version, message is typed String and the
 * image getters pass stored nulls through unchanged.
 */
package com.alveto.bean;

import java.util.List;

public class ThreeLives {

    /**
     * Null until set, because no nested object is created automatically, so readers must
     * null-check before descending.
     */
    private AuthorizationBean authorization;
    private DataBean data;
    private Object errorCode;
    private Object errors;
    /**
     * Declared String here, while ReviewMasters and TopVideo hold message as Object, so code
     * moving a message between them needs a conversion.
     */
    private String message;
    /**
     * Primitive boolean, so it reads false until setSuccess(true) runs.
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

    public String getMessage() {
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

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested and separate from the same-named classes in ReviewMasters and TopVideo, so
     * instances cannot be passed between them even though the fields match.
     */
    public static class AuthorizationBean {

        /**
         * Defaults to 0, so an unset value looks the same as an explicit 0.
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
         * getList returns this reference directly, so a caller that adds or removes elements
         * changes this bean's contents. The field is null until setList runs.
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
         * Stores the list object passed in, not a copy.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPaging(PagingBean paging) {
            this.paging = paging;
        }

        /**
         * One row of the list, with a field set different from the ReviewMasters row. Ints read 0
         * and Strings and the image bean read null when never set.
         */
        public static class ListBean {

            private int bnApplyAmount;
            private int bnApplyCount;
            private String bnContent;
            private int bnIdx;
            /**
             * Kept as a raw String. Nothing here parses or checks its format, so any text passed
             * to the setter comes back unchanged.
             */
            private String bnLiveStartdate;
            private int hasApply;
            private int leftCount;
            /**
             * tIntro and tTitle have only the lower-t accessors gettIntro/settIntro and
             * gettTitle/settTitle. Under JavaBeans naming rules these map to properties tIntro and
             * tTitle, whereas a getTIntro form would map to TIntro because its first two letters
             * are uppercase.
             */
            private String tIntro;
            private String tTitle;
            private int uIdx;
            private String uName;
            private String usProfileImg;
            private UsProfileImgUrlBean usProfileImgUrl;

            public int getBnApplyAmount() {
                return bnApplyAmount;
            }

            public int getBnApplyCount() {
                return bnApplyCount;
            }

            public String getBnContent() {
                return bnContent;
            }

            public int getBnIdx() {
                return bnIdx;
            }

            public String getBnLiveStartdate() {
                return bnLiveStartdate;
            }

            public int getHasApply() {
                return hasApply;
            }

            public int getLeftCount() {
                return leftCount;
            }

            /**
             * getUIdx and getuIdx return the same uIdx field. Under JavaBeans naming the first
             * maps to property UIdx and the second to uIdx, so tools keyed on either name reach
             * one value.
             */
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

            public String gettIntro() {
                return tIntro;
            }

            public String gettTitle() {
                return tTitle;
            }

            /**
             * Reads the same field as getUIdx, so the two can never disagree.
             */
            public int getuIdx() {
                return uIdx;
            }

            public String getuName() {
                return uName;
            }

            public void setBnApplyAmount(int bnApplyAmount) {
                this.bnApplyAmount = bnApplyAmount;
            }

            public void setBnApplyCount(int bnApplyCount) {
                this.bnApplyCount = bnApplyCount;
            }

            public void setBnContent(String bnContent) {
                this.bnContent = bnContent;
            }

            public void setBnIdx(int bnIdx) {
                this.bnIdx = bnIdx;
            }

            public void setBnLiveStartdate(String bnLiveStartdate) {
                this.bnLiveStartdate = bnLiveStartdate;
            }

            public void setHasApply(int hasApply) {
                this.hasApply = hasApply;
            }

            public void setLeftCount(int leftCount) {
                this.leftCount = leftCount;
            }

            /**
             * setUIdx and setuIdx write the same field, so the later call wins. For example,
             * setUIdx(3) followed by setuIdx(7) leaves both getters returning 7.
             */
            public void setUIdx(int uIdx) {
                this.uIdx = uIdx;
            }

            /**
             * As with uIdx, setUName and setuName share one field. setUName("a") followed by
             * setuName("b") makes getUName and getuName both return "b".
             */
            public void setUName(String uName) {
                this.uName = uName;
            }

            public void setUsProfileImg(String usProfileImg) {
                this.usProfileImg = usProfileImg;
            }

            public void setUsProfileImgUrl(UsProfileImgUrlBean usProfileImgUrl) {
                this.usProfileImgUrl = usProfileImgUrl;
            }

            public void settIntro(String tIntro) {
                this.tIntro = tIntro;
            }

            public void settTitle(String tTitle) {
                this.tTitle = tTitle;
            }

            public void setuIdx(int uIdx) {
                this.uIdx = uIdx;
            }

            public void setuName(String uName) {
                this.uName = uName;
            }

            /**
             * Has the same four link fields as the ReviewMasters image bean but is a separate
             * type. Every getter here, getOriginal included, returns null when the value was never
             * set.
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

                /**
                 * Returns the stored value with no empty-string fallback, so callers must
                 * null-check before using the result.
                 */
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
        }

        /**
         * Eleven int paging values with no derived logic. Each getter returns exactly the last
         * value set, or 0 if none, and nothing enforces agreement among them.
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
