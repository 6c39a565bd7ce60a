/*
 * Runs a carrier login for the "CU" and "CU2" channels. loginAuth(VerifySession) first reuses a
 * cached phone result keyed by SIM id, or pre-fetches phone info on a secondary channel, and then
 * opens CtLoginActivity with the mobile number. loginAuth(LoginListener) then requests the login
 * token, while a main-looper message 2005 ends the session if no answer arrives in time.
 * requestAccessCode is a separate path that may fall back to the remaining primary channel when
 * the first one fails. verifySession, channelConfig and loginListener are shared across these
 * callbacks. loginAuth(VerifySession) must run before loginAuth(LoginListener), which reads both
 * fields without null checks.
 */
package cn.jiguang.verifysdk.carrierauth;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.verifysdk.AuthCallback;
import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.util.ActivityUtils;
import cn.jiguang.verifysdk.util.Logger;
import cn.jiguang.verifysdk.util.SimUtils;
import cn.jiguang.verifysdk.util.StringUtils2;
import cn.jiguang.verifysdk.callback.LoginListener;
import cn.jiguang.verifysdk.callback.ResultCallback;
import cn.jiguang.verifysdk.model.AuthConfig;
import cn.jiguang.verifysdk.model.AuthResult;
import cn.jiguang.verifysdk.model.VerifySession;
import cn.jiguang.verifysdk.helper.BaseAuthHelper;
import cn.jiguang.verifysdk.listener.ResultListener;
import cn.jiguang.verifysdk.client.Cu2Client;
import cn.jiguang.verifysdk.client.CuClient;

import java.lang.ref.WeakReference;

public class CuAuthHelper extends BaseAuthHelper {

    /**
     * Session in progress; null means idle, as isRunning reports, and makes late carrier responses
     * return early.
     */
    private VerifySession verifySession;
    /**
     * Secondary channel chosen in loginAuth(VerifySession) and replaced on fallback; its
     * credentials and channel name drive the token request and the recorded channel id.
     */
    private AuthConfig.ChannelConfig channelConfig;
    /**
     * Set once a token response has been handled, which makes onLoginFailed skip finishing the
     * session; cleared at the start of each loginAuth(VerifySession).
     */
    private boolean done;
    /**
     * Told (0, "", "") when the token flow ends or times out; reset and onLoginFailed drop it.
     */
    private LoginListener loginListener;
    private String logo;
    private Handler timeoutHandler;
    /**
     * Held weakly so the helper does not keep the caller's callback alive.
     */
    private WeakReference<AuthCallback> callbackRef;

