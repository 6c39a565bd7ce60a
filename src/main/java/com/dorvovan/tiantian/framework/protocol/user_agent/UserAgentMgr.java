/*
 * Manager that, when constructed, reads the app's version code and name through PackageManager and
 * looks up the telephony system service. getInstance builds the object on its first call and
 * returns that same object afterwards, ignoring any context passed later. getUserAgent returns
 * whatever init left in the userAgent field.
 */
package com.dorvovan.tiantian.framework.protocol.user_agent;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

public class UserAgentMgr {
    /**
     * Created by the first getInstance call and reused by every later one.
     */
    private static UserAgentMgr instance;
    private static String TAG = "UserAgentMgr";
    private Context context;
    private UserAgent userAgent;

    public UserAgentMgr(Context context) {
        this.context = context;
        init();
    }

    public static UserAgentMgr getInstance(Context context) {
        if(instance == null) {
            instance = new UserAgentMgr(context);
        }
        return instance;
    }

    private void getMetaData() {
        PackageManager pkgManager = context.getPackageManager();
        String pkgName = context.getPackageName();
        try {
            // GET_META_DATA is required for appInfo.metaData to be filled in; without that flag
            // the bundle comes back null.
            ApplicationInfo appInfo = pkgManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // The bundle is null when the manifest declares no meta-data entries, hence the check.
            if(metaData != null) {
                String meta1 = metaData.getString("meta1");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.toString());
        }
    }

    private void init() {
        // Defaults kept if the package lookup throws NameNotFoundException: code 0 and an empty
        // name.
        int verCode = 0;
        String verName = "";
        PackageManager pkgManager = context.getPackageManager();
        String pkgName = context.getPackageName();
        try {
            PackageInfo pkgInfo = pkgManager.getPackageInfo(pkgName, 0);

            // version info
            verCode = pkgInfo.versionCode;
            verName = pkgInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        userAgent = null;
    }

    public UserAgent getUserAgent() {
        return userAgent;
    }
}
