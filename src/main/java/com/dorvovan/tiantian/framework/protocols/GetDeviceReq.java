/*
 * Builds a device registration request for apps/device. The constructor puts these values into the
 * parameter list: the Android ID, the given push token and a fixed ANDROID OS tag. It also adds
 * the OS release, the maker and model, an IMEI value and the app version name.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolReq;

import java.lang.reflect.Method;

public class GetDeviceReq extends BaseProtocolReq {
    @SuppressLint("MissingPermission")
    public GetDeviceReq(Context context, String diPushToken) {
        super(context);


        getListParam().put("diDeviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        getListParam().put("diPushToken", diPushToken);

        getListParam().put("diOs", "ANDROID");
        getListParam().put("diOsVer", Build.VERSION.RELEASE);
        getListParam().put("diManufacturer", Build.MANUFACTURER);
        getListParam().put("diModel", Build.MODEL);

        String imeiNumber = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei(int) is looked up by reflection and called with slot 0. Any exception from
            // the lookup or the call is caught and ignored, leaving imeiNumber at whatever it held
            // when the exception was thrown.
            Method method = telephonyManager.getClass().getMethod("getImei", int.class);
            imeiNumber = (String) method.invoke(telephonyManager, 0);
            if(imeiNumber.isEmpty()){
                imeiNumber = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }catch (Exception e){}

        getListParam().put("imei", imeiNumber);

        // Default version sent when the package lookup throws NameNotFoundException.
        String versionName = "2.0";
        try{
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        }catch (PackageManager.NameNotFoundException ex){};
        getListParam().put("diAppVer", versionName);
    }

    @Override
    protected String getApiPath() {
        return "apps/device";
    }

    @Override
    public Class<?> getResponseType() {
        return GetDeviceRes.class ;
    }
}
