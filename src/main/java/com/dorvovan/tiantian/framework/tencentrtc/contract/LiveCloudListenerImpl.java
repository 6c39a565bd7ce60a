/*
 * Receives TRTC room callbacks for a single-speaker live room and turns them into actions on a
 * LiveRoomActivity held by weak reference, so each handler that uses the activity first checks
 * that it is still there. Remote video availability goes through startSDKRender, which finds or
 * allocates a TXCloudVideoView from the layout manager and starts or stops SDK rendering into it.
 * Speed-test results are folded into running minimums and reported when the last server has been
 * tested. updateCloudMixtureParams does work only when the local user is the speaker; it rebuilds
 * the cloud mix layout from selfId and audienceId.
 */
package com.dorvovan.tiantian.framework.tencentrtc.contract;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dorvovan.tiantian.framework.tencentrtc.view.TRTCVideoLayoutManager;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.LiveRoomActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;
import com.nortevik.TianTian.R;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public class LiveCloudListenerImpl extends TRTCCloudListener {

    /**
     * Weak so that this listener, which the SDK keeps, does not keep a finished activity in
     * memory.
     */
    private WeakReference<LiveRoomActivity> mWefActivity;
    private TRTCVideoLayoutManager mTRTCVideoLayout;
    private TRTCCloud mTRTCCloud;
    private String speakerId;
    private String selfId;
    /**
     * An empty string means no audience slot in the mix; onUserExit and updateCloudMixtureParams
     * both test for it.
     */
    private String audienceId = "";
    private int rttSum;
    private int quality;
    /**
     * Running minimums of the speed test; a testQuality of 0 means no result has been seen yet.
     */
    private int testQuality;
    private int testRtt;

    public LiveCloudListenerImpl(LiveRoomActivity activity, TRTCVideoLayoutManager videoLayout, TRTCCloud trtcCloud,String mSpeakerId, String mSelfId) {
        mWefActivity = new WeakReference<>(activity);
        mTRTCVideoLayout = videoLayout;
        mTRTCCloud = trtcCloud;
        speakerId = mSpeakerId;
        selfId = mSelfId;
    }

    /**
     * -------------------------------------- 事件回调部分 -------------------------------------------
     */
    /**
     * 房间错误的回调
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     * @param extraInfo    扩展信息
     */
    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        LiveRoomActivity liveRoomActivity = mWefActivity.get();
        if (liveRoomActivity == null) {
            return;
        }
        Toast.makeText(liveRoomActivity, "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
        // The room is left while the activity is still alive, and the activity is then closed.
        liveRoomActivity.exitRoom();
        liveRoomActivity.finish();
    }

    /**
     * 进房反馈回调
     *
     * @param result 如果result >= 0，表示加入房间成功
     *               如果result < 0，表示加入房间失败
     */
    @Override
    public void onEnterRoom(long result) {
        LiveRoomActivity liveRoomActivity = mWefActivity.get();

        if (null != liveRoomActivity) {
            // Only a non-negative result builds the room UI. On failure the room is left but,
            // unlike onError, the activity is not finished.
            if (result >= 0) {
                liveRoomActivity.initView();
                Toast.makeText(liveRoomActivity, "加入房间成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(liveRoomActivity, "加入房间失败", Toast.LENGTH_SHORT).show();
                liveRoomActivity.exitRoom();
            }
        }
    }

    /**
     * 房内远端用户是否有可播放的音频流
     *
     * @param userId 用户ID
     * @param available 音频流是否可播放
     */
    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
    }

    /**
     * 房内远端用户是否有可播放的视频流
     *
     * @param userId 用户ID
     * @param available 视频流是否播放
     */
    @Override
    public void onUserVideoAvailable(final String userId, boolean available) {
        LiveRoomActivity liveRoomActivity = mWefActivity.get();
        if (liveRoomActivity != null) {
            // Always asks for the big stream, so any sub-stream view is released only when the
            // user leaves.
            startSDKRender(userId, available, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            // The layout is updated after rendering has been started or stopped, so its status
            // matches what is shown.
            mTRTCVideoLayout.updateVideoStatus(userId, available);
        }
    }

    /**
     * 房间成员退出的通知
     *
     * @param userId 退出用户的ID
     * @param reason 退出原因
     */
    @Override
    public void onUserExit(String userId, int reason) {
        LiveRoomActivity liveRoomActivity = mWefActivity.get();
        if (liveRoomActivity != null) {
            if (liveRoomActivity == null) {
                return;
            }
            // Both the big and sub streams are stopped and their views recycled, whichever of them
            // the user was actually sending.
            mTRTCCloud.stopRemoteView(userId);
            mTRTCCloud.stopRemoteSubStreamView(userId);
            mTRTCVideoLayout.recyclerCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            mTRTCVideoLayout.recyclerCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
            // If the leaving user was the mixed audience, the id is cleared first. The rebuild
            // then skips the audience block because audienceId is empty, leaving only the speaker
            // in the mix.
            if (audienceId.equals(userId)) {
                audienceId = "";
                updateCloudMixtureParams(true);
            }
        }
    }

    /**
     * 远端视频首帧的显示事件通知
     *
     * @param userId    用户id
     * @param streamType 视频流类型，大画面或小画面
     * @param width  画面宽度
     * @param height 画面高度
     */
    @Override
    public void onFirstVideoFrame(final String userId, int streamType, int width, int height) {
        if (userId == null) {
            LiveRoomActivity liveRoomActivity = mWefActivity.get();
        }
    }

    /**
     * 网络质量
     *
     * @param localQuality 上行网络质量
     * @param remoteQuality   下行网络质量
     */
    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        LiveRoomActivity liveRoomActivity = mWefActivity.get();
    }

    /**
     * 技术指标统计回调
     *
     * @param statistics 技术指标
     */
    @Override
    public void onStatistics(TRTCStatistics statistics) {
    }

    /**
     * 服务器测速结果
     *
     * @param current 当前的测速结果
     * @param index  当前测速的 IP 索引
     * @param total      总共需要测试的 IP 个数
     */
    @Override
    public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult current, int index, int total) {
        super.onSpeedTest(current, index, total);
        // The first result seeds the minimums. After that a value is replaced only by a strictly
        // smaller one. For example, qualities 3, 1, 2 give 3, then 1, then 1, and RTTs are handled
        // the same way.
        if (testQuality == 0) {
            testQuality = current.quality;
            testRtt = current.rtt;
        } else {
            testQuality = testQuality - current.quality > 0 ? current.quality : testQuality;
            testRtt = testRtt - current.rtt > 0 ? current.rtt : testRtt;
        }

        // The activity is told once, on the result whose index equals total. The minimums are not
        // reset here, so a later speed test keeps comparing against them.
        if (index == total) {
            LiveRoomActivity liveRoomActivity = mWefActivity.get();
            if (null != liveRoomActivity) {
                liveRoomActivity.updateSpeedState(testQuality, testRtt);
            }
        }
    }

    /**
     * 已经与服务器断开
     */
    @Override
    public void onConnectionLost() {
        // The three connection callbacks each show a short toast from a string resource:
        // network_status1 on loss, network_status2 while retrying and network_status3 on recovery.
        super.onConnectionLost();
        LiveRoomActivity liveRoomActivity = mWefActivity.get();
        if (null != liveRoomActivity) {
            Toast.makeText(liveRoomActivity, liveRoomActivity.getString(R.string.network_status1), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 尝试重新连接到服务器
     */
    @Override
    public void onTryToReconnect() {
        super.onTryToReconnect();
        LiveRoomActivity liveRoomActivity = mWefActivity.get();
        if (null != liveRoomActivity) {
            Toast.makeText(liveRoomActivity, liveRoomActivity.getString(R.string.network_status2), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 与服务器连接恢复
     */
    @Override
    public void onConnectionRecovery() {
        super.onConnectionRecovery();
        LiveRoomActivity liveRoomActivity = mWefActivity.get();
        if (null != liveRoomActivity) {
            Toast.makeText(liveRoomActivity, liveRoomActivity.getString(R.string.network_status3), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 连接其他房间的结果
     *
     * @param roomId 房间号
     * @param errCode 错误码
     * @param errMsg 错误消息
     */
    @Override
    public void onConnectOtherRoom(String roomId, int errCode, String errMsg) {
        LiveRoomActivity liveRoomActivity = mWefActivity.get();

        if (null != liveRoomActivity) {
            // An errCode of 0 counts as success and any other value as failure. The long toast
            // uses the application context.
            Toast.makeText(liveRoomActivity.getApplicationContext(), errCode == 0 ? "跨房连麦成功":"跨房连麦失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 退出其他房间
     *
     * @param errCode 错误码
     * @param errMsg 错误消息
     */
    @Override
    public void onDisConnectOtherRoom(int errCode, String errMsg) {
        LiveRoomActivity liveRoomActivity = mWefActivity.get();

        if (null != liveRoomActivity) {

        }
    }

    @Override
    public void onRecvSEIMsg(String userId, byte[] message) {
        LiveRoomActivity liveRoomActivity = mWefActivity.get();
        if (null != liveRoomActivity) {
            try {
                // The whole SEI payload is decoded as UTF-8 and passed to updateUi as is.
                liveRoomActivity.updateUi(new String(message, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
        try {
            // The message is decoded and logged before the activity check, so it is logged even
            // after the activity is gone.
            String msg = new String(message, "UTF-8");
            Log.d("TRTCCloud", String.format("receive %s from %s", msg, userId));
            LiveRoomActivity liveRoomActivity = mWefActivity.get();
            if (liveRoomActivity == null) {
                return;
            }
            // Only the JSON "type" field is forwarded. For example, {"type":"x"} gives
            // updateUi("x"), and a missing field gives an empty string. Malformed JSON is caught
            // by the general handler below and only printed.
            JSONObject jsonObject = new JSONObject(msg);
            String type = jsonObject.optString("type");
            liveRoomActivity.updateUi(type);
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
        LiveRoomActivity liveRoomActivity = mWefActivity.get();
        if (liveRoomActivity == null) {
            return;
        }
        // Only shows a toast; the missed count and error code are not used.
        Toast.makeText(liveRoomActivity, "miss", Toast.LENGTH_SHORT).show();
    }

    /**
     * -------------------------------------- 画面 SDK自渲染 部分 -------------------------------------------
     */


    // 当接收到其他用户的视频数据后，需要将它显示在屏幕上，为此需要给它分配显示视频数据的view
    private void startSDKRender(final String userId, boolean available, int videoStreamType) {
        if (available) {
            TXCloudVideoView txCloudVideoView = mTRTCVideoLayout.findCloudViewView(userId, videoStreamType);
            // An existing view for this user and stream type is reused; a new one is allocated
            // only when none is found.
            if (txCloudVideoView == null) {
                txCloudVideoView = mTRTCVideoLayout.allocCloudVideoView(userId, videoStreamType);
            }
            // If allocation also returns null, no rendering is started for this user.
            if (txCloudVideoView != null) {
                // The debug-info margin is set for this user before rendering starts.
                mTRTCCloud.setDebugViewMargin(userId, new TRTCCloud.TRTCViewMargin(0.0f, 0, 0.1f, 0));
                if (videoStreamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                    mTRTCCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                    mTRTCCloud.startRemoteView(userId, txCloudVideoView);
                } else if (videoStreamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                    mTRTCCloud.setRemoteSubStreamViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                    mTRTCCloud.startRemoteSubStreamView(userId, txCloudVideoView);
                }
            }
        } else {
            // When the stream becomes unavailable, the big stream only stops rendering and keeps
            // its view, while the sub stream also returns its view to the layout.
            if (videoStreamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                mTRTCCloud.stopRemoteView(userId);
            } else if (videoStreamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                mTRTCCloud.stopRemoteSubStreamView(userId);
                mTRTCVideoLayout.recyclerCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
            }
        }
    }

    // 上麦场景云端混流参数设置
    public void updateCloudMixtureParams(boolean hasAudience) {
        // Only the speaker sets up the cloud mix; for any other local user this method does
        // nothing.
        if (!selfId.equals(speakerId)) {
            return;
        }
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.appId = 0;// 腾讯云直播的appid
        config.bizId = 0;// 腾讯云直播的bizid
        // The mixed output is a 368x640 portrait canvas. The speaker fills all of it at zOrder 0
        // and the audience is layered above it.
        config.videoWidth = 368;
        config.videoHeight = 640;
        config.videoGOP = 3;
        config.videoFramerate = 15;
        config.videoBitrate = 800;
        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 2;

        TRTCCloudDef.TRTCMixUser mixUser = new TRTCCloudDef.TRTCMixUser(); // 主播的视频位置
        mixUser.userId = selfId;
        mixUser.zOrder = 0;
        mixUser.x = 0;
        mixUser.y = 0;
        mixUser.width = 368;
        mixUser.height = 640;
        config.mixUsers = new ArrayList<>();
        config.mixUsers.add(mixUser);

        // The audience slot is added only while audienceId is set; otherwise the mix holds the
        // speaker alone.
        if (!audienceId.isEmpty()) {
            TRTCCloudDef.TRTCMixUser mixUser1 = new TRTCCloudDef.TRTCMixUser(); // 观众的视频位置
            mixUser1.userId = audienceId;
            mixUser1.zOrder = 1;

            // With hasAudience true, the audience is mixed as sound only and its picture is left
            // out.
            if (hasAudience) {
                mixUser1.pureAudio = true; //纯音频流。告诉混流中心，这一路远程流（userAudience）没有视频，混流中只需要混入声音即可。
            }

            //小画面的宽高
            final int subWidth = 90;
            final int subHeight = 160;

            //设置小画面的位置
            mixUser1.x = 273;
            mixUser1.y = 0;
            mixUser1.width = subWidth;
            mixUser1.height = subHeight;

            config.mixUsers.add(mixUser1);
        }

        // Each call sends a complete config built from scratch, so the layout never depends on an
        // earlier call.
        mTRTCCloud.setMixTranscodingConfig(config);
    }
}
