/*
 * Holds one structured reply as plain mutable objects: an outer envelope with a success flag,
 * three loosely typed error and message slots, an authorization part and a data part, which in
 * turn carries a profile-image group and a list of per-item records. Every method only reads or
 * assigns one field, so nothing checks, converts or cross-links values. Nested objects and lists
 * are shared by reference: what a setter receives is the same instance its getter later returns.
 * No call order is required, and any field never assigned keeps the Java default of null, 0 or
 * false.
 */
package com.alveto.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Interact and AuthorizationBean do not implement Serializable, while DataBean and its two nested
 * types do, so Java serialization can write a DataBean graph but throws NotSerializableException
 * for a whole Interact.
 */
public class Interact {

    /**
     * authorization and data stay null until set, so a caller chaining getData().getLives() on a
     * fresh or partly filled instance must check for null first.
     */
    private AuthorizationBean authorization;
    private DataBean data;
    /**
     * errorCode, errors and message are typed Object, so they take any value, from text or a
     * number to a nested structure, without conversion; a reader must test the runtime type before
     * casting.
     */
    private Object errorCode;
    private Object errors;
    private Object message;
    /**
     * A primitive boolean cannot be absent: if setSuccess is never called, isSuccess() returns
     * false, the same as an explicit failure.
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

    /**
     * The is prefix is the JavaBeans form for a boolean getter, so introspection still reports a
     * property named success.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Holds two values with no link to data or success; nothing here checks that they agree with
     * the rest of the reply.
     */
    public static class AuthorizationBean {

        /**
         * expired is a primitive int, so an unset value and a real 0 both read back as 0.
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

    /**
     * Because no serialVersionUID is declared, the JVM derives one from this class's structure, so
     * adding, removing or retyping a field changes that id and copies serialized before the change
     * then fail to load. The same holds for the two nested classes.
     */
    public static class DataBean implements Serializable {

        /**
         * uIdx and lfIdx are primitive ints, so a missing value and 0 look the same here.
         */
        private int uIdx;
        private String uId;
        private String uName;
        private String usProfileImg;
        private int lfIdx;
        private String lfTitle;
        private String lfDtRegist;
        private String lfYearMonth;
        private String lfCoverUrl;
        private String lfVideoUrl;
        private String lfDescription;
        /**
         * leftCount is a String, not a number, so arithmetic on it needs parsing first, and
         * Integer.parseInt throws on null or non-numeric text.
         */
        private String leftCount;
        private UsProfileImgUrlBean usProfileImgUrl;
        private String tTitle;
        private String tIntro;
        /**
         * lives holds whatever List instance was assigned and is null, not empty, until set;
         * because getLives() returns that same instance, changes made through one holder show up
         * for every other holder of it.
         */
        private List<LivesBean> lives;

        /**
         * getUIdx/setUIdx and getuIdx/setuIdx read and write the one uIdx field, so a value set
         * through either spelling reads back through both. The JavaBeans Introspector names the
         * first pair's property UIdx, since a name whose first two letters are capitals keeps its
         * case, and the second pair's uIdx, so accessor-based tools see two properties over one
         * field.
         */
        public int getUIdx() {
            return uIdx;
        }

        public void setUIdx(int uIdx) {
            this.uIdx = uIdx;
        }

        /**
         * Dropping either pair leaves the field intact but removes one of the two property names
         * that accessor-based tools can find.
         */
        public int getuIdx() {
            return uIdx;
        }

        public void setuIdx(int uIdx) {
            this.uIdx = uIdx;
        }

        /**
         * Same double spelling as uIdx: UId and uId both map to the uId field, and below, UName
         * and uName both map to uName.
         */
        public String getUId() {
            return uId;
        }

        public void setUId(String uId) {
            this.uId = uId;
        }

        public String getuId() {
            return uId;
        }

        public void setuId(String uId) {
            this.uId = uId;
        }

        public String getUName() {
            return uName;
        }

        public void setUName(String uName) {
            this.uName = uName;
        }

        public String getuName() {
            return uName;
        }

        public void setuName(String uName) {
            this.uName = uName;
        }

        /**
         * usProfileImg is a plain String kept apart from usProfileImgUrl; setting one never
         * updates the other.
         */
        public String getUsProfileImg() {
            return usProfileImg;
        }

