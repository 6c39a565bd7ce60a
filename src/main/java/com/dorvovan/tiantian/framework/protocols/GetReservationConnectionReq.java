/*
 * Builds a connection log entry for one reservation. The caller supplies type, message and room
 * id, and the constructor adds the platform name, OS release, app version name, device maker and
 * model, network type and a time value. rIdx is kept for the path. Everything is gathered once at
 * construction, so a request reports the state at the moment it was built.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;

/**
 * /reservation/classLog/:rIdx
 */
public class GetReservationConnectionReq extends BaseProtocolReq {
    String rIdx;
    public GetReservationConnectionReq(Context context, String rIdx, String rlType, String rlMessage, String rlRoomId) {
        super(context);
        this.rIdx = rIdx;
        getListParam().put("rlType", rlType);
        getListParam().put("rlRoomId", rlRoomId);
        getListParam().put("rlMessage", rlMessage);
        getListParam().put("rlOs", "android");
        getListParam().put("rlOsVersion", Build.VERSION.RELEASE);
        String currentVersion = "";
        // If the package lookup fails, rlAppVersion is sent as the empty string and the request is
        // still built. The lookup uses BaseApplication's context, not the one passed in.
        try {
            currentVersion = BaseApplication.getContext().getPackageManager().getPackageInfo(BaseApplication.getContext().getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        getListParam().put("rlAppVersion", currentVersion);
        getListParam().put("rlDeviceMaker", Build.MANUFACTURER);
        getListParam().put("rlDeviceModel", Build.MODEL);

        // context must be non-null here, since getSystemService is called on it.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network the call returns null and rlOnlineType is left out. Any type
        // other than Wi-Fi or mobile also omits it, and every mobile type is sent as LTE.
        if(activeNetwork!=null) {
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) { //현재 연결 상태가 wifi면
                getListParam().put("rlOnlineType", "WIFI");
            }
            if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                getListParam().put("rlOnlineType", "LTE");
            }
        }
        // Sends the value that DeviceMgr.convertLocalTimeToUTC returns for the current epoch
        // millis, as text.
        getListParam().put("rlPingTime", String.valueOf(DeviceMgr.convertLocalTimeToUTC(System.currentTimeMillis())));
    }

    @Override
    protected String getApiPath() {
        return "reservation/classLog/" + rIdx;
    }

    @Override
    public Class<?> getResponseType() {
        return GetReservationConnectionRes.class;
    }
}
