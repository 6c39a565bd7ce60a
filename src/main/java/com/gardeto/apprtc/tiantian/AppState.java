package com.gardeto.apprtc.tiantian;

/** What the older screens share while the app runs. */
public class AppState {
    static String reservationInfo;
    static String productName;
    static boolean dialogShown;
}
