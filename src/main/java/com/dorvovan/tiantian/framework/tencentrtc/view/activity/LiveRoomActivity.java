/*
 * Runs a live-streaming room screen on the TRTC SDK, as either the anchor or an audience member.
 * onCreate reads the room, user and role from the launch intent, then setPermissions gates init
 * until the camera, audio and storage permissions are granted. init fetches a user signature if
 * none was passed, builds the TRTC parameters and listener, and calls enterRoom, which applies the
 * role, beauty and encoder settings before joining. From then on two inputs drive the UI on the
 * main-thread handler: HTTP work results reach mWorkResultListener, and pushed JPush messages
 * reach MessageReceiver. Both inputs update the shared chat list lChat, the viewer counts and the
 * mic-link buttons, which are gated by roleFlag and matched against bnIdx. onDestroy reports the
 * user as leaving, exits the room and releases the SDK instance and both subscriptions.
 */
package com.dorvovan.tiantian.framework.tencentrtc.view.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.alveto.bean.UserSig;
import com.alveto.net.Api;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.jpush.LocalBroadcastManager;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetEmojiRes;
import com.dorvovan.tiantian.framework.protocols.GetNotiViewRes;
import com.dorvovan.tiantian.framework.tencentrtc.contract.LiveCloudListenerImpl;
import com.dorvovan.tiantian.framework.tencentrtc.view.TRTCVideoLayoutManager;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.utils.StringUtils;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.board.WorkGetEmoji;
import com.dorvovan.tiantian.framework.works.board.WorkGetNotiDetail;
import com.dorvovan.tiantian.framework.works.board.WorkGetSendEmoji;
import com.dorvovan.tiantian.framework.works.user.WorkGetLiveChat;
import com.dorvovan.tiantian.framework.works.user.WorkGetLiveLock;
import com.dorvovan.tiantian.framework.works.user.WorkGetLiveRelease;
import com.dorvovan.tiantian.framework.works.user.WorkGetLiveUser;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.nortevik.TianTian.R;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import k.a.b.a;
import k.a.b.f_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the layout manager's item listener, but the three mute and fill callbacks below are
 * empty, so taps on video tiles do nothing here.
 */
public class LiveRoomActivity extends BaseActivity implements TRTCVideoLayoutManager.IVideoLayoutListener {

    // 腾讯云 SDKAppID
    private static final int SDK_APP_ID = 0;

    /**
     * Static, so it is shared by every instance of this activity; init sets it true and onDestroy
     * sets it false.
     */
    public static boolean isForeground = false;

    private TRTCVideoLayoutManager mTRTCVideoLayout;
    private TRTCCloudDef.TRTCParams mTRTCParams;
    private TRTCCloud mTRTCCloud;
    private TRTCCloudListener mTRTCListener;

    // 用于控制当前 APP 的场景，这里选择直播场景：TRTC_APP_SCENE_LIVE
    private int mAppScene;
    private String userId;
    private String speakerId;//主播id
    private String userSig;
    /**
     * Raw role from the launch intent, defaulting to 20 when the extra is missing; init copies it
     * into mTRTCParams.role, and later switches happen only on mTRTCParams.
     */
    private int role;
    private int roomId;//roomId bnidx  直播间id
    /**
     * String form of roomId, e.g. roomId 57 gives "57". It is sent with every HTTP work and
     * compared with the BNIDX field of each push, so pushes for other rooms are ignored.
     */
    private String bnIdx;
    private String bnTitle;//直播名称
    private String bnContent;
    /**
     * Refreshed from preferences in onResume; the value "1" makes the chat and ask buttons call
     * goLogin("2") instead of acting.
     */
    private String isVisitor;
    /**
     * Computed once in init from the starting role, so role switches caused later by pushes or the
     * end-link button do not change it; it decides which buttons exist and which updateUi states
     * are ignored.
     */
    private boolean roleFlag;

    /**
     * Stays null until WorkGetEmoji succeeds; until then setAutoImageShow returns early and emoji
     * chat rows get no picture.
     */
    private List<GetEmojiRes.Emojis> emojis;

