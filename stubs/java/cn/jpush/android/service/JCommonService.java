/*
 * Stand-in for JPush/JCore's JCommonService (the push connection's service; the push service is not to be had
 * here), written from the app's calls: the Service the app's PushService extends. It binds nothing and does
 * nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
