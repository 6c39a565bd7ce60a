/*
 * Stand-in for Tencent TRTC's TRTCStatistics (a live video service not to be had here), written from the app's
 * calls: only the field the app's listeners read. The stand-in TRTCCloud never reports statistics.
 */
package com.tencent.trtc;

public class TRTCStatistics {
    /** Round-trip time to the server, in ms. */
    public int rtt;

    public TRTCStatistics() {
    }
}