    private EditText et_chat;
    private ImageView tvAsk;
    private ImageView tvOver;
    private ImageView tvClose;
    private ImageView tvOpen;
    private LinearLayout llEmoji;
    private TextView tvAuto;
    private ListView lvChat;
    /**
     * Same list object that chatAdapter stores and renders. Each entry is either type "text" with
     * "content", or type "image" with "emoji" (an emoji index) and "uName".
     */
    private List<HashMap<String,String>> lChat = new ArrayList<>();
    private ImageView iv_chat;
    private LinearLayout llChat;
    private chatAdapter chatAdapter;
    /**
     * Every key and value is copied into one JSON object by getMessageString before it is sent as
     * a custom command.
     */
    private Map<String, Object> messageMap = new HashMap<>();
    private PreferenceMgr pref;
    private TextView tv_number;
    private RecyclerView rv_emoji;
    /**
     * Image loader used by emojiAdapter and setAutoImageShow to play emoji GIFs from their URLs.
     */
    private ImageLoaderMgr instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());

    /**
     * Last counts received; fNum is first seeded from the room detail's fake count, then
     * overwritten by FAKE_ONLINE_COUNT pushes, and pNum comes from LIVE_USER pushes.
     */
    private int fNum,pNum;//在线人数

    private MessageReceiver mMessageReceiver;
    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread's looper. Worker callbacks, the fade-out runnable and getMessageString's send are all
     * delivered through it.
     */
    private Handler handler = new Handler();

    /**
     * Checked in both setPermissions and onActivityResult; only the ones not yet granted are
     * requested, with request code 1.
     */
    private String[] permissions = new String[]{ Manifest.permission.CAMERA,
                                                 Manifest.permission.RECORD_AUDIO,
                                                 Manifest.permission.READ_EXTERNAL_STORAGE,
                                                 Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                };

    /**
     * Scheduled by setAutoTextView; it fades the banner to invisible over 3000 ms and restores the
     * chat list's focusability, which setAutoTextView turned off.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tvAuto.animate().alpha(0).setDuration(3000).start();
            lvChat.setFocusable(true);
        }
    };

    /**
     * Registered in init with the handler, so each branch runs on the main thread. Every branch
     * ignores states other than Stop and responses whose code is not 200; only then does isSuccess
     * choose between updating the UI and toasting the server message.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {

            if (work instanceof WorkGetLiveLock) {
                if (state != State.Stop)
                    return;
                final WorkGetLiveLock theWork = (WorkGetLiveLock)work;
                if (theWork.getResponse().getCode() != 200)
                    return;

                if (theWork.getResponse().isSuccess()) {
                    // The ask click has already applied "ask" optimistically; a success keeps both
                    // link buttons hidden while the user waits for a MICROPHONE_ON push.
                    updateUi("ask");

                } else {
                    // Failure undoes the optimistic hide: "reset" shows the ask button again and
                    // hides the end button, so the user can retry.
                    updateUi("reset");
                    ToastMgr.getInstance(LiveRoomActivity.this).toast(theWork.getResponse().getMessage());
                }

            } else if (work instanceof WorkGetLiveRelease) {
                if (state != State.Stop)
                    return;
                final WorkGetLiveRelease theWork = (WorkGetLiveRelease)work;
                if (theWork.getResponse().getCode() != 200)
                    return;

                if (theWork.getResponse().isSuccess()) {
                    // Once the release is confirmed, the audience user gets the ask button back.
                    updateUi("reset");
                } else {
                    ToastMgr.getInstance(LiveRoomActivity.this).toast(theWork.getResponse().getMessage());
                }

            } else if (work instanceof WorkGetLiveChat) {
                if (state != State.Stop)
                    return;
                final WorkGetLiveChat theWork = (WorkGetLiveChat)work;
                if (theWork.getResponse().getCode() != 200)
                    return;

                if (theWork.getResponse().isSuccess()) {
                    ToastMgr.getInstance(LiveRoomActivity.this).toast(getString(R.string.live_submit));
                } else {
                    ToastMgr.getInstance(LiveRoomActivity.this).toast(theWork.getResponse().getMessage());
                }
            }else if (work instanceof WorkGetNotiDetail) {
                if (state != State.Stop)
                    return;
                final WorkGetNotiDetail theWork = (WorkGetNotiDetail)work;
                if (theWork.getResponse().getCode() != 200)
                    return;

                if (theWork.getResponse().isSuccess()) {
                    fNum = StringUtils.getInt(theWork.getResponse().getData().getBnFakeCount());
                    String bnMicrophoneSwitch = theWork.getResponse().getData().getBnMicrophoneSwitch();
                    // Anchors never see the ask button; for audience it follows the room's mic
                    // switch, visible only for exactly "ON".
                    if (!roleFlag )
                        tvAsk.setVisibility("ON".equals(bnMicrophoneSwitch)?View.VISIBLE:View.GONE);
                    // The score button gets its listener only after the room detail arrives, and
                    // it captures this response, so the popup always shows this detail's list; a
                    // null or empty list makes the tap do nothing.
                    findViewById(R.id.lv_live_score).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<GetNotiViewRes.LiList> liList = theWork.getResponse().getData().getLiList();
                            if (liList!=null&&!liList.isEmpty()){
                                LiveScorePop liveScorePop = new LiveScorePop(LiveRoomActivity.this, liList);
                                liveScorePop.show();
                            }
                        }
                    });
                } else {
                    ToastMgr.getInstance(LiveRoomActivity.this).toast(theWork.getResponse().getMessage());
                }

            }  else if (work instanceof WorkGetEmoji) {
                if (state != State.Stop)
                    return;
                final WorkGetEmoji theWork = (WorkGetEmoji)work;
                if (theWork.getResponse().getCode() != 200)
                    return;

                if (theWork.getResponse().isSuccess()) {
                    emojis = theWork.getResponse().getData().getEmojis();
                    // Four emoji per row; the adapter keeps the list from this response, and
                    // setAutoImageShow searches the same list.
                    rv_emoji.setLayoutManager(new GridLayoutManager(LiveRoomActivity.this,4));
                    rv_emoji.setAdapter(new emojiAdapter(emojis));
                } else {
                    ToastMgr.getInstance(LiveRoomActivity.this).toast(theWork.getResponse().getMessage());
                }

            }  else if (work instanceof WorkGetSendEmoji) {
                if (state != State.Stop)
                    return;
                final WorkGetSendEmoji theWork = (WorkGetSendEmoji)work;
                if (theWork.getResponse().getCode() != 200)
                    return;

                if (theWork.getResponse().isSuccess()) {
                    // Both branches of the condition give GONE, so a confirmed emoji send closes
                    // the emoji panel; the emoji itself appears later through an EMOJI push.
                    llEmoji.setVisibility(llEmoji.getVisibility() == View.VISIBLE ? View.GONE : View.GONE);
                } else {
                    ToastMgr.getInstance(LiveRoomActivity.this).toast(theWork.getResponse().getMessage());
                }

            }


        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_room);

        Intent intent = getIntent();
        // A missing extra gives room 0, which then flows into bnIdx as "0".
        roomId = intent.getIntExtra("roomId", 0);
        bnIdx = roomId+"";
        userId = intent.getStringExtra("userId");
        speakerId = intent.getStringExtra("speakerId");
        userSig = intent.getStringExtra("userSig");
        bnContent = intent.getStringExtra("bnContent");
        bnTitle = intent.getStringExtra("bnTitle");
        role = intent.getIntExtra("role",20);
        // Nothing involving TRTC or the network starts here; setPermissions either calls init at
        // once or waits for the permission result.
        setPermissions();
    }

    /**
     * Below API 23 permissions are granted at install time, so init runs directly. Otherwise only
     * the missing permissions are requested, and onRequestPermissionsResult continues the flow.
     */
    private void setPermissions () {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<String>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }

            if (!permissionList.isEmpty()) {
                String[] permissionArray = permissionList.toArray(new String[permissionList.size()]);
                ActivityCompat.requestPermissions(this, permissionArray, 1);
            } else {
                init();
            }
        } else {
            init();
        }
    }

    /**
     * Can run several times: after the signature fetch, after permission grants and after
     * returning from settings. The mMessageReceiver null check makes sure the worker listener and
     * the push receiver are registered only on the first run.
     */
    private void init() {

        isForeground=true;
        if (mMessageReceiver == null) {
            //订阅
            WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
            //for receive customer msg from jpush server
            registerMessageReceiver();
        }

        pref= PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
        mAppScene = TRTCCloudDef.TRTC_APP_SCENE_LIVE;
        // Without a signature the room cannot be joined, so the signature is fetched from
        // "board/userSig" and init is re-entered with it; the early return skips the TRTC setup
        // until then.
        if(StringUtils.isEmpty(userSig)){
            Api.Get("board/userSig").a(new f_2<UserSig>(){
                @Override
                public void onSuccess(a<UserSig> res) {
                    userSig = res.c.getData().getUserSig();
                    init();
                }
            });
            return ;
        }
        // The parameters combine the SDK app id, user, signature and numeric room with two empty
        // trailing strings; enterRoom and switchRole later read and modify this object.
        mTRTCParams = new TRTCCloudDef.TRTCParams(SDK_APP_ID, userId, userSig, roomId, "", "");
        mTRTCParams.role =role;//20主播 21观众

        // Example: a launch role of 20 matches TRTCRoleAnchor, so roleFlag is true and the
        // anchor-only camera switch and confirmation dialog apply.
        roleFlag = mTRTCParams.role == TRTCCloudDef.TRTCRoleAnchor;
        mTRTCVideoLayout = (TRTCVideoLayoutManager) findViewById(R.id.trtc_video_view_layout);
        // The layout needs the local user id to allocate and recycle the local preview view that
        // startLocalPreview uses.
        mTRTCVideoLayout.setMySelfUserId(mTRTCParams.userId);
        mTRTCVideoLayout.setIVideoLayoutListener(this);
        // 初始化 TRTCCloud
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        // The listener receives the layout, the SDK instance and both the speaker and local ids,
        // so it can place remote and local streams itself.
        mTRTCListener = new LiveCloudListenerImpl(this, mTRTCVideoLayout, mTRTCCloud, speakerId,userId);
        mTRTCCloud.setListener(mTRTCListener);

        ((TextView) findViewById(R.id.tv_name)).setText(bnTitle);

        findViewById(R.id.lv_live_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null content is replaced with an empty string so that replace below cannot
                // fail on the first tap.
                bnContent = bnContent == null ? "" : bnContent;

                // Turns literal backslash-n pairs in the stored text into real line breaks, e.g.
                // "Intro\\nRules" is shown on two lines.
                AlertDialog alertDialog = new AlertDialog.Builder(LiveRoomActivity.this,R.style.BDAlertDialog).setMessage(bnContent.replace("\\n", "\n")).create();
                alertDialog.show();
            }
        });

        //加入房间
        enterRoom();
        //未允许通知时提示去设置页开启
        if(!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // The dialog has no negative button, and because mTRTCCloud is already set by now,
            // coming back from settings with code 123 does not re-run init.
            new AlertDialog.Builder(this, R.style.BDAlertDialog)
                    .setTitle(getString(R.string.permissions_title))
                    .setMessage(getString(R.string.permissions_content1))
                    .setPositiveButton(getString(R.string.access_permissions), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 123);
                        }
                    }).show();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // pref is only created in init, so before permissions are granted isVisitor keeps its
        // previous value (null at first).
        if (pref != null) {
            isVisitor = pref.getString("isVisitor");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports the user as "off" for this room along with the JPush registration id, mirroring
        // the "on" report sent when the views are set up.
        WorkGetLiveUser wguser = new WorkGetLiveUser(userId, bnIdx, "off", "user", JPushInterface.getRegistrationID(getApplicationContext()));
        wguser.start();
        if (mTRTCCloud != null) {
            // Exiting only when the SDK instance exists covers the case where the activity closes
            // before permissions were granted. The listener is cleared before the shared instance
            // is destroyed so that no callbacks reach this closing activity.
            exitRoom();
            mTRTCCloud.setListener(null);
        }
        TRTCCloud.destroySharedInstance();
        //取消订阅
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
        isForeground=false;
        LocalBroadcastManager.getInstance(LiveRoomActivity.this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, leaves the room waiting. One
        // denied permission is enough to show the settings dialog; init runs only when all are
        // granted.
        if (grantResults.length >= 1) {
            List<String> permissionList = new ArrayList<String>();

            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }

            if (!permissionList.isEmpty()) {
                showDialogTipUserGoToAppSettting();
            } else {
                init();
            }
        }
    }

    /**
     * Not cancelable, so the user must choose: the positive button opens this app's settings page
     * with request code 123, while the negative button only dismisses and leaves the room
     * uninitialised.
     */
    private void showDialogTipUserGoToAppSettting() {
        new AlertDialog.Builder(this, R.style.BDAlertDialog)
                .setTitle(getString(R.string.permissions_title))
                .setMessage(getString(R.string.permissions_content))
                .setPositiveButton(getString(R.string.access_permissions), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 123);
                    }
                })
                .setNegativeButton(getString(R.string.my_reservationlist_type4), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a return from the settings page while TRTC is still unset re-runs the same
        // permission check as setPermissions; once init has built mTRTCCloud, returns with code
        // 123 are ignored.
        if(requestCode==123 && mTRTCCloud == null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> permissionList = new ArrayList<String>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(permission);
                    }
                }

                if (!permissionList.isEmpty()) {
                    String[] permissionArray = permissionList.toArray(new String[permissionList.size()]);
                    ActivityCompat.requestPermissions(this, permissionArray, 1);
                } else {
                    init();
                }
            } else {
                init();
            }
        }
    }

    /**
     * 设置视频编码器相关参数
     */
    private void setTRTCCloudParam() {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = 112;
        encParam.videoFps = 15;
        encParam.videoBitrate = 1800;
        encParam.videoResolutionMode = 1;
        mTRTCCloud.setVideoEncoderParam(encParam);

        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        // preference 参数用于控制弱网情况下的画质表现，建议指定为 TRTCVideoQosPreferenceSmooth，
        // 这样当主播端上行受阻时，我们会优先保障声音清晰流畅，而降低视频画质
        qosParam.controlMode = 1;
        qosParam.preference = 1;
        mTRTCCloud.setNetworkQosParam(qosParam);
    }

    /**
     * 加入房间
     */
    public void enterRoom() {

        //设置美颜
        mTRTCCloud.setBeautyStyle(
                0,
                5, // 美颜级别
                5, // 美白级别
                5); // 红润级别


        // Passes the current role, so the condition in switchRole holds only for an anchor
        // (roleFlag true): an anchor starts preview and audio here, while an audience member with
        // role 21 does nothing and joins with no local media.
        switchRole(mTRTCParams.role);

        //设置视频参数
        setTRTCCloudParam();

        // 进入房间
        // sdkAppId  ：应用标识
        // userId    ：用户标识
        // userSig   ：用户签名
        // roomId    ：房间号码
        mTRTCCloud.enterRoom(mTRTCParams, mAppScene);

    }

    /**
     * 退出房间
     */
    public void exitRoom() {
        //停止本地预览后退出房间
        startLocalPreview(false);
        if (mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
        }
    }

    /**
     * true 时开启本地预览，false 时停止预览并回收视频控件
     */
    private void startLocalPreview(boolean isFrontCamera) {
        if (isFrontCamera) {
            // Asks the layout for a view for the local user with stream type 0; when it returns
            // null, preview is skipped rather than started without a view.
            TXCloudVideoView tXCloudVideoView = mTRTCVideoLayout.allocCloudVideoView(mTRTCParams.userId, 0);
            if (tXCloudVideoView != null) {
                mTRTCCloud.startLocalPreview(true, tXCloudVideoView);
            }
        } else {
            // 停止预览
            mTRTCCloud.stopLocalPreview();
            // 回收视频布局控件
            mTRTCVideoLayout.recyclerCloudViewView(mTRTCParams.userId, 0);
        }
    }

    /**
     * 切换角色，并切换本地预览和本地音频的状态。
     * @param role  主播(TRTCRoleAnchor) 或 观众(TRTCRoleAudience)
     */

    private void switchRole(int role) {
        // Example: audience role 21 receiving MICROPHONE_ON calls switchRole(20). Since 21 differs
        // from 20, the SDK role changes and preview and audio start. A second MICROPHONE_ON finds
        // 20 already set and does nothing, unless the user was the anchor at launch.
        if (mTRTCParams.role != role || roleFlag) {//角色有变化 或所有者
            if (mTRTCCloud != null) {
                mTRTCCloud.switchRole(role);
            }
            // Stored so that the next call compares against the new role.
            mTRTCParams.role = role;
            if (role == TRTCCloudDef.TRTCRoleAnchor) {//角色为主播
                startLocalPreview(true);
                // 开启本地音频
                mTRTCCloud.startLocalAudio();
            } else {
                startLocalPreview(false);
                // 关闭本地音频
                mTRTCCloud.stopLocalAudio();
            }
        }
    }

    /**
     * Tile mute and fill requests from the layout are accepted and ignored.
     */
    @Override
    public void onClickItemMuteVideo(String userId, int streamType, boolean mute) {
    }

    @Override
    public void onClickItemMuteAudio(String userId, boolean mute) {
    }

    @Override
    public void onClickItemFill(String userId, int streamType, boolean isFill) {
    }


    /**
     * 直播间view
     */
    public void initView() {
        tvAsk = findViewById(R.id.tv_start);//连麦
        tvOver = findViewById(R.id.tv_over);//结束连麦
        tvClose = findViewById(R.id.tv_close);//关闭连麦
        tvOpen = findViewById(R.id.tv_open);//开启连麦
        tvAuto = findViewById(R.id.tv_auto);
        et_chat = findViewById(R.id.et_live_chat);//聊天输入框
        lvChat = findViewById(R.id.lv_chat);//聊天列表lv
        llChat = findViewById(R.id.ll_chat);//聊天布局
        iv_chat = findViewById(R.id.iv_chat);//打开聊天输入
        tv_number = findViewById(R.id.tv_number);//在线人数
        rv_emoji = findViewById(R.id.rv_emoji);
        llEmoji = findViewById(R.id.ll_emoji);

        findViewById(R.id.iv_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llEmoji.setVisibility(llEmoji.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        });


        // The banner starts fully transparent; setAutoTextView fades it in and the runnable fades
        // it out.
        tvAuto.setAlpha(0);

        // The adapter shares lChat, so pushes only need to add entries and call
        // notifyDataSetChanged.
        chatAdapter = new chatAdapter(this,lChat);
        lvChat.setAdapter(chatAdapter);


        iv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visitors are flagged in preferences and sent to login through HomeActivity when
                // that context exists; only logged-in users get the input panel.
                if ("1".equals(isVisitor)){
                    pref.setBoolean("visitorWatch", true);
                    if (HomeActivity.context!=null){
                        ((HomeActivity)HomeActivity.context).goLogin("2");
                    }
                }else {
                    llChat.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String chatString = et_chat.getText().toString();
                // Empty input sends nothing and leaves the panel open with the keyboard shown.
                if (chatString==null||chatString.isEmpty()){
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                et_chat.setText("");
                // The question is only sent to the server and not added to lChat; it appears in
                // the list when the server pushes it back as LIVE_QUESTION.
                WorkGetLiveChat workGetLiveChat = new WorkGetLiveChat(chatString,bnIdx,"question");
                workGetLiveChat.start();
                llChat.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                et_chat.setText("");
                llChat.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the anchor must confirm leaving, since leaving ends their broadcast;
                // audience members finish at once.
                if (roleFlag){
                    new AlertDialog.Builder(LiveRoomActivity.this,R.style.BDAlertDialog)
                            .setMessage(getString(R.string.live_finish_text))
                            .setPositiveButton(getString(R.string.live_finish_button1), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).create().show();
                }else {
                    finish();
                }

            }
        });
        if (roleFlag) {
            View iv_cl = findViewById(R.id.iv_cl);
            iv_cl.setVisibility(View.VISIBLE);
            iv_cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches between the front and rear camera of the running local preview.
                    mTRTCCloud.switchCamera();
                }
            });

        }else {

            tvAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(isVisitor)){
                        pref.setBoolean("visitorWatch", true);
                        if (HomeActivity.context!=null){
                            ((HomeActivity)HomeActivity.context).goLogin("2");
                        }
                    }else {
                        // The lock request and the optimistic "ask" hide happen together; the
                        // listener's response keeps the buttons hidden or restores them with
                        // "reset".
                        WorkGetLiveLock getLiveLock = new WorkGetLiveLock(userId, bnIdx, "lock");
                        getLiveLock.start();
                        updateUi("ask");
                    }
                }
            });

            //结束连麦
            tvOver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ending the link hides both buttons, drops to audience (stopping preview and
                    // audio) and asks the server to release the mic, passing null for the user.
                    updateUi("over");
                    switchRole(TRTCCloudDef.TRTCRoleAudience);
                    WorkGetLiveRelease workGetLiveRelease = new WorkGetLiveRelease(null,bnIdx,"release");
                    workGetLiveRelease.start();
                }
            });


        }

        //表情
        new WorkGetEmoji().start();

        //直播间信息
        WorkGetNotiDetail workGetNotiDetail = new WorkGetNotiDetail(bnIdx);
        workGetNotiDetail.start();

        //直播信息 进
        WorkGetLiveUser workGetLiveUser = new WorkGetLiveUser(userId, bnIdx, "on", "user", JPushInterface.getRegistrationID(getApplicationContext()));

        workGetLiveUser.start();

    }

    /**
     * Example: quality 2 is at most 3, so the room is re-entered immediately; quality 5 shows the
     * retry and join buttons. Retry runs a new speed test with the same app id, user and
     * signature, and join enters the room regardless.
     */
    public void updateSpeedState(int quality, int type) {
        final TextView details = (TextView) findViewById(R.id.tv_details);
        final TextView speedAgain = (TextView) findViewById(R.id.tv_speed_test);
        final TextView tv_join = (TextView) findViewById(R.id.tv_join);
        if (quality <= 3) {
            details.setText(getString(R.string.call_reconnect_connections));
            enterRoom();
        } else {
            speedAgain.setVisibility(View.VISIBLE);
            tv_join.setVisibility(View.VISIBLE);
            details.setText(getString(R.string.test_quality_bad));
            //重新测速
            speedAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTRTCCloud.startSpeedTest(SDK_APP_ID, userId, userSig);
                    speedAgain.setVisibility(View.GONE);
                    tv_join.setVisibility(View.GONE);
                    details.setText(getString(R.string.in_the_test));
                }
            });
            //直接进入房间
            tv_join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    details.setText(getString(R.string.call_reconnect_connections));
                    speedAgain.setVisibility(View.GONE);
                    tv_join.setVisibility(View.GONE);
                    enterRoom();
                }
            });
        }
    }

    /**
     * Unknown states are ignored. "open", "join", "closeAudiece", "exit" and "over" affect only
     * audience users, "lock" and "online" change nothing visible, and "ask" and "reset" apply to
     * every role.
     */
    public void updateUi(String state){
        if ("open".equals(state)){//开启连麦
            if (!roleFlag)//是用户
                tvAsk.setVisibility(View.VISIBLE);
        }else if ("join".equals(state)){//加入连麦
            if (roleFlag)
                return;
            tvOver.setVisibility(View.VISIBLE);
            tvAsk.setVisibility(View.GONE);
        }else if ("closeAudiece".equals(state)){//关闭直播间
            if (roleFlag)
                return;
            // performClick runs the tvOver listener from initView, so this state also switches to
            // audience and sends a release, not only a button change.
            tvOver.performClick();
        }else if ("exit".equals(state)){//退出聊天室
            if (roleFlag)
                return;
            tvOver.performClick();
        }else if ("over".equals(state)){//结束连麦
            if (roleFlag)
                return;
            tvOver.setVisibility(View.GONE);//结束连麦 隐藏
            tvAsk.setVisibility(View.GONE);
        }else if ("lock".equals(state)){//排队等待
            if (roleFlag)
                return;
        }else if ("online".equals(state)){//在聊天室
            if (roleFlag)
                return;
        }else if ("ask".equals(state)){//连麦
            tvOver.setVisibility(View.GONE);//结束连麦 隐藏
            tvAsk.setVisibility(View.GONE);
        }else if ("reset".equals(state)){//重置
            tvAsk.setVisibility(View.VISIBLE);
            tvOver.setVisibility(View.GONE);//结束连麦 隐藏
        }

    }

    //接收jpush推送
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.dorvovan.tiantian..MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String messge = intent.getStringExtra("message");
                if (messge != null&&!messge.isEmpty()) {
                        try {
                        JSONObject jsonObject = new JSONObject(messge);
                        String type = jsonObject.getString("MESSAGE_TYPE");
                        String list = jsonObject.getString("MESSAGE_CONTENT");

                        // A LIVE_QUESTION content is a JSON array of strings, and each string
                        // becomes a text row. Rows are added here, while the refresh and scroll
                        // happen in the same-room branch below.
                        if ("LIVE_QUESTION".equals(type) && bnIdx.equals(jsonObject.getString("BNIDX"))) {
                            Type type2 = new com.google.gson.reflect.TypeToken<ArrayList<String>>(){}.getType();
                            ArrayList<String> list2 = new Gson().fromJson(list, type2);
                            for (String s : list2) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("type", "text");
                                map.put("content", s);
                                lChat.add(map);
                            }
                        }

                        // getString throws when BNIDX is absent; the catch below then drops the
                        // whole message.
                        String idx = jsonObject.getString("BNIDX");
                        if (bnIdx.equals(idx)) {
                            if ("TIME_MESSAGE".equals(type)) {
                                setAutoTextView(list);  //显示消息文字
                            } else if ("LIVE_QUESTION".equals(type)) {
                                chatAdapter.notifyDataSetChanged();
                                // Moves the list selection to the end so that the newest row is
                                // brought into view.
                                lvChat.setSelection(lChat.size());
                            }else if ("LIVE_USER".equals(type)) {//在线人数
                                pNum = StringUtils.getInt(list);
                                // LIVE_USER and FAKE_ONLINE_COUNT write the same label, so the
                                // most recent push of either kind decides the shown number.
                                tv_number.setText("在线人数: "+pNum);
                            }else if ("FAKE_ONLINE_COUNT".equals(type)) {//观看人数
                                fNum = StringUtils.getInt(list);
                                tv_number.setText("在线人数: "+fNum);
                            }else if ("ALL_MICROPHONE_SWITCH".equals(type)) {//管理员麦克风开关
                                if (!roleFlag )
                                    tvAsk.setVisibility("ON".equals(list)?View.VISIBLE:View.GONE);
                            }else if ("ALL_OUT".equals(type)) {//直播结束
                                // The broadcast has ended for everyone, so the viewer is told and
                                // the screen closes, which triggers onDestroy's cleanup.
                                Toast.makeText(LiveRoomActivity.this,"本次直播已结束,感谢您的观看",Toast.LENGTH_SHORT).show();
                                finish();
                            }else if ("EMOJI".equals(type)) {//推送表情
                                // The EMOJI content is itself a JSON object; its emoji index is
                                // resolved to a GIF only at render time by setAutoImageShow.
                                JSONObject jsonObject2 = new JSONObject(list);
                                String emoji = jsonObject2.getString("emoji");
                                String uName = jsonObject2.getString("uName");
                                HashMap<String, String> map = new HashMap<>();
                                map.put("type", "image");
                                map.put("emoji", emoji);
                                map.put("uName", uName);
                                lChat.add(map);
                                chatAdapter.notifyDataSetChanged();
                                lvChat.setSelection(lChat.size());
                            }else if (userId.equals(list)){
                                if ("MICROPHONE_ON".equals(type)) {
                                    updateUi("join");
                                    LiveRoomActivity.this.switchRole(20);
                                }else {
                                    updateUi("reset");
                                    LiveRoomActivity.this.switchRole(21);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Called once from init. The filter listens for the same action string that onReceive checks,
     * at high priority, through the app's LocalBroadcastManager.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.dorvovan.tiantian..MESSAGE_RECEIVED_ACTION");
        LocalBroadcastManager.getInstance(LiveRoomActivity.this).registerReceiver(mMessageReceiver, filter);
    }

    //上传
    private void getMessageString() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    for (Map.Entry<String, Object> entry : messageMap.entrySet()) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                } catch (JSONException e) {
                    //忽略此异常
                }
                sendMessage(jsonObject.toString());
            }
        });
    }
    /**
     * Sends the text as UTF-8 through sendCustomCmdMsg with command id 1 and the reliable and
     * ordered flags both true. UTF-8 is always supported by Java, so the catch is not reached in
     * practice.
     */
    private void sendMessage(String message) {
        try {
            // 以 UTF-8 字节数组发送自定义消息
            byte[] bytes = message.getBytes("UTF-8");
            mTRTCCloud.sendCustomCmdMsg(1, bytes, true, true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any pending fade so that a new message restarts the timer. Example: 20 characters
     * stay for 20*500 = 10000 ms, and 40 characters, being over 30, stay for 40*900 = 36000 ms
     * before the 3000 ms fade.
     */
    private void setAutoTextView(String chatInto){
        handler.removeCallbacks(runnable);
        lvChat.setFocusable(false);
        tvAuto.setText(chatInto);
        int length = chatInto.length();
        tvAuto.animate().alpha(1).setDuration(800).start();
        handler.postDelayed(runnable, length>30?length*900:length*500);
    }

    /**
     * Renders lChat in the chat list: text rows show colored content, and image rows show a name
     * label plus an emoji GIF.
     */
    public class chatAdapter extends BaseAdapter {

        private List<HashMap<String,String>> list ;
        private Context context;


        public chatAdapter(Context context,List<HashMap<String,String>> list){
            this.list = list ;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Inflates live_chat_item only for new rows; recycled rows reuse the holder stored in
            // the tag, so each branch must reset every view's visibility.
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView = View.inflate(context,R.layout.live_chat_item,null);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_chat);
                viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv_emoji);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            HashMap<String, String> map = list.get(position);
            if ("text".equals(map.get("type"))){
                viewHolder.tvName.setVisibility(View.GONE);
                viewHolder.iv.setVisibility(View.GONE);
                viewHolder.tvContent.setVisibility(View.VISIBLE);
                String content = map.get("content");
                // Splits at the first colon, keeping the colon in the prefix. Example: "Ann: hi"
                // gives i = 4, so "Ann:" takes the first color and " hi" the second.
                int i = content.indexOf(":") + 1;
                String string = content.substring(0, i);
                SpannableString builder = new SpannableString(content);
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                builder.setSpan(new ForegroundColorSpan(position % 2 == 0 ? getResources().getColor(R.color.topbar_text) : getResources().getColor(R.color.home_achievementtab_bar_fill_1)), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(position % 2 == 0 ? getResources().getColor(R.color.popup_lesson_confirm) : getResources().getColor(R.color.call_metronome_count)), string.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvContent.setText(builder);
            }else {
                viewHolder.tvName.setVisibility(View.VISIBLE);
                viewHolder.iv.setVisibility(View.VISIBLE);
                viewHolder.tvContent.setVisibility(View.GONE);
                String uName = map.get("uName");
                // Image rows show the sender name with a colon appended, then the emoji looked up
                // by its index.
                viewHolder.tvName.setText(uName+":");
                String emoji2 = map.get("emoji");
                setAutoImageShow(emoji2, viewHolder.iv);
            }
            return convertView;
        }

        class ViewHolder{
            TextView tvName;
            TextView tvContent;
            ImageView iv;
        }
    }


    /**
     * Shows the emoji grid from WorkGetEmoji. A tap sends the emoji's index for this room, and the
     * chat row appears only when the EMOJI push comes back.
     */
    private class emojiAdapter extends RecyclerView.Adapter<emojiAdapter.ViewHolder>{

        private List<GetEmojiRes.Emojis> list;

        emojiAdapter(List<GetEmojiRes.Emojis> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final GetEmojiRes.Emojis emojis = list.get(position);
            instance.DisplayGif(emojis.getUrl(),holder.iv);
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new WorkGetSendEmoji(emojis.getIndex(),bnIdx).start();
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates item_emoji with the parent for layout params but without attaching it, as
            // RecyclerView requires.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji, parent, false);
            ViewHolder holder = new ViewHolder(inflate);
            return holder;
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            ImageView iv;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.iv);
            }
        }
    }

    /**
     * Binds item_user_img rows, each showing one ImageView loaded through its own image loader
     * instance.
     */
    private class userAdapter extends RecyclerView.Adapter<userAdapter.ViewHolder>{

        private List<String> list;
        private ImageLoaderMgr instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());

        userAdapter(List<String> list) {
            this.list = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String img = list.get(position);
            // Loads with an empty address and avatar1 as the fallback drawable, so the list entry
            // read above does not affect the picture.
            instance.DisplayImage("", holder.iv,R.drawable.avatar1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_img, parent, false);
            ViewHolder holder = new ViewHolder(inflate);
            return holder;
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            ImageView iv;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // The avatar view in item_user_img has the id rv_iv.
                iv = (ImageView) itemView.findViewById(R.id.rv_iv);
            }
        }
    }

    /**
     * Searches the emoji list linearly by index and shows the GIF of the first match; with no
     * match or no list yet, the ImageView is left unchanged.
     */
    private void setAutoImageShow(String chatInto, ImageView iv){
        if (emojis == null)
            return;
        for (GetEmojiRes.Emojis e: emojis) {
            if (chatInto.equals(e.getIndex())){
                instance.DisplayGif(e.getUrl(),iv);
                break;
            }

        }
    }

}
