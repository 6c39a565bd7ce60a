/*
 * Stand-in for JVerification's JVerifyUIClickCallback (one-tap sign-in, not to be had here), written from the
 * app's calls: the type of addCustomView's click callback (the app passes null). Never called.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
