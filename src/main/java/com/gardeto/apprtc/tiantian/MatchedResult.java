/*
 * Holds an index, info, details and error code, all set once in the constructor; the class has no
 * getters to read them back.
 */
package com.gardeto.apprtc.tiantian;

public class MatchedResult {
    private int index;
    private String info;
    private String details;
    private String errorCode;

    public MatchedResult(int index, String info, String details, String errorCode) {
        this.index = index;
        this.info = info;
        this.details = details;
        this.errorCode = errorCode;
    }
}
