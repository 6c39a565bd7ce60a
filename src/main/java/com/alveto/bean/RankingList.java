/*
 * Holds a ranking response without extending the shared protocol base. It declares its own success
 * flag, error fields, message and authorization block next to "data", which carries a count and a
 * list of ranked users. No field has a name annotation, so a mapper keyed on field names reads
 * each JSON key under the field name as written. Every method is a plain accessor for one field.
 */
package com.alveto.bean;

import java.io.Serializable;
import java.util.List;

public class RankingList {

    private AuthorizationBean authorization;
    private DataBean data;
    /**
     * errorCode, errors and message are typed Object, so they take whatever JSON shape arrives.
     * Callers must check the runtime type before using them.
     */
    private Object errorCode;
    private Object errors;
    private Object message;
    /**
     * This is a primitive boolean, so an absent "success" key reads as false, the same as an
     * explicit failure.
     */
    private boolean success;

    public AuthorizationBean getAuthorization() {
        return authorization;
    }

    public void setAuthorization(AuthorizationBean authorization) {
        this.authorization = authorization;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public Object getErrors() {
        return errors;
    }

    public void setErrors(Object errors) {
        this.errors = errors;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class AuthorizationBean {

        /**
         * expired is a primitive int and reads as 0 when absent.
         */
        private int expired;
        private String loginType;

        public int getExpired() {
            return expired;
        }

        public void setExpired(int expired) {
            this.expired = expired;
        }

        public String getLoginType() {
            return loginType;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }
    }

    public static class DataBean {

        /**
         * count is stored as received; nothing here keeps it equal to the size of list.
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Implements Serializable so a ranked entry can be written with Java serialization. That
         * works only because its nested image object also implements Serializable; otherwise
         * writing an entry with a non-null image would throw NotSerializableException.
         */
        public static class ListBean implements Serializable {

            private int reservationCount;
            private String uId;
            private int uIdx;
            private String uName;
            private String usProfileImg;
            private UsProfileImgUrlBean usProfileImgUrl;

            public int getReservationCount() {
                return reservationCount;
            }

            public void setReservationCount(int reservationCount) {
                this.reservationCount = reservationCount;
            }

            /**
             * These accessors capitalise the letter after get or set, as in getUId and getUIdx, so
             * they must be called with those spellings.
             */
            public String getUId() {
                return uId;
            }

            public void setUId(String uId) {
                this.uId = uId;
            }

            public int getUIdx() {
                return uIdx;
            }

            public void setUIdx(int uIdx) {
                this.uIdx = uIdx;
            }

            public String getUName() {
                return uName;
            }

            public void setUName(String uName) {
                this.uName = uName;
            }

            public String getUsProfileImg() {
                return usProfileImg;
            }

            public void setUsProfileImg(String usProfileImg) {
                this.usProfileImg = usProfileImg;
            }

            public UsProfileImgUrlBean getUsProfileImgUrl() {
                return usProfileImgUrl;
            }

            public void setUsProfileImgUrl(UsProfileImgUrlBean usProfileImgUrl) {
                this.usProfileImgUrl = usProfileImgUrl;
            }

            /**
             * Adds a banner variant to the large, original and thumb image URLs.
             */
            public static class UsProfileImgUrlBean implements Serializable {

                private String banner;
                private String large;
                private String original;
                private String thumb;

                public String getBanner() {
                    return banner;
                }

                public void setBanner(String banner) {
                    this.banner = banner;
                }

                public String getLarge() {
                    return large;
                }

                public void setLarge(String large) {
                    this.large = large;
                }

                public String getOriginal() {
                    return original;
                }

                public void setOriginal(String original) {
                    this.original = original;
                }

                public String getThumb() {
                    return thumb;
                }

                public void setThumb(String thumb) {
                    this.thumb = thumb;
                }
            }
        }
    }
}