    public CuAuthHelper(Context context) {
        super(context);
        done = false;
        // Finishes the login with code 2005 when the CU SDK does not answer in time
        timeoutHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Acts only on the timeout message and only while a session exists;
                // loginAuth(LoginListener) removes the message as soon as any result arrives.
                if (msg.what == 2005 && verifySession != null) {
                    synchronized (lock) {
                        if (loginListener != null) {
                            loginListener.onLogin(0, "", "");
                            // Cleared under the lock so a later onLoginFailed or reset cannot
                            // notify the same listener again.
                            loginListener = null;
                        }
                        if (verifySession != null) {
                            verifySession.finish(2005);
                        }
                    }
                }
            }
        };
    }

    /**
     * Stores the mobile on the session and opens the login screen with the channel credentials;
     * the new-task flag lets a non-Activity context start it.
     */
    private void startLoginActivity(String appId, String appSecret, String mobileNumber) {
        try {
            verifySession.mobile = mobileNumber;
            Intent intent = new Intent();
            intent.setClass(context, CtLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mobile", mobileNumber);
            intent.putExtra("operator", "CU");
            intent.putExtra("appId", appId);
            intent.putExtra("appSecret", appSecret);
            intent.putExtra("autoFinish", verifySession.autoFinish);
            if (logo != null) intent.putExtra("logo", logo);
            // Drops results gathered by earlier pre-fetch fallbacks, so the record holds only
            // login-stage results.
            verifySession.record.results.clear();
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.print("UICuAuthHelper", "CU startLoginActivity failed:" + e);
        }
    }

    @Override
    public void onLoginFailed(int statusCode) {
        synchronized (lock) {
            if (verifySession != null && !done) {
                if (statusCode == 6002)
                    verifySession.message = "用户取消登录";
                else if (statusCode == 6003)
                    verifySession.message = "UI 资源加载异常";
                verifySession.record.channelId = channelConfig.channel;
                verifySession.operator = "CU";
                AuthResult result = new AuthResult("CU");
                result.setResult("CU", 6010, "用户取消登录", null);
                result.channel = channelConfig.channel;
                verifySession.record.results.add(result);
                verifySession.finish(statusCode);
            }
            verifySession = null;
            loginListener = null;
        }
    }

    @Override
    public void setCallback(AuthCallback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void loginAuth(LoginListener listener) {
        // The timeout is scheduled in milliseconds from the session's timeout value, and the same
        // value is cast to int for the client below.
        verifySession.start();
        timeoutHandler.sendEmptyMessageDelayed(2005, verifySession.timeout);
        loginListener = listener;
        verifySession.record.prepare();
        ResultListener resultListener = new ResultListener() {
            @Override
            public void onResult(String channel, String message, int status, String authOperator, int resultCode, String resultMsg, String token, String mobile, String traceId) {
                try {
                    Logger.debug("UICuAuthHelper", "cu login=" + message);
                    Logger.debug("UICuAuthHelper", "cu login=:what: " + status + " authOperator:" + authOperator + " resultCode:" + resultCode + " resultMsg:" + resultMsg + " mobile:" + mobile + " traceId:" + traceId);
                    // Any answer cancels the pending timeout, even one that is then ignored.
                    timeoutHandler.removeMessages(2005);
                    if (verifySession == null) {
                        Logger.info("UICuAuthHelper", "[loginAuth] mVerifyCall == null. when got cu resp. " + message);
                        return;
                    }
                    if (verifySession.done) {
                        Logger.info("UICuAuthHelper", "[loginAuth] is done. when got cu resp. " + message);
                        return;
                    }
                    // Set from the callback's channel first, then overwritten with the configured
                    // channel before finishing.
                    verifySession.record.channelId = channel;
                    String operator = null;
                    // Marks the response as handled so a later onLoginFailed does not finish the
                    // session a second time.
                    done = true;
                    String resultMessage;
                    AuthResult result = new AuthResult("CU");
                    result.channel = channel;
                    result.setLoginResult(authOperator, resultCode, resultMsg, token, traceId);
                    // Status 6000 is success: the token becomes the session message and the
                    // operator is "CU"; on failure the operator stays null.
                    if (6000 == status) {
                        resultMessage = result.token;
                        operator = "CU";
                        if ("CU2".equals(channelConfig.channel)) {
                            String sim = SimUtils.getSimId(context);
                            // For CU2, null is stored for this SIM id, so the next
                            // loginAuth(VerifySession) fails the cached-result check and
                            // pre-fetches again.
                            resultCache.put(sim, null);
                        }
                    } else {
                        resultMessage = result.message;
                        if (6006 == status) {
                            switchChannel();
                        }
                    }
                    if (verifySession != null) {
                        verifySession.message = resultMessage;
                        verifySession.record.channelId = channelConfig.channel;
                        verifySession.operator = operator;
                        verifySession.record.results.add(result);
                        // Finishes with the raw carrier status, so 6000 means success to the
                        // session as well.
                        verifySession.finish(status);
                    }
                    // The listener is notified but not cleared here.
                    if (loginListener != null)
                        loginListener.onLogin(0, "", "");

                } catch (Throwable e) {
                    Logger.error("UICuAuthHelper", "cucc loginAuth e: " + e);
                    if (verifySession != null)
                        verifySession.finish(6001);
                }
            }

            @Override
            public void onError(String channel, Throwable throwable) {
                Logger.error("UICuAuthHelper", "cucc loginAuth e: " + throwable);
                if (verifySession != null) {
                    verifySession.record.channelId = channel;
                    verifySession.finish(6001);
                }
            }
        };
        // Only "CU" and "CU2" are sent to a client; any other channel value ends the session with
        // 6001.
        if ("CU".equals(channelConfig.channel)) {
            CuClient.init(channelConfig.appId, channelConfig.appSecret);
            CuClient client = CuClient.getInstance(context);
            client.setTimeout((int) verifySession.timeout);
            client.requestLoginToken(resultListener);
        } else if ("CU2".equals(channelConfig.channel)) {
            Cu2Client.init(channelConfig.appId, channelConfig.appSecret);
            Cu2Client client = Cu2Client.getInstance(context);
            client.setTimeout((int) verifySession.timeout);
            client.requestLoginToken(resultListener);
        } else {
            Logger.error("UICuAuthHelper", "cucc loginAuth no channel: " + channelConfig.channel);
            if (verifySession != null) verifySession.finish(6001);
        }
    }

    @Override
    public void requestAccessCode(final AuthConfig.ChannelConfig configs, final VerifySession session) {
        try {
            Logger.info("UICuAuthHelper", "start cu getAccessCode");
            // Without a channel config, records a result with code 2006 and ends the session with
            // 2017, before any client is touched.
            if (configs == null) {
                AuthResult result = new AuthResult("CU");
                result.code = 2006;
                result.message = "fetch config failed";
                session.record.results.add(result);
                session.finish(2017);
                return;
            }
            final ResultListener mResultListener = new ResultListener() {
                @Override
                public void onResult(String channel, String message, int status, String authOperator, int resultCode, String resultMsg, String token, String mobile, String traceId) {
                    try {
                        Logger.debug("UICuAuthHelper", "cu getToken channel=" + channel);
                        Logger.debug("UICuAuthHelper", "cu getToken what=" + status);
                        AuthResult sresult = new AuthResult("CU");
                        sresult.channel = channel;
                        sresult.setResult(authOperator, resultCode, resultMsg, token, traceId);
                        if (2000 != status) {
                            if (6006 == status) {
                                switchChannel();
                            }
                            // Fallback: the failed channel is removed and, if exactly one primary
                            // channel remains and it differs from this one, the request is
                            // repeated on it. For example, primaries {CU, CU2} with CU failing
                            // leave CU2, so the failed result is recorded and CU2 is tried.
                            // Otherwise the failure finishes the session below.
                            session.channelState.primaryChannels.remove(channel);
                            if (1 == session.channelState.primaryChannels.count) {
                                AuthConfig.ChannelConfig sc = session.channelState.primaryChannels.getChannel(false);
                                if (sc != null && !configs.channel.equals(sc.channel)) {
                                    if (session.done) {
                                        Logger.warn("UICuAuthHelper", "alreadyDone sendMsg1，cu getToken=" + message);
                                        return;
                                    }
                                    session.record.results.add(sresult);
                                    session.record.channelId = channel;
                                    CuAuthHelper.this.requestAccessCode(sc, session);
                                    return;
                                }
                                Logger.debug("UICuAuthHelper", "cu getToken cuInfo no!");
                            } else
                                Logger.debug("UICuAuthHelper", "cu getToken autoChannel != 1");
                        }
                        // The status is set before the done check, so it is applied even when the
                        // session already ended.
                        session.setStatus(2005);
                        if (session.done) {
                            Logger.warn("UICuAuthHelper", "alreadyDone sendMsg，cu getToken=" + message);
                            return;
                        }
                        session.record.channelId = channel;
                        session.record.results.add(sresult);
                        String myMsg;
                        if (2000 == status) {
                            // Uses the operator reported in the result, or "CU" when it is empty.
                            session.operator = StringUtils2.isEmpty(sresult.operator) ? "CU" : sresult.operator;
                            myMsg = sresult.token;
                        } else {
                            myMsg = sresult.message;
                        }
                        session.message = myMsg;
                        session.finish(status);

                    } catch (Throwable e) {
                        // Exceptions here end the session with 2001, the same code onError uses.
                        Logger.debug("UICuAuthHelper", "cucc getAccessCode5 e: ", e);
                        session.record.channelId = channel;
                        session.finish(2001);
                    }
                }

                @Override
                public void onError(String channel, Throwable throwable) {
                    Logger.debug("UICuAuthHelper", "cucc getAccessCode1 e: ", throwable);
                    if (session != null) {
                        session.record.channelId = channel;
                        session.finish(2001);
                    }

                }
            };
            // Each call initializes the client with this channel's appId and appSecret before
            // requesting.
            if ("CU".equals(configs.channel)) {
                CuClient.init(configs.appId, configs.appSecret);
                CuClient.getInstance(context).requestAccessCode(mResultListener);
            } else if ("CU2".equals(configs.channel)) {
                Cu2Client.init(configs.appId, configs.appSecret);
                Cu2Client.getInstance(context).requestAccessCode(mResultListener);
            }
        } catch (Throwable e) {
            Logger.debug("UICuAuthHelper", "cucc getAccessCode2 e:", e);
            session.finish(2001);
        }
    }


    @Override
    public void loginAuth(final VerifySession session) {
        Logger.info("UICuAuthHelper", "start cu loginAuth");
        done = false;
        verifySession = session;
        // The SIM id keys the phone result cache, so a result cached for one SIM is not used for
        // another.
        final String sim = SimUtils.getSimId(context);
        AuthResult r = resultCache.get(sim);
        // A still valid cached phone number skips the pre-fetch
        if (r != null && resultCache.isValid(r)) {
            session.setStatus(2005);
            if (session.done) {
                return;
            }
            // Reuses the secondary channel that produced the cached result, so the screen opens
            // with matching credentials.
            channelConfig = session.channelState.secondaryChannels.pick(r.channel, true);
            startLoginActivity(channelConfig.appId, channelConfig.appSecret, r.mobile);
            return;
        }
        // With nothing cached, the first secondary channel from pick(null, true) runs the
        // pre-fetch.
        channelConfig = session.channelState.secondaryChannels.pick(null, true);
        preGetPhoneInfo(channelConfig, session, new ResultListener() {
            @Override
            public void onResult(String channel, String message, int status, String authOperator, int resultCode, String resultMsg, String token, String mobile, String traceId) {
                try {
                    Logger.debug("UICuAuthHelper", "cu loginAuth preGetPhoneInfo=" + message);
                    session.record.channelId = channel;
                    AuthResult result = new AuthResult("CU");
                    result.channel = channel;
                    result.setResult(authOperator, resultCode, resultMsg, token, mobile, traceId);
                    // Status 7000 is a successful pre-fetch; any other status first goes through
                    // the same single-remaining-channel fallback as requestAccessCode, but on
                    // secondary channels.
                    if (7000 != status) {
                        if (6006 == status) {
                            switchChannel();
                        }
                        session.channelState.secondaryChannels.remove(channel);
                        if (1 == session.channelState.secondaryChannels.count) {
                            AuthConfig.ChannelConfig sc = session.channelState.secondaryChannels.pick(null, false);
                            if (sc != null && !channel.equals(sc.channel)) {
                                if (session.done) {
                                    Logger.warn("UICuAuthHelper", "alreadyDone sendMsg1，cu loginAuth preGetPhoneInfo=" + message);
                                    return;
                                }
                                session.record.results.add(result);
                                // channelConfig moves to the fallback channel so
                                // startLoginActivity and the token step use its credentials; the
                                // same listener is passed again to handle that attempt.
                                channelConfig = sc;
                                preGetPhoneInfo(sc, session, this);
                                return;
                            }
                        }
                    }
                    // The status is set before the done check, so it is applied even when the
                    // session already ended.
                    session.setStatus(2005);
                    if (session.done) {
                        Logger.warn("UICuAuthHelper", "alreadyDone sendMsg，cu loginAuth preGetPhoneInfo=" + message);
                        return;
                    }
                    if (7000 == status) {
                        // Caches the pre-fetch result for this SIM and keeps its token in
                        // loginToken before opening the screen; the session stays open for the
                        // token step.
                        resultCache.put(sim, result);
                        loginToken = result.token;
                        session.operator = "CU";
                        startLoginActivity(channelConfig.appId, channelConfig.appSecret, result.mobile);
                    } else {
                        session.message = result.message;
                        session.record.results.add(result);
                        // 7001 is reported as 6001 and any other failure keeps its status, so 7002
                        // would finish with 7002.
                        final int finalStatus = 7001 == status ? 6001 : status;
                        session.finish(finalStatus);
                    }
                } catch (Throwable e) {
                    // Exceptions during pre-fetch handling end the session with 6001.
                    Logger.debug("UICuAuthHelper", "cucc getAccesscode3 e: ", e);
                    session.finish(6001);
                }
            }

            @Override
            public void onError(String channel, Throwable throwable) {
                Logger.debug("UICuAuthHelper", "cucc getAccesscode4 e: ", throwable);
                if (session != null) {
                    session.record.channelId = channel;
                    session.finish(6001);
                }
            }
        });
    }

    @Override
    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public void deliverResult(boolean isSuccess, ResultCallback<String> callBack) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onResult(isSuccess, callBack);
            clearCallback();
        }
    }

    @Override
    public void clearCallback() {
        if (callbackRef != null) {
            callbackRef.clear();
            callbackRef = null;
        }
    }


    @Override
    public boolean isActivityResolvable(Context context) {
        try {
            if (!isEnabled()) {
                return true;
            }
            if (!ActivityUtils.hasActivity(context, CtLoginActivity.class)) {
                Logger.print("UICuAuthHelper",
                        "AndroidManifest.xml missing required activity: "
                                + CtLoginActivity.class.getCanonicalName());
                return false;
            }
            return true;
        } catch (Throwable e) {
            Logger.verbose("UICuAuthHelper", "hasActivityResolves", e);
            return false;
        }
    }

    @Override
    public void cancelAuth() {
        if (verifySession != null) {
            verifySession.notifyCancel(1);
        }
    }

    @Override
    public void reset() {
        synchronized (lock) {
            if (verifySession != null) {
                verifySession = null;
            }
            loginListener = null;
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean isRunning() {
        return verifySession != null;
    }
}
