/*
 * Handles JPush broadcasts by intent action. Custom messages go to processCustomMessage, which
 * forwards them only while a live screen is flagged as active. Opened notifications are parsed
 * from the EXTRA JSON to open either the inquiry detail screen or SplashActivity with landing
 * keys. The registration, notification-received and connection branches read a value and take no
 * further step, and the rich-push branch is empty. Any exception in onReceive, such as null
 * extras, a missing JSON key or malformed JSON, is caught there, so that broadcast's handling
 * stops with no further effect.
 */
package com.dorvovan.tiantian.framework.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorvovan.tiantian.framework.jpush.LocalBroadcastManager;

import com.dorvovan.tiantian.framework.tencentrtc.view.activity.LiveRoomActivity;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.ManyPeopleLiveActivity;
import com.dorvovan.tiantian.ui.login.activities.SplashActivity;
import com.dorvovan.tiantian.ui.myoneinquiry.activities.MyOneInquiryDetailActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getExtras returns null when the intent has none; a branch that then reads bundle
            // throws NullPointerException, which the catch below absorbs.
            Bundle bundle = intent.getExtras();

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");

            }else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

                String extra = bundle.getString("cn.jpush.android.EXTRA");
                if (extra != null && extra.length() > 0) {
                    JSONObject extraJson = new JSONObject(extra);
                    // The null fallback makes a missing "data" key select the landing branch below
                    // instead of the inquiry branch.
                    String data = extraJson.optString("data", null);

                    /**
                     * 'data' key가 없으면 'pslLanding', 'pslLandingKey' key로 전송내용 확인
                     * */
                    if (data != null) {
                        // data is itself JSON text; getString throws if MESSAGE_TYPE or
                        // MESSAGE_CONTENT is absent, ending handling through the catch.
                        JSONObject jsData = new JSONObject(data);
                        String messageType = jsData.getString("MESSAGE_TYPE");
                        // Example: data
                        // {"MESSAGE_TYPE":"QNA_MESSAGE","MESSAGE_CONTENT":"{\"bqIdx\":\"7\"}"}
                        // opens MyOneInquiryDetailActivity with bnIdx "7" and push true; any other
                        // type opens nothing.
                        if("QNA_MESSAGE".equals(messageType)) {
                            final String messageContent = jsData.getString("MESSAGE_CONTENT");
                            JSONObject jsContent = new JSONObject(messageContent);
                            Intent intentGo = new Intent(context, MyOneInquiryDetailActivity.class);
                            intentGo.putExtra("bnIdx", jsContent.getString("bqIdx"));
                            intentGo.putExtra("push", true);
                            // A receiver's context is not an Activity, so starting an activity
                            // from it needs FLAG_ACTIVITY_NEW_TASK.
                            intentGo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intentGo);
                        }
                    } else {
                        /** 알림톡 일반 형식 처리 */
                        String scheme = extraJson.getString("pslLanding");
                        // Both landing keys are required; if either is missing, getString throws
                        // and no screen is opened.
                        String schemeKey = extraJson.getString("pslLandingKey");

                        Intent scehmeIntent = new Intent(context, SplashActivity.class);
                        // The whole push bundle is copied first, so SplashActivity receives the
                        // original JPush extras plus the two landing values.
                        scehmeIntent.putExtras(bundle);
                        scehmeIntent.putExtra("pslLanding", scheme);
                        scehmeIntent.putExtra("pslLandingKey", schemeKey);
                        // CLEAR_TOP removes any activities above an existing SplashActivity in the
                        // task, so the splash screen handles the landing.
                        scehmeIntent.setFlags (
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );

                        context.startActivity(scehmeIntent);
                    }
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);

            }
        } catch (Exception e){
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Produces one line per extra, reading NOTIFICATION_ID as int and CONNECTION_CHANGE as
        // boolean so their types match how they are stored.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA adds no lines, and malformed EXTRA JSON is caught, also adding
                // none; valid JSON adds one line per key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                }catch (JSONException e) {
                }
            }
            else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }

        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        // The live-room check comes first, so the message is forwarded once when either flag is
        // set and not at all when neither is.
        if(LiveRoomActivity.isForeground) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            Intent msgIntent = new Intent("com.dorvovan.tiantian..MESSAGE_RECEIVED_ACTION");
            // A null or empty message is left out of the intent, but the broadcast is still sent.
            if(message != null && !message.isEmpty()) {
                msgIntent.putExtra("message", message);
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);

        } else if(ManyPeopleLiveActivity.isManyPeople) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            Intent msgIntent = new Intent("com.dorvovan.tiantian..MESSAGE_RECEIVED_ACTION");
            if(message != null && !message.isEmpty()) {
                msgIntent.putExtra("message", message);
            }
            // Both branches send the same action and extra, so a receiver cannot tell which screen
            // was active.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
