/*
 * Stand-in for JVerification's VerifyListener (one-tap sign-in, not to be had here), written from the app's
 * calls: the result callback of loginAuth. code 6000 means a login token; the stand-in never gives one.
 */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
