/*
 * Holds the response that carries a user signature string: an envelope with a success flag,
 * Object-typed error slots and an authorization block, plus a data block whose one field is
 * userSig, each getter returning what its setter stored or the Java default.
 */
package com.alveto.bean;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

/**
 * 功能:   获取用户UserSig返回的实体类
 */
public class UserSig extends BaseObservable implements Serializable{

    /**
     * Serializable reaches the whole object graph: the nested beans implement it too, and the
     * Object-typed fields must hold serializable values at runtime, or writing the object throws
     * NotSerializableException.
     */
    private AuthorizationBean authorization;
    private DataBean data;
    private Object errorCode;
    private Object errors;
    private Object message;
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

    /**
     * No setter here calls notifyPropertyChanged from BaseObservable, so data-bound views pick up
     * a new value only if the caller notifies them.
     */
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

    public static class AuthorizationBean implements Serializable {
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

    public static class DataBean implements Serializable {
        private String userSig;

        public String getUserSig() {
            return userSig;
        }

        public void setUserSig(String userSig) {
            this.userSig = userSig;
        }
    }
}
