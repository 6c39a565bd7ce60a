/*
 * Stand-in for Tencent TRTC's TRTCCloud (a live video service and the camera/microphone it drives; neither is to
 * be had here), written from the app's calls. It lets the app's live screens run:
 * - sharedInstance(context) gives one object until destroySharedInstance();
 * - enterRoom(...) calls the listener that the app set back with onEnterRoom(elapsed ms, always > 0), and
 *   exitRoom() with onExitRoom(0), each on the main thread (to the listener set at the time of the callback);
 * - no other user enters by himself: sendCustomCmdMsg delivers nothing, startSpeedTest reports no result (the app's
 *   own timeout takes over); another user entering the room (userEnter) and what the other side sends in it
 *   (receiveCustomCmdMsg) are handed in from outside;
 * - local/remote video and audio calls, BGM, beauty and encoder settings do nothing.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static TRTCCloud sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile TRTCCloudListener mListener;
    private boolean mInRoom;
    private int mReceived;

    protected TRTCCloud(Context context) {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud(context);
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.mListener = null;
            sInstance.mInRoom = false;
            sInstance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    /** Enters the room: onEnterRoom(elapsed &gt; 0) follows on the main thread. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mInRoom = true;
                TRTCCloudListener listener = mListener;
                if (listener != null) {
                    listener.onEnterRoom(Math.max(1L, SystemClock.elapsedRealtime() - start));
                }
            }
        });
    }

    /** Leaves the room: onExitRoom(0) follows on the main thread. */
    public void exitRoom() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mInRoom = false;
                TRTCCloudListener listener = mListener;
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    public void switchRole(int role) {
    }

    // Local video and audio: nothing is captured.

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void muteLocalVideo(boolean mute) {
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void switchCamera() {
    }

    public void setFocusPosition(int x, int y) {
    }

    public void startLocalAudio() {
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public void setBeautyStyle(int beautyStyle, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
    }

    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
    }

    // Remote video and audio: no other user is ever in the room.

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void startRemoteSubStreamView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteSubStreamView(String userId) {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void setRemoteSubStreamViewFillMode(String userId, int mode) {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void setDebugViewMargin(String userId, TRTCViewMargin margin) {
    }

    // Messages: delivered to nobody.

    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        return mInRoom;
    }

    /** Another user enters the room: onUserEnter follows on the main thread. */
    public void userEnter(final String userId) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener listener = mListener;
                if (mInRoom && listener != null) {
                    listener.onUserEnter(userId);
                }
            }
        });
    }

    /** The other side (the teacher) sends a custom message: onRecvCustomCmdMsg follows on the main thread. */
    public void receiveCustomCmdMsg(final String userId, final byte[] message) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener listener = mListener;
                if (mInRoom && listener != null) {
                    listener.onRecvCustomCmdMsg(userId, 1, ++mReceived, message);
                }
            }
        });
    }

    // Speed test: there is no server to measure, so no result is reported.

    public void startSpeedTest(int sdkAppId, String userId, String userSig) {
    }

    public void stopSpeedTest() {
    }

    // Background music: nothing is played.

    public void playBGM(String path, BGMNotify notify) {
    }

    public void stopBGM() {
    }

    public interface BGMNotify {
        void onBGMStart(int errCode);

        void onBGMProgress(long progress, long duration);

        void onBGMComplete(int errCode);
    }

    public static class TRTCViewMargin {
        public float leftMargin;
        public float rightMargin;
        public float topMargin;
        public float bottomMargin;

        public TRTCViewMargin(float leftMargin, float rightMargin, float topMargin, float bottomMargin) {
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            this.topMargin = topMargin;
            this.bottomMargin = bottomMargin;
        }
    }
}
