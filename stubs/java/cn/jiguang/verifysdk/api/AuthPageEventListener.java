/*
 * Stand-in for JVerification's AuthPageEventListener (one-tap sign-in, not to be had here), written from the
 * app's calls: events of the carrier's authorization page. The stand-in shows no such page, so it never calls it.
 */
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