        public void setUsProfileImg(String usProfileImg) {
            this.usProfileImg = usProfileImg;
        }

        public int getLfIdx() {
            return lfIdx;
        }

        public void setLfIdx(int lfIdx) {
            this.lfIdx = lfIdx;
        }

        public String getLfTitle() {
            return lfTitle;
        }

        public void setLfTitle(String lfTitle) {
            this.lfTitle = lfTitle;
        }

        /**
         * lfDtRegist and lfYearMonth are plain strings; nothing here parses or checks their
         * format, so comparing or ordering them as dates needs parsing first.
         */
        public String getLfDtRegist() {
            return lfDtRegist;
        }

        public void setLfDtRegist(String lfDtRegist) {
            this.lfDtRegist = lfDtRegist;
        }

        public String getLfYearMonth() {
            return lfYearMonth;
        }

        public void setLfYearMonth(String lfYearMonth) {
            this.lfYearMonth = lfYearMonth;
        }

        public String getLfCoverUrl() {
            return lfCoverUrl;
        }

        public void setLfCoverUrl(String lfCoverUrl) {
            this.lfCoverUrl = lfCoverUrl;
        }

        public String getLfVideoUrl() {
            return lfVideoUrl;
        }

        public void setLfVideoUrl(String lfVideoUrl) {
            this.lfVideoUrl = lfVideoUrl;
        }

        public String getLfDescription() {
            return lfDescription;
        }

        public void setLfDescription(String lfDescription) {
            this.lfDescription = lfDescription;
        }

        public String getLeftCount() {
            return leftCount;
        }

        public void setLeftCount(String leftCount) {
            this.leftCount = leftCount;
        }

        public UsProfileImgUrlBean getUsProfileImgUrl() {
            return usProfileImgUrl;
        }

        public void setUsProfileImgUrl(UsProfileImgUrlBean usProfileImgUrl) {
            this.usProfileImgUrl = usProfileImgUrl;
        }

        /**
         * tTitle and tIntro have only the gettTitle/settTitle spelling, which the Introspector
         * maps to property tTitle; unlike uIdx there is no capitalised second pair.
         */
        public String gettTitle() {
            return tTitle;
        }

        public void settTitle(String tTitle) {
            this.tTitle = tTitle;
        }

        public String gettIntro() {
            return tIntro;
        }

        public void settIntro(String tIntro) {
            this.tIntro = tIntro;
        }

        public List<LivesBean> getLives() {
            return lives;
        }

        public void setLives(List<LivesBean> lives) {
            this.lives = lives;
        }

        /**
         * Four independent string slots for image addresses; any may be null, and nothing here
         * falls back from one to another.
         */
        public static class UsProfileImgUrlBean implements Serializable {

            private String banner;
            private String thumb;
            private String large;
            private String original;

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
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
        }

        /**
         * One entry of the lives list; int fields read 0 when never set, while Object fields
         * accept any value, including null.
         */
        public static class LivesBean implements Serializable {

            /**
             * aamIdx is typed Object while amIdx is an int, so they are not interchangeable: one
             * can hold null or any type, the other always holds a number, 0 by default.
             */
            private Object aamIdx;
            private int amIdx;
            private int bnIdx;
            private String bnUse;
            private String bnTitle;
            private String bnType;
            private String bnAmVisible;
            private String bnDtPost;
            private String bnDtRegist;
            /**
             * bnApplyAmount and bnApplyCount are Object, so a numeric value may arrive as any
             * Number subtype or as text; check with instanceof before casting.
             */
            private Object bnApplyAmount;
            /**
             * bnInteractQuestionCount and questions are separate int fields, and nothing keeps
             * them equal.
             */
            private int bnInteractQuestionCount;
            private Object bnApplyCount;
            private String bnLiveType;
            private Object bnSubLiveType;
            private String bnLiveStatus;
            /**
             * Start and end are stored as strings, with no parsing and no check that the start
             * comes before the end.
             */
            private String bnLiveStartdate;
            private String bnLiveEnddate;
            private int bnLiveUIdx;
            private Object bnLiveMemo;
            private Object bnLiveApproval;
            private String bnDist;
            private String bnFileName;
            private int bnFakeCount;
            private String bnFileContentType;
            /**
             * As an int, bnFileSize can hold at most 2,147,483,647 (Integer.MAX_VALUE).
             */
            private int bnFileSize;
            private int bnSpeakerId;
            private String bnLiveInteractType;
            /**
             * bnContent and bnContentHtml are independent; setting one neither derives nor
             * refreshes the other.
             */
            private String bnContent;
            private String bnContentHtml;
            /**
             * bnPopup, bnMicrophoneSwitch, bnQuestionSwitch and bnHasBanner keep on/off style
             * values as strings rather than booleans, so tests against them are string comparisons
             * that depend on the exact text supplied.
             */
            private String bnPopup;
            private String bnMicrophoneSwitch;
            private String bnQuestionSwitch;
            private int questions;
            private String bnHasBanner;
            /**
             * This per-entry lfIdx is separate from DataBean's lfIdx; nothing here keeps the two
             * in step.
             */
            private int lfIdx;
            private Object amCode;
            private Object bnPopupDtExpire;
            private Object subscribeRemindMessage;
            private String bnEnterPassword;

