/*
 * Stand-in for Tencent TRTC's TRTCCloudDef (a live video service not to be had here), written from the app's
 * calls: the constants the app uses, with the SDK's values, and the parameter classes with the public fields the
 * app sets or reads.
 */
package com.tencent.trtc;

import java.util.ArrayList;

public class TRTCCloudDef {
    // App scenes (enterRoom's second argument)
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_APP_SCENE_LIVE = 1;

    // Roles in a TRTC_APP_SCENE_LIVE room
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;

    // Render modes
    public static final int TRTC_VIDEO_RENDER_MODE_FILL = 0;

    // Resolutions
    public static final int TRTC_VIDEO_RESOLUTION_640_360 = 108;
    /** The older name of {@link #TRTC_VIDEO_RESOLUTION_640_360}. */
    public static final int VIDEO_RESOLUTION_640_360 = 108;

    // Resolution modes
    public static final int TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE = 0;
    public static final int TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT = 1;

    // Stream types
    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;
    public static final int TRTC_VIDEO_STREAM_TYPE_SUB = 2;

    // Network QoS
    public static final int VIDEO_QOS_CONTROL_SERVER = 1;
    public static final int TRTC_VIDEO_QOS_PREFERENCE_SMOOTH = 1;
    /** The older name of {@link #TRTC_VIDEO_QOS_PREFERENCE_SMOOTH}. */
    public static final int TRTCVideoQosPreferenceSmooth = 1;

    /** Room entry parameters. */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public int role = TRTCRoleAnchor;
        public String privateMapKey;
        public String businessInfo;

        public TRTCParams() {
        }

        public TRTCParams(int sdkAppId, String userId, String userSig, int roomId, String privateMapKey,
                          String businessInfo) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
            this.roomId = roomId;
            this.privateMapKey = privateMapKey;
            this.businessInfo = businessInfo;
        }
    }

    /** Video encoder parameters. */
    public static class TRTCVideoEncParam {
        public int videoResolution = TRTC_VIDEO_RESOLUTION_640_360;
        public int videoResolutionMode = TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        public int videoFps = 15;
        public int videoBitrate = 550;

        public TRTCVideoEncParam() {
        }
    }

    /** Network flow-control parameters. */
    public static class TRTCNetworkQosParam {
        public int preference = TRTC_VIDEO_QOS_PREFERENCE_SMOOTH;
        public int controlMode = VIDEO_QOS_CONTROL_SERVER;

        public TRTCNetworkQosParam() {
        }
    }

    /** A user's network quality (0 unknown, 1 best ... 6 down). */
    public static class TRTCQuality {
        public String userId;
        public int quality;

        public TRTCQuality() {
        }
    }

    /** One speed-test result. */
    public static class TRTCSpeedTestResult {
        public String ip;
        public int quality;
        public int rtt;

        public TRTCSpeedTestResult() {
        }
    }

    /** One picture in a cloud mix. */
    public static class TRTCMixUser {
        public String userId;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public boolean pureAudio;

        public TRTCMixUser() {
        }
    }

    /** Cloud mixing (transcoding) configuration. */
    public static class TRTCTranscodingConfig {
        public int appId;
        public int bizId;
        public int videoWidth;
        public int videoHeight;
        public int videoBitrate;
        public int videoFramerate = 15;
        public int videoGOP = 2;
        public int audioSampleRate = 48000;
        public int audioBitrate = 64;
        public int audioChannels = 1;
        public ArrayList<TRTCMixUser> mixUsers;

        public TRTCTranscodingConfig() {
        }
    }
}
