/*
 * Integer constants for the RTC setup, including an error code named for expiry.
 */
package com.dorvovan.tiantian.framework.tencentrtc;

public class RtcConstant {
    //sdk appid
    public static final int SDK_APP_ID = 0;
    //accounttype
    public static final int ACCOUNT_TYPE = 0;
    public static final int ERR_EXPIRE = 8051;

}