            public Object getAamIdx() {
                return aamIdx;
            }

            public void setAamIdx(Object aamIdx) {
                this.aamIdx = aamIdx;
            }

            public int getAmIdx() {
                return amIdx;
            }

            public void setAmIdx(int amIdx) {
                this.amIdx = amIdx;
            }

            public int getBnIdx() {
                return bnIdx;
            }

            public void setBnIdx(int bnIdx) {
                this.bnIdx = bnIdx;
            }

            public String getBnUse() {
                return bnUse;
            }

            public void setBnUse(String bnUse) {
                this.bnUse = bnUse;
            }

            public String getBnTitle() {
                return bnTitle;
            }

            public void setBnTitle(String bnTitle) {
                this.bnTitle = bnTitle;
            }

            public String getBnType() {
                return bnType;
            }

            public void setBnType(String bnType) {
                this.bnType = bnType;
            }

            public String getBnAmVisible() {
                return bnAmVisible;
            }

            public void setBnAmVisible(String bnAmVisible) {
                this.bnAmVisible = bnAmVisible;
            }

            public String getBnDtPost() {
                return bnDtPost;
            }

            public void setBnDtPost(String bnDtPost) {
                this.bnDtPost = bnDtPost;
            }

            public String getBnDtRegist() {
                return bnDtRegist;
            }

            public void setBnDtRegist(String bnDtRegist) {
                this.bnDtRegist = bnDtRegist;
            }

            public Object getBnApplyAmount() {
                return bnApplyAmount;
            }

            public void setBnApplyAmount(Object bnApplyAmount) {
                this.bnApplyAmount = bnApplyAmount;
            }

            public int getBnInteractQuestionCount() {
                return bnInteractQuestionCount;
            }

            public void setBnInteractQuestionCount(int bnInteractQuestionCount) {
                this.bnInteractQuestionCount = bnInteractQuestionCount;
            }

            public Object getBnApplyCount() {
                return bnApplyCount;
            }

            public void setBnApplyCount(Object bnApplyCount) {
                this.bnApplyCount = bnApplyCount;
            }

            public String getBnLiveType() {
                return bnLiveType;
            }

            public void setBnLiveType(String bnLiveType) {
                this.bnLiveType = bnLiveType;
            }

            public Object getBnSubLiveType() {
                return bnSubLiveType;
            }

            public void setBnSubLiveType(Object bnSubLiveType) {
                this.bnSubLiveType = bnSubLiveType;
            }

            public String getBnLiveStatus() {
                return bnLiveStatus;
            }

            public void setBnLiveStatus(String bnLiveStatus) {
                this.bnLiveStatus = bnLiveStatus;
            }

            public String getBnLiveStartdate() {
                return bnLiveStartdate;
            }

            public void setBnLiveStartdate(String bnLiveStartdate) {
                this.bnLiveStartdate = bnLiveStartdate;
            }

            public String getBnLiveEnddate() {
                return bnLiveEnddate;
            }

            public void setBnLiveEnddate(String bnLiveEnddate) {
                this.bnLiveEnddate = bnLiveEnddate;
            }

