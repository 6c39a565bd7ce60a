/*
 * Fields common to every response; subclasses add their data. Only code has a setter.
 */
package com.dorvovan.tiantian.framework.protocol;

public class BaseProtocolRes {
    private int code;
    private boolean success;
    private String message;
    private int errorCode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
