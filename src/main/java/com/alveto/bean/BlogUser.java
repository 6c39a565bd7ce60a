/*
 * Models a single-user profile response. It uses the same envelope shape as the other response
 * classes: a success flag, untyped error code, errors and message, and an authorization block.
 * That envelope wraps one DataBean of per-user counters, int flags, name and profile image fields.
 * All types are plain mutable holders with no validation: unset ints read 0, unset references read
 * null, and success reads false. None of these types implements Serializable, unlike the comment
 * response.
 */
package com.alveto.bean;

public class BlogUser {

    private AuthorizationBean authorization;
    /**
     * Null until setData is called, so callers must check it before reading any user field.
     */
    private DataBean data;
    private Object errorCode;
    /**
     * errorCode, errors and message are typed Object and come back exactly as stored.
     */
    private Object errors;
    private Object message;
    /**
     * A primitive, so it reads false when never set.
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
     * Has the same fields as the AuthorizationBean types in the other response classes but is a
     * separate nested type, so one cannot be assigned to another.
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
         * The counters are primitive ints, each 0 when absent. None is computed from another here;
         * for example, countRemain is stored as given and not derived from any other count.
         */
        private int blogCount;
        private int countRemain;
        private int fansCount;
        private int finishCount;
        private int followCount;
        /**
         * isFollow and isMember are plain ints holding whatever number was set, not booleans.
         */
        private int isFollow;
        private int isMember;
        private int likeCount;
        /**
         * Introspector maps getUIdx to the property name UIdx, because the first two letters after
         * get are both upper case; getUName likewise maps to UName.
         */
        private int uIdx;
        private String uName;
        /**
         * A single string kept beside the structured usProfileImgUrl; the two are set separately,
         * and neither is filled from the other.
         */
        private String usProfileImg;
        private UsProfileImgUrlBean usProfileImgUrl;
        private int waitingCount;

        public int getBlogCount() {
            return blogCount;
        }

        public int getCountRemain() {
            return countRemain;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public int getIsMember() {
            return isMember;
        }

        public int getLikeCount() {
            return likeCount;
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

        public int getWaitingCount() {
            return waitingCount;
        }

        public void setBlogCount(int blogCount) {
            this.blogCount = blogCount;
        }

        public void setCountRemain(int countRemain) {
            this.countRemain = countRemain;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setFinishCount(int finishCount) {
            this.finishCount = finishCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public void setIsMember(int isMember) {
            this.isMember = isMember;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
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

        public void setWaitingCount(int waitingCount) {
            this.waitingCount = waitingCount;
        }

        /**
         * These fields are typed Object, while the matching image block in the comment response
         * uses String. Callers must check the runtime type or call toString before treating a
         * value as text, and an unset field still returns null.
         */
        public static class UsProfileImgUrlBean {

            private Object banner;
            private Object large;
            private Object original;
            private Object thumb;

            public Object getBanner() {
                return banner;
            }

            public Object getLarge() {
                return large;
            }

            public Object getOriginal() {
                return original;
            }

            public Object getThumb() {
                return thumb;
            }

            public void setBanner(Object banner) {
                this.banner = banner;
            }

            public void setLarge(Object large) {
                this.large = large;
            }

            public void setOriginal(Object original) {
                this.original = original;
            }

            public void setThumb(Object thumb) {
                this.thumb = thumb;
            }
        }
    }
}
