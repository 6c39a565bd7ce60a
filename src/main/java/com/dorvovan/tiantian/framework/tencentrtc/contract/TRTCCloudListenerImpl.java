/*
 * Receives TRTC SDK callbacks for a two-party classroom screen and reports them to a
 * ClassRoomActivity: entry success or failure, the other party joining or leaving, errors,
 * connection loss and recovery, signal-icon updates, speed-test results and high-latency
 * reminders. The SDK instance arrives through setTrtcCloud, so that call must come before any
 * method that uses trtcCloud. Local video renders into mView and the other user's into uView; the
 * other user's id is kept in audienceId and feeds the cloud mix layout built by
 * updateCloudMixtureParams.
 */
package com.dorvovan.tiantian.framework.tencentrtc.contract;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.tencentrtc.record.CustomAudioCaptureUtil;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.ClassRoomActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;
import com.nortevik.TianTian.R;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class TRTCCloudListenerImpl extends TRTCCloudListener {
    /**
     * Held weakly so this listener does not keep a closed activity alive; screen-touching
     * callbacks skip their work when it returns null.
     */
    private WeakReference<ClassRoomActivity> mContext;
    /**
     * Id of the last non-self user to enter, cleared when any user leaves; exposed by getOtherId
     * and used as the mix overlay.
     */
    private String audienceId = "";
    HashMap<Integer, Integer> mapNetworkQuality = null;
    private TXCloudVideoView mView;
    private TXCloudVideoView uView;
    private TRTCCloud trtcCloud;
    private String selfId;
    /**
     * Last level passed to updateNetworkQuality before clamping; quoted in the connection messages
     * sent to the activity.
     */
    private int quality;
    /**
     * With testRtt, the smallest values seen across speed-test results; 0 means no result yet.
     */
    private int testQuality;
    private int testRtt;
    /**
     * Set to 100 by onEnterRoom whether entry succeeded or failed; 0 before that.
     */
    private int enterRoom;
    /**
     * Counts onStatistics calls since the last latency reminder.
     */
    private int rttSum;
    /**
     * Passed unchanged to the activity together with the final speed-test result.
     */
    private TRTCCloudDef.TRTCParams trtcParams;
    private CustomAudioCaptureUtil captureUtil;




    public TRTCCloudListenerImpl(ClassRoomActivity context,String id,TXCloudVideoView mView,TXCloudVideoView uView,TRTCCloudDef.TRTCParams trtcParams) {
        mContext = new WeakReference<>(context);
        this.mView = mView;
        this.uView = uView;
        this.selfId = id;
        this.trtcParams = trtcParams;
        // Reverse mapping: level 1 shows signal6 and level 6 shows signal1; updateNetworkQuality
        // clamps so every lookup hits a key.
        mapNetworkQuality = new HashMap<>();
        mapNetworkQuality.put(6, R.drawable.signal1);
        mapNetworkQuality.put(5, R.drawable.signal2);
        mapNetworkQuality.put(4, R.drawable.signal3);
        mapNetworkQuality.put(3, R.drawable.signal4);
        mapNetworkQuality.put(2, R.drawable.signal5);
        mapNetworkQuality.put(1, R.drawable.signal6);

    }
    //切换本地预览的开关
    public void changePreview(boolean change) {
        // True starts the front-camera preview in mView; false stops it.
        if (change) {
            trtcCloud.startLocalPreview(true, mView);
        } else {
            trtcCloud.stopLocalPreview();
        }
    }
    //编码镜像
    public void enableVideoEncMirror(boolean enable) {
        trtcCloud.setVideoEncoderMirror(enable);
    }

    /**
     * Empty string when no other user is in the room.
     */
    public String getOtherId(){
        return audienceId;
    }

    /**
     * Returns the enterRoom marker, not testQuality: 0 until onEnterRoom has run, 100 afterwards.
     */
    public int getTestQuality() {
        return enterRoom;
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        ClassRoomActivity activity = mContext.get();
        if (activity != null) {
            Toast.makeText(activity, activity.getString(R.string.network_status1), Toast.LENGTH_SHORT).show();
            // Reports the loss quoting the last known level, then forces level 6, the worst, so
            // the icon shows signal1.
            activity.onEnterRoomFailed("network level:"+quality,"", "学生网络异常,断开连接,network level:"+quality);
            updateNetworkQuality("",6);
        }
    }

    @Override
    public void onConnectionRecovery() {
        super.onConnectionRecovery();
        ClassRoomActivity activity = mContext.get();
        if (activity != null) {
            activity.onEnterRoomFailed("network level:"+quality,"", "学生重新连接成功network level:"+quality);
            Toast.makeText(activity, activity.getString(R.string.network_status3), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEnterRoom(long elapsed) {
        enterRoom =100;
        ClassRoomActivity activity = mContext.get();
        if (activity != null) {
            // Success starts local video in fill mode in mView and audio capture, reports the
            // speed-test quality, and sets the mix with the activity's teacher-video flag; failure
            // reports, shows a toast and leaves the room.
            if (elapsed >= 0) {
                trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                trtcCloud.startLocalPreview(true,mView);
                trtcCloud.startLocalAudio(3);
                activity.onEnterRoom("学生连接成功",testQuality);
                updateCloudMixtureParams(activity.getTeacherVideoFlag());
            }else {
                activity.onEnterRoom("学生连接失败",testQuality);
                Toast.makeText(activity, activity.getString(R.string.network_status1), Toast.LENGTH_SHORT).show();
                activity.exitRoom();
            }
        }
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        Log.d("", "sdk callback onError");
        ClassRoomActivity activity = mContext.get();
        if (activity != null) {
            Toast.makeText(activity, "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
            activity.onEnterRoomFailed("ErrorCode"+errCode, errCode+"", errMsg);
            activity.exitRoom();
            activity.finish();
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
     * Shows the worse of the local level and this user's own remote entry, since higher levels
     * mean a poorer network; the local level is shown first and replaced if selfId appears.
     * Example: local 3, own entry 5 keeps 5 (signal2); own entry 1 falls back to 3 (signal4).
     */
    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        super.onNetworkQuality(localQuality, remoteQuality);
        ClassRoomActivity activity = mContext.get();
        if (activity != null) {
            updateNetworkQuality(localQuality.userId,localQuality.quality);
            for (TRTCCloudDef.TRTCQuality trtcQuality : remoteQuality) {
                if (selfId.equals(trtcQuality.userId)) {
                    int quality = trtcQuality.quality;
                    if (trtcQuality.quality - localQuality.quality <= 0) {
                        quality = localQuality.quality;
                    }
                    updateNetworkQuality(localQuality.userId,quality);
                }
            }
        }
    }

    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
        String msg = null;
        try {
            msg = new String(message, "UTF-8");
            Log.d("TRTCCloud", String.format("receive %s from %s", msg, userId));
            ClassRoomActivity context = mContext.get();
            if (context != null) {
                context.MessageProcessing(msg);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult currentResult, int finishedCount, int totalCount) {
        super.onSpeedTest(currentResult, finishedCount, totalCount);

        // 保留所有测速结果中最小的 quality 和 rtt
        if (0 == testQuality) {
            testQuality = currentResult.quality;
            testRtt =  currentResult.rtt;
        }else {
            testQuality = testQuality - currentResult.quality > 0 ? currentResult.quality :testQuality;
            testRtt = testRtt - currentResult.rtt > 0 ? currentResult.rtt : testRtt;
        }
        if (finishedCount == totalCount) {
            ClassRoomActivity activity = mContext.get();
            if(activity != null)
            {
                activity.updateSpeedState(testQuality,trtcParams,testRtt);
            }
        }
    }

    @Override
    public void onStatistics(TRTCStatistics statistics) {
        super.onStatistics(statistics);
        // A reminder needs rtt above 300 on a call after more than 5 calls since the last one; the
        // counter resets only when a reminder is sent. Example: a sixth call with rtt 350 reminds
        // and resets to 0, while with rtt 200 the count keeps growing and the next call above 300
        // reminds at once.
        rttSum++;
        if (statistics.rtt > 300 && rttSum > 5) {
            rttSum = 0;
            ClassRoomActivity activity = mContext.get();
            if (activity != null) {
                activity.sendRemind();
            }
        }
    }

    @Override
    public void onTryToReconnect() {
        super.onTryToReconnect();
        ClassRoomActivity activity = mContext.get();
        if (activity != null) {
            // Like connection loss: reports the attempt with the last level and forces the worst
            // icon.
            activity.onEnterRoomFailed("network level:"+quality,"", "学生正在尝试重新连接network level:"+quality);
            Toast.makeText(activity, activity.getString(R.string.network_status2), Toast.LENGTH_SHORT).show();
            updateNetworkQuality("",6);
        }
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        Log.d("", "sdk callback onUserAudioAvailable " + available);
    }

    @Override
    public void onUserEnter(String s) {
        ClassRoomActivity activity = mContext.get();
        if (activity != null) {
            // Re-applied for every arrival. The own id renders into mView; any other id becomes
            // audienceId, renders into uView, is reported as the teacher connecting, and the mix
            // is rebuilt.
            setTRTCCloudParam();
            trtcCloud.setRemoteViewFillMode(s, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
            if (selfId.equals(s))
            {
                trtcCloud.startRemoteView(s,mView);
            }else {
                audienceId = s;
                trtcCloud.startRemoteView(s,uView);
                activity.onEnterRoom("老师连接成功",testQuality);
                activity.changeState(true);
                updateCloudMixtureParams(activity.getTeacherVideoFlag());
            }
        }
    }

    @Override
    public void onUserExit(String userId, int reason) {
        ClassRoomActivity activity = mContext.get();
        if (activity != null) {
            // Whichever user leaves, audienceId and the other-party state are cleared and the mix
            // is rebuilt with selfId only.
            trtcCloud.stopRemoteView(userId);
            activity.changeState(false);
            audienceId = "";
            updateCloudMixtureParams(activity.getTeacherVideoFlag());
        }
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        Log.d("", "sdk callback onUserVideoAvailable " + available);
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        Log.d("", "sdk callback onWarning");
        ClassRoomActivity activity = mContext.get();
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
     * Portrait encoder settings at 15 fps and 600 kbps plus QoS that favours smoothness;
     * re-applied on each user arrival.
     */
    public void setTRTCCloudParam() {
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = 108;
        param.videoFps = 15;
        param.videoBitrate = 600;
        param.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        trtcCloud.setVideoEncoderParam(param);

        // 设置网络流控相关参数
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = 1;
        qosParam.preference = TRTCCloudDef.TRTCVideoQosPreferenceSmooth;
        trtcCloud.setNetworkQosParam(qosParam);
    }

    public void stopCapture() {
    }



    /**
     * Must be called before the room is entered; every SDK call in this class goes through this
     * field.
     */
    public void setTrtcCloud(TRTCCloud trtcCloud) {
        this.trtcCloud = trtcCloud;
    }

    /**
     * Runs only when the MyProfile preference payer is the string true. Builds a 368x640 canvas
     * with selfId filling it at zOrder 0 and, when audienceId is set, a 90x160 overlay at zOrder 1
     * at x 273; a true neds mixes the overlay as audio only. The whole layout is sent on each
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
     * userId is not used. Stores the raw level, then clamps a copy to 1..6 for the icon lookup, so
     * 0 shows signal6 and 9 shows signal1; callers here invoke it only after confirming the
     * activity reference is set.
     */
    public void updateNetworkQuality(String userId,int quality){
        this.quality = quality;
        ClassRoomActivity activity = mContext.get();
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
