/*
 * Holds four strings describing the client: os fixed to "android", osversion read from
 * Build.VERSION.RELEASE at construction, and app version and device id from the caller.
 */
package com.dorvovan.tiantian.framework.protocol.user_agent;

import android.os.Build;

public class UserAgent {
    String os;
    String osversion;
    String appversion;
    String deviceId;

    public UserAgent(String appVer, String deviceId) {
        this.os = "android";
        this.appversion = appVer;
        this.osversion = Build.VERSION.RELEASE;
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osversion;
    }

    /**
     * Returns appversion, the appVer constructor argument.
     */
    public String getVersionCode() {
        return appversion;
    }
}
