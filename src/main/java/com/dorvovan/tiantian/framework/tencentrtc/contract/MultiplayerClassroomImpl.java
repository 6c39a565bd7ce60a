/*
 * Receives TRTC SDK callbacks for a multi-user classroom screen and turns them into changes on a
 * MultiplayerClassroomActivity: toasts for connection events, leaving or closing on failure, a
 * signal-strength icon, and custom text commands passed on to the activity. Each callback that
 * touches the screen reaches the activity through a weak reference and does nothing once that
 * reference is cleared. When the user whose id equals teacherId enters or leaves, audienceId is
 * set or cleared and the cloud mix layout is rebuilt from selfId and audienceId. The TRTCCloud
 * instance comes in through the constructor and is used directly by the SDK-facing methods.
 */
package com.dorvovan.tiantian.framework.tencentrtc.contract;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetFindClassRes;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.MultiplayerClassroomActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.nortevik.TianTian.R;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class MultiplayerClassroomImpl extends TRTCCloudListener {
    /**
     * Held weakly so this listener does not keep a closed activity alive; screen-touching
     * callbacks read it and skip their work when it returns null.
     */
    private WeakReference<MultiplayerClassroomActivity> mContext;
    /**
     * Teacher's id while the teacher is in the room, otherwise empty; updateCloudMixtureParams
     * adds the second mix layer only when this is non-empty.
     */
    private String audienceId = "";
    HashMap<Integer, Integer> mapNetworkQuality = null;
    private TXCloudVideoView teacherView;
    private TRTCCloud trtcCloud;
    private String selfId;
    private String teacherId;
    private ArrayList<GetFindClassRes.StudentList> studentList;
    private int quality;

    public MultiplayerClassroomImpl(MultiplayerClassroomActivity context,String teacherId,String selfId,TXCloudVideoView teacherView,TRTCCloud trtcCloud,ArrayList<GetFindClassRes.StudentList> studentList) {
        mContext = new WeakReference<>(context);
        this.teacherView = teacherView;
        this.teacherId = teacherId;
        this.selfId = selfId;
        this.trtcCloud = trtcCloud;
        this.studentList = studentList;
        // Maps SDK quality levels to icons in reverse order, so level 1 shows signal6 and level 6
        // shows signal1; updateNetworkQuality clamps to 1..6 so every lookup hits a key.
        mapNetworkQuality = new HashMap<>();
        mapNetworkQuality.put(6, R.drawable.signal1);
        mapNetworkQuality.put(5, R.drawable.signal2);
        mapNetworkQuality.put(4, R.drawable.signal3);
        mapNetworkQuality.put(3, R.drawable.signal4);
        mapNetworkQuality.put(2, R.drawable.signal5);
        mapNetworkQuality.put(1, R.drawable.signal6);
    }
    //编码镜像
    public void enableVideoEncMirror(boolean enable) {
        trtcCloud.setVideoEncoderMirror(enable);
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        MultiplayerClassroomActivity context = mContext.get();
        if (context != null) {
            Toast.makeText(context, context.getString(R.string.network_status1), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConnectionRecovery() {
        super.onConnectionRecovery();
        MultiplayerClassroomActivity context = mContext.get();
        if (context != null) {
            Toast.makeText(context, context.getString(R.string.network_status3), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEnterRoom(long elapsed) {
        MultiplayerClassroomActivity liveActivity = mContext.get();
        if (liveActivity != null) {
            // A negative elapsed value signals a failed room entry, so the room is left; a
            // non-negative value needs no action here.
            if (elapsed < 0) {
                liveActivity.exitRoom();
            }
        }
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        Log.d("", "sdk callback onError");
        MultiplayerClassroomActivity context = mContext.get();
        if (context != null) {
            Toast.makeText(context, "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
            // Any SDK error is shown and then leaves the room, whatever the code.
            context.exitRoom();
        }
    }

    @Override
    public void onExitRoom(int reason) {
        Activity context = mContext.get();
        if (context != null) {
            context.finish();
        }
    }

    /**
     * Shows the worse of the local level and this user's own entry in the remote list, since
     * higher SDK levels mean a poorer network. The local level is shown first and replaced if
     * selfId appears. Example: local 2, own entry 4: 4 - 2 = 2 > 0 keeps 4, so signal3 shows; with
     * own entry 1, 1 - 2 <= 0 picks 2, so signal5 shows.
     */
    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        super.onNetworkQuality(localQuality, remoteQuality);
        MultiplayerClassroomActivity activity = mContext.get();
        if (activity != null) {
            updateNetworkQuality(localQuality.quality);
            for (TRTCCloudDef.TRTCQuality trtcQuality : remoteQuality) {
                if (selfId.equals(trtcQuality.userId)) {
                    int quality = trtcQuality.quality;
                    if (trtcQuality.quality - localQuality.quality <= 0) {
                        quality = localQuality.quality;
                    }
                    updateNetworkQuality(quality);
                }
            }
        }
    }

    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
        String msg = null;
        try {
            // UTF-8 is supported on every Java platform, so the catch is not reached in practice;
            // cmdID and seq are ignored and the decoded text goes to the activity's
            // MessageProcessing.
            msg = new String(message, "UTF-8");
            Log.d("TRTCCloud", String.format("receive %s from %s", msg, userId));
            MultiplayerClassroomActivity context = mContext.get();
            if (context != null) {
                context.MessageProcessing(msg);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTryToReconnect() {
        super.onTryToReconnect();
        MultiplayerClassroomActivity context = mContext.get();
        if (context != null) {
            Toast.makeText(context, context.getString(R.string.network_status2), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        Log.d("", "sdk callback onUserAudioAvailable " + available);
    }

    /**
     * Every arriving user re-applies the encoder and QoS settings and gets fill-mode rendering and
     * a visible view slot; only the teacher also becomes the mix overlay, sent with video because
     * neds is false.
     */
    @Override
    public void onUserEnter(String s) {
        MultiplayerClassroomActivity activity = mContext.get();
        Log.e("---",s);
        if (activity != null) {
            setTRTCCloudParam();
            trtcCloud.setRemoteViewFillMode(s, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
            activity.updateView(s, true);
            if (teacherId.equals(s)){
                audienceId = s;
                updateCloudMixtureParams(false);
            }
        }
    }

    @Override
    public void onUserExit(String s, int reason) {
        MultiplayerClassroomActivity activity = mContext.get();
        if (activity != null) {
            trtcCloud.stopRemoteView(s);
            activity.updateView(s, false);
            if (teacherId.equals(s))
            {
                // Cleared before the rebuild, so the new mix holds only selfId and the true flag
                // has no effect since no overlay is added.
                audienceId = "";
                updateCloudMixtureParams(true);
            }

        }
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        Log.d("", "sdk callback onUserVideoAvailable " + available);
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        Log.d("", "sdk callback onWarning");
        MultiplayerClassroomActivity context = mContext.get();
    }


    public void playBgm(String url) {
        trtcCloud.playBGM(url, new TRTCCloud.BGMNotify() {
            @Override
            public void onBGMStart(int errCode) {

            }
            @Override
            public void onBGMProgress(long progress, long duration) {
            }
            @Override
            public void onBGMComplete(int errCode) {
            }
        });
    }

    /**
     * Fixed landscape encoder settings at 15 fps and 600 kbps plus QoS that favours smoothness;
     * called from onUserEnter, so they are re-applied on each arrival.
     */
    public void setTRTCCloudParam(){
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = 108;
        param.videoFps = 15;
        param.videoBitrate = 600;
        param.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        trtcCloud.setVideoEncoderParam(param);

        // 设置网络流控相关参数
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = 1;
        qosParam.preference = TRTCCloudDef.TRTCVideoQosPreferenceSmooth;
        trtcCloud.setNetworkQosParam(qosParam);
    }

    /**
     * Linear search for the first roster entry whose getUIdx() equals uidx; returns null when none
     * matches.
     */
    public GetFindClassRes.StudentList studentInformation(String uidx)
    {
        for (GetFindClassRes.StudentList list:studentList)
        {
            if (uidx.equals(list.getUIdx()))
            {
                return list;
            }
        }
        return null;
    }

    /**
     * Runs only when the MyProfile preference payer is the string true; otherwise no mix is
     * configured. Builds a 368x640 canvas with selfId filling it at zOrder 0 and, when audienceId
     * is set, a 90x160 overlay at zOrder 1 at x 273, ending 5 pixels from the right edge (273 + 90
     * = 363). A true neds mixes the overlay user as audio only. The whole layout is sent on each
     * call.
     */
    public void updateCloudMixtureParams(boolean neds) {
        if( "true".equals( PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile).getString("payer") )){
            TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
            config.appId = 1258271601; // 腾讯云直播 appid
            config.bizId = 55450;   // 腾讯云直播 bizid
            config.videoWidth = 368;
            config.videoHeight = 640;
            config.videoGOP = 3;
            config.videoFramerate = 15;
            config.videoBitrate = 800;
            config.audioSampleRate = 48000;
            config.audioBitrate = 64;
            config.audioChannels = 2;
            TRTCCloudDef.TRTCMixUser bgImage = new TRTCCloudDef.TRTCMixUser();
            bgImage.userId = selfId;  //录制用户
            bgImage.zOrder = 0;
            bgImage.x = 0;
            bgImage.y = 0;
            bgImage.width = 368;
            bgImage.height = 640;
            config.mixUsers = new ArrayList<>();
            config.mixUsers.add(bgImage);
            if (!audienceId.isEmpty()) {
                TRTCCloudDef.TRTCMixUser client = new TRTCCloudDef.TRTCMixUser();
                client.userId = audienceId;
                client.zOrder = 1;
                if (neds)
                {
                    client.pureAudio = true;
                }
                client.x = 273;
                client.y = 0;
                client.width = 90;
                client.height = 160;
                config.mixUsers.add(client);
            }
            trtcCloud.setMixTranscodingConfig(config);
        }
    }

    /**
     * Stores the raw level, then clamps a copy to 1..6 for the icon lookup, so a level of 0 shows
     * signal6 while the field keeps 0. Callers here invoke it only after confirming the activity
     * reference is set.
     */
    public void updateNetworkQuality(int quality){
        this.quality = quality;
        MultiplayerClassroomActivity activity = mContext.get();
        ImageView iv_signal = activity.findViewById(R.id.iv_signal);
        if (quality < 1) {
            quality = 1;
        }
        if (quality > 6) {
            quality = 6;
        }

        if (iv_signal != null ) {
            iv_signal.bringToFront();
            iv_signal.setVisibility(View.VISIBLE);
            iv_signal.setImageResource(mapNetworkQuality.get(quality));
        }
    }
}