            public int getBnLiveUIdx() {
                return bnLiveUIdx;
            }

            public void setBnLiveUIdx(int bnLiveUIdx) {
                this.bnLiveUIdx = bnLiveUIdx;
            }

            public Object getBnLiveMemo() {
                return bnLiveMemo;
            }

            public void setBnLiveMemo(Object bnLiveMemo) {
                this.bnLiveMemo = bnLiveMemo;
            }

            public Object getBnLiveApproval() {
                return bnLiveApproval;
            }

            public void setBnLiveApproval(Object bnLiveApproval) {
                this.bnLiveApproval = bnLiveApproval;
            }

            public String getBnDist() {
                return bnDist;
            }

            public void setBnDist(String bnDist) {
                this.bnDist = bnDist;
            }

            public String getBnFileName() {
                return bnFileName;
            }

            public void setBnFileName(String bnFileName) {
                this.bnFileName = bnFileName;
            }

            public int getBnFakeCount() {
                return bnFakeCount;
            }

            public void setBnFakeCount(int bnFakeCount) {
                this.bnFakeCount = bnFakeCount;
            }

            public String getBnFileContentType() {
                return bnFileContentType;
            }

            public void setBnFileContentType(String bnFileContentType) {
                this.bnFileContentType = bnFileContentType;
            }

            public int getBnFileSize() {
                return bnFileSize;
            }

            public void setBnFileSize(int bnFileSize) {
                this.bnFileSize = bnFileSize;
            }

            public int getBnSpeakerId() {
                return bnSpeakerId;
            }

            public void setBnSpeakerId(int bnSpeakerId) {
                this.bnSpeakerId = bnSpeakerId;
            }

            public String getBnLiveInteractType() {
                return bnLiveInteractType;
            }

            public void setBnLiveInteractType(String bnLiveInteractType) {
                this.bnLiveInteractType = bnLiveInteractType;
            }

            public String getBnContent() {
                return bnContent;
            }

            public void setBnContent(String bnContent) {
                this.bnContent = bnContent;
            }

            public String getBnContentHtml() {
                return bnContentHtml;
            }

            public void setBnContentHtml(String bnContentHtml) {
                this.bnContentHtml = bnContentHtml;
            }

            public String getBnPopup() {
                return bnPopup;
            }

            public void setBnPopup(String bnPopup) {
                this.bnPopup = bnPopup;
            }

            public String getBnMicrophoneSwitch() {
                return bnMicrophoneSwitch;
            }

            public void setBnMicrophoneSwitch(String bnMicrophoneSwitch) {
                this.bnMicrophoneSwitch = bnMicrophoneSwitch;
            }

            public String getBnQuestionSwitch() {
                return bnQuestionSwitch;
            }

            public void setBnQuestionSwitch(String bnQuestionSwitch) {
                this.bnQuestionSwitch = bnQuestionSwitch;
            }

            public int getQuestions() {
                return questions;
            }

            public void setQuestions(int questions) {
                this.questions = questions;
            }

            public String getBnHasBanner() {
                return bnHasBanner;
            }

            public void setBnHasBanner(String bnHasBanner) {
                this.bnHasBanner = bnHasBanner;
            }

            public int getLfIdx() {
                return lfIdx;
            }

            public void setLfIdx(int lfIdx) {
                this.lfIdx = lfIdx;
            }

            public Object getAmCode() {
                return amCode;
            }

            public void setAmCode(Object amCode) {
                this.amCode = amCode;
            }

            public Object getBnPopupDtExpire() {
                return bnPopupDtExpire;
            }

            public void setBnPopupDtExpire(Object bnPopupDtExpire) {
                this.bnPopupDtExpire = bnPopupDtExpire;
            }

            public Object getSubscribeRemindMessage() {
                return subscribeRemindMessage;
            }

            public void setSubscribeRemindMessage(Object subscribeRemindMessage) {
                this.subscribeRemindMessage = subscribeRemindMessage;
            }

            public String getBnEnterPassword() {
                return bnEnterPassword;
            }

            public void setBnEnterPassword(String bnEnterPassword) {
                this.bnEnterPassword = bnEnterPassword;
            }
        }
    }
}
