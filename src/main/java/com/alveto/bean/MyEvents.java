/*
 * Holds a paged result: the outer object carries authorization, success, error and message fields
 * plus a DataBean pairing a list of ListBean entries with a PagingBean. Every class here has one
 * getter and one setter per field and no other logic, so values pass through unchanged and calls
 * may come in any order. The only conversion is in getMflCount and getMfnCount, which turn an int
 * into its decimal String. Many fields are primitives, so an unset field reads as false or 0
 * rather than null.
 */
package com.alveto.bean;

import java.util.List;

public class MyEvents {


    private AuthorizationBean authorization;
    private Object errorCode;
    /**
     * A primitive boolean, so isSuccess never returns null and a holder that was never filled
     * reports false, which cannot be told apart from an explicit false.
     */
    private boolean success;
    private DataBean data;
    private Object errors;
    private Object message;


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


    public static class AuthorizationBean {

        /**
         * expired is a primitive int and reads 0 until set.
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
         * Stored and returned as the same List reference, so edits made through getList change
         * this bean; it is null, not empty, when never set.
         */
        private List<ListBean> list;
        private PagingBean paging;

        public List<ListBean> getList() {
            return list;
        }

        public PagingBean getPaging() {
            return paging;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPaging(PagingBean paging) {
            this.paging = paging;
        }

        public static class ListBean {

            private int uIdx;
            private String uId;
            private String uName;
            private String usProfileImg;
            private UsProfileImgUrlBean usProfileImgUrl;
            /**
             * The three counts are ints defaulting to 0; only rCount is returned as an int, the
             * other two come back as Strings.
             */
            private int mflCount;
            private int mfnCount;
            private int rCount;

            /**
             * Converts by string concatenation, so 12 becomes "12" and the default 0 becomes "0",
             * and the result is never null. The getter returns String while setMflCount takes an
             * int, so code that reads and then writes the value must convert, as in
             * setMflCount(Integer.parseInt(getMflCount())).
             */
            public String getMflCount() {
                return mflCount+"";
            }

            /**
             * Same conversion as getMflCount, applied to mfnCount.
             */
            public String getMfnCount() {
                return mfnCount+"";
            }

            /**
             * Unlike the other two counts, returns the raw int.
             */
            public int getRCount() {
                return rCount;
            }

            public String getUId() {
                return uId;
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

            /**
             * Returns the nested image bean or null, so check it before calling getThumb or the
             * other size getters.
             */
            public UsProfileImgUrlBean getUsProfileImgUrl() {
                return usProfileImgUrl;
            }

            public void setMflCount(int mflCount) {
                this.mflCount = mflCount;
            }

            public void setMfnCount(int mfnCount) {
                this.mfnCount = mfnCount;
            }

            public void setRCount(int rCount) {
                this.rCount = rCount;
            }

            public void setUId(String uId) {
                this.uId = uId;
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
             * Unlike the image classes of MultiBookingBean, this one has a setter for each of its
             * four Strings, each null until set.
             */
            public static class UsProfileImgUrlBean {

                private String original;
                private String thumb;
                private String large;
                private String banner;

                public String getOriginal() {
                    return original;
                }

                public String getThumb() {
                    return thumb;
                }

                public String getLarge() {
                    return large;
                }

                public String getBanner() {
                    return banner;
                }

                public void setOriginal(String original) {
                    this.original = original;
                }

                public void setThumb(String thumb) {
                    this.thumb = thumb;
                }

                public void setLarge(String large) {
                    this.large = large;
                }

                public void setBanner(String banner) {
                    this.banner = banner;
                }
            }
        }

        /**
         * Eleven int fields stored exactly as set; nothing here derives totalPage from
         * totalRecords or checks that pageBegin is not greater than pageEnd, so the values are
         * only as consistent as whatever set them.
         */
        public static class PagingBean {

            /**
             * All default to 0, so an unset PagingBean reports totalPage 0 and page 0 rather than
             * null.
             */
            private int totalRecords;
            private int count;
            private int totalPage;
            private int pagingSize;
            private int page;
            private int lineSize;
            private int topIndex;
            private int preJumpPage;
            private int nextJumpPage;
            private int pageBegin;
            private int pageEnd;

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
