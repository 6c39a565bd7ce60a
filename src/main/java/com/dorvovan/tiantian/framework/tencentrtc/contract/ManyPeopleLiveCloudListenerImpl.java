/*
 * Handles TRTC callbacks for a multi-person live room and forwards them to a
 * ManyPeopleLiveActivity held by weak reference. When a user enters, it applies the local encoder
 * and QoS settings. It then renders the speaker into the shared main view, or asks the activity to
 * add a view for any other user; onUserExit stops that user's view and asks the activity to remove
 * it. A failed entry or an SDK error makes the activity exit the room, and onExitRoom finishes the
 * activity. Connection changes are shown as toasts, and two helpers pass mirror and
 * background-music requests to the TRTC instance.
 */
package com.dorvovan.tiantian.framework.tencentrtc.contract;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dorvovan.tiantian.framework.tencentrtc.view.activity.ManyPeopleLiveActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.nortevik.TianTian.R;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

public class ManyPeopleLiveCloudListenerImpl extends TRTCCloudListener {
    private WeakReference<ManyPeopleLiveActivity> mContext;
    private TXCloudVideoView mainView;
    private String speakerId;
    private TRTCCloudDef.TRTCParams trtcParams;
    private TRTCCloud trtcCloud;


    public ManyPeopleLiveCloudListenerImpl(ManyPeopleLiveActivity activity, String speakerId, TXCloudVideoView mainView, TRTCCloudDef.TRTCParams trtcParams, TRTCCloud trtcCloud) {
        super();
        this.mContext = new WeakReference<>(activity);
        this.mainView = mainView;
        this.speakerId = speakerId;
        this.trtcParams = trtcParams;
        this.trtcCloud = trtcCloud;

    }

    @Override
    public void onEnterRoom(long result) {
        // Only a negative result is acted on; a successful entry does nothing here.
        if (result < 0) {
            ManyPeopleLiveActivity activity = mContext.get();
            if (activity != null) {
                activity.exitRoom();
                return;
            }

        }
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        Log.d("", "sdk callback onUserAudioAvailable " + available);
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        Log.d("", "sdk callback onUserVideoAvailable " + available);
    }


    @Override
    public void onUserEnter(String userId) {
        ManyPeopleLiveActivity activity = mContext.get();
        if (activity != null) {
            // The local encoder and QoS settings are applied again on every user entry, not once
            // per room.
            setTRTCCloudParam();
            trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
            // speakerId must not be null here, since equals is called on it. Only an exact id
            // match goes to the main view.
            if (speakerId.equals(userId)) {
                //主播进入
                trtcCloud.startRemoteView(userId, mainView);
            } else {
                //观众进入
                activity.updateView(userId, true);
            }
        }

    }

    public void setTRTCCloudParam() {
        TRTCCloudDef.TRTCVideoEncParam encParams = new TRTCCloudDef.TRTCVideoEncParam();
        //此处使用 360 P 的分辨率

        encParams.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
        encParams.videoFps = 15;
        encParams.videoBitrate = 600;
        encParams.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        trtcCloud.setVideoEncoderParam(encParams);


        // The server controls QoS, and the preference favours smooth playback over picture
        // clarity.
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = TRTCCloudDef.VIDEO_QOS_CONTROL_SERVER;
        qosParam.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH;
        trtcCloud.setNetworkQosParam(qosParam);
    }

    @Override
    public void onUserExit(String userId, int reason) {
        ManyPeopleLiveActivity activity = mContext.get();
        if (activity != null) {
            trtcCloud.stopRemoteView(userId);
            // The view is stopped in the SDK before the activity removes it from the layout.
            activity.updateView(userId, false);
        }
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        Log.d("", "sdk callback onError");
        ManyPeopleLiveActivity activity = mContext.get();
        if (activity != null) {
            Toast.makeText(activity, "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
            // The activity is only told to exit; finishing it is left to onExitRoom.
            activity.exitRoom();
        }
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        // Warnings are only logged, with no action taken.
        Log.d("", "sdk callback onWarning");
        ManyPeopleLiveActivity activity = mContext.get();
        if (activity != null) {
        }
    }

    /**
     * 设置编码画面镜像
     *
     * @param enable
     */
    public void enableVideoEncMirror(boolean enable) {
        // Mirrors the encoded picture that remote users receive.
        trtcCloud.setVideoEncoderMirror(enable);
    }

    public void playBgm(String filePath) {
        // All three BGM callbacks are empty, so start errors, progress and completion are ignored.
        trtcCloud.playBGM(filePath, new TRTCCloud.BGMNotify() {
            @Override
            public void onBGMStart(int errCode) {
            }

            @Override
            public void onBGMProgress(long progressMS, long durationMS) {
            }

            @Override
            public void onBGMComplete(int errCode) {
            }
        });
    }

    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdId, int seq, byte[] msg) {
        try {
            // Custom commands are only decoded and logged; the activity is fetched but not used.
            String customMsg = new String(msg, "UTF-8");
            Log.d("TRTCCloud", String.format("receive %s from %s", customMsg, userId));
            ManyPeopleLiveActivity activity = mContext.get();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onExitRoom(int reason) {
        ManyPeopleLiveActivity activity = mContext.get();
        if (null != activity) {
            // The activity is finished for any exit reason.
            activity.finish();
        }
    }

    @Override
    public void onConnectionLost() {
        // Toasts use the same network_status strings as the single-speaker listener.
        super.onConnectionLost();
        ManyPeopleLiveActivity activity = mContext.get();
        if (activity != null) {
            Toast.makeText(activity, activity.getString(R.string.network_status1), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTryToReconnect() {
        super.onTryToReconnect();
        ManyPeopleLiveActivity activity = mContext.get();
        if (activity != null) {
            Toast.makeText(activity, activity.getString(R.string.network_status2), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConnectionRecovery() {
        super.onConnectionRecovery();
        ManyPeopleLiveActivity activity = mContext.get();
        if (activity != null) {
            Toast.makeText(activity, activity.getString(R.string.network_status3), Toast.LENGTH_SHORT).show();
        }
    }

}
