/*
 * Holds a response whose data block carries a count, a feedback string, a userApply number, a list
 * of entries and an InteractQuestion wrapper around a single Data record, under the same envelope
 * of success flag, Object-typed error slots and authorization block used by the other beans. Every
 * class only stores and returns values, keeping the Java defaults (null, 0, false) until a setter
 * runs. Readers reach the single record through getData().getInteractQuestion().getData() and the
 * entries through getData().getList(), null-checking at each step.
 */
package com.alveto.bean;

import java.util.List;

// 互动答疑
public class interactQuestions {
    private AuthorizationBean authorization;
    private DataBean data;
    private Object errorCode;
    private Object errors;
    private Object message;
    /**
     * Primitive boolean, so it reads false until set.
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
     * Separate from the same-named classes in the other beans, so values cannot be assigned across
     * them without copying.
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

    /**
     * count is a plain stored int; nothing ties it to the size of list, so a count of 3 and a list
     * of 5 entries can coexist in one instance.
     */
    public static class DataBean {
        private int count;
        private String feedback;
        private InteractQuestion interactQuestion;
        private List<ListBean> list;
        private int userApply;

        public int getCount() {
            return count;
        }

        public String getFeedback() {
            return feedback;
        }

        public InteractQuestion getInteractQuestion() {
            return interactQuestion;
        }

        /**
         * Returns the stored list itself, not a copy; null when setList never ran.
         */
        public List<ListBean> getList() {
            return list;
        }

        public int getUserApply() {
            return userApply;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public void setInteractQuestion(InteractQuestion interactQuestion) {
            this.interactQuestion = interactQuestion;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setUserApply(int userApply) {
            this.userApply = userApply;
        }

        /**
         * Unlike the other nested types, Data is an inner (non-static) class: each instance
         * belongs to an enclosing DataBean, is created with dataBean.new Data(), and its only
         * constructor takes that DataBean as a hidden parameter, so code that expects a
         * no-argument constructor cannot create it.
         */
        public class Data {
            private int bnIdx;
            private String liqContent;
            private String liqDtRegist;
            /**
             * liqFeedback exists on Data but not on ListBean, while ListBean adds
             * bnInteractQuestionCount; converting one into the other means copying the shared
             * fields by hand.
             */
            private String liqFeedback;
            private int liqIdx;
            private String liqStatus;
            private int uIdx;

            public int getBnIdx() {
                return bnIdx;
            }

            public String getLiqContent() {
                return liqContent;
            }

            public String getLiqDtRegist() {
                return liqDtRegist;
            }

            public String getLiqFeedback() {
                return liqFeedback;
            }

            public int getLiqIdx() {
                return liqIdx;
            }

            public String getLiqStatus() {
                return liqStatus;
            }

            public int getUIdx() {
                return uIdx;
            }

            public void setBnIdx(int bnIdx) {
                this.bnIdx = bnIdx;
            }

            public void setLiqContent(String liqContent) {
                this.liqContent = liqContent;
            }

            public void setLiqDtRegist(String liqDtRegist) {
                this.liqDtRegist = liqDtRegist;
            }

            public void setLiqFeedback(String liqFeedback) {
                this.liqFeedback = liqFeedback;
            }

            public void setLiqIdx(int liqIdx) {
                this.liqIdx = liqIdx;
            }

            public void setLiqStatus(String liqStatus) {
                this.liqStatus = liqStatus;
            }

            public void setUIdx(int uIdx) {
                this.uIdx = uIdx;
            }
        }


        /**
         * Static nested, yet its data field has the inner type Data, so filling it means creating
         * a DataBean first and then a Data from that DataBean.
         */
        public static class InteractQuestion {
            private int code;
            private int count;
            private Data data;
            private String errors;

            public Data getData() {
                return data;
            }

            public void setData(Data data) {
                this.data = data;
            }
        }

        /**
         * One entry of the list; liqStatus and liqDtRegist are Strings kept as given, with no
         * parsing or check of their values here.
         */
        public static class ListBean {
            private int bnIdx;
            private int bnInteractQuestionCount;
            private String liqContent;
            private String liqDtRegist;
            private int liqIdx;
            private String liqStatus;
            private int uIdx;

            public int getBnIdx() {
                return bnIdx;
            }

            public int getBnInteractQuestionCount() {
                return bnInteractQuestionCount;
            }

            public String getLiqContent() {
                return liqContent;
            }

            public String getLiqDtRegist() {
                return liqDtRegist;
            }

            public int getLiqIdx() {
                return liqIdx;
            }

            public String getLiqStatus() {
                return liqStatus;
            }

            public int getUIdx() {
                return uIdx;
            }

            public void setBnIdx(int bnIdx) {
                this.bnIdx = bnIdx;
            }

            public void setBnInteractQuestionCount(int bnInteractQuestionCount) {
                this.bnInteractQuestionCount = bnInteractQuestionCount;
            }

            public void setLiqContent(String liqContent) {
                this.liqContent = liqContent;
            }

            public void setLiqDtRegist(String liqDtRegist) {
                this.liqDtRegist = liqDtRegist;
            }

            public void setLiqIdx(int liqIdx) {
                this.liqIdx = liqIdx;
            }

            public void setLiqStatus(String liqStatus) {
                this.liqStatus = liqStatus;
            }

            public void setUIdx(int uIdx) {
                this.uIdx = uIdx;
            }
        }
    }
}
