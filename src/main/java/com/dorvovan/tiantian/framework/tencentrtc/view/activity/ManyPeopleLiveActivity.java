/*
 * Runs a multi-user live room screen on Tencent TRTC. Once runtime permissions are granted, it
 * reads the room, user and role from the launching Intent and enters the room. The speaker is
 * drawn on a main video view and co-hosts on a vertical tile list. Server requests go out as Work
 * objects and come back through one WorkerResultListener. Pushed messages arrive through a local
 * broadcast receiver and drive chat rows, captions, online counts, emoji posts and microphone role
 * changes. The preview, view-swap and adapter code all read and change mainViewId, userLis and
 * mTRTCParams.role, so they must keep these in step.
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
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.jpush.LocalBroadcastManager;
import com.dorvovan.tiantian.framework.protocols.GetEmojiRes;
import com.dorvovan.tiantian.framework.protocols.GetNotiViewRes;
import com.dorvovan.tiantian.framework.tencentrtc.contract.ManyPeopleLiveCloudListenerImpl;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.utils.StringUtils;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.board.WorkGetEmoji;
import com.dorvovan.tiantian.framework.works.board.WorkGetNotiDetail;
import com.dorvovan.tiantian.framework.works.board.WorkGetSendEmoji;
import com.dorvovan.tiantian.framework.works.board.WorkManyLiveExit;
import com.dorvovan.tiantian.framework.works.user.WorkGetLiveChat;
import com.dorvovan.tiantian.framework.works.user.WorkGetLiveLock;
import com.dorvovan.tiantian.framework.works.user.WorkGetLiveRelease;
import com.dorvovan.tiantian.framework.works.user.WorkGetLiveUser;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.nortevik.TianTian.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.AutoSize;

import org.json.JSONObject;

/**
 * Setup runs in a fixed order: onCreate, setPermissions, init, initData, enterRoom. The fields
 * that hold views, adapters and the TRTC instance stay null until init runs, so onDestroy and
 * onActivityResult test mTRTCCloud to tell whether setup has happened.
 */
public class ManyPeopleLiveActivity extends BaseActivity {

    /**
     * Passed as the SDKAppID argument when initData builds the TRTCParams used for enterRoom.
     */
    private static final int SDK_APP_ID = 0; // TRTC SDKAppID

    private TRTCCloud mTRTCCloud;
    /**
     * userId holds the local user for the whole session, while role holds the current role and is
     * rewritten by switchRole each time the user goes on or off the microphone.
     */
    private TRTCCloudDef.TRTCParams mTRTCParams;
    private TRTCCloudListener mTRTCListener;
    private TXCloudVideoView txMain; //主讲人画面
    private RecyclerView txRv;   //连麦人画面容器
    /**
     * Starts as speakerId in initData. changeRemoteView replaces it with whichever user is now
     * drawn on txMain, and the tile click handler puts the old value back into userLis.
     */
    private String mainViewId;  //画面主讲人的登录用户名
    /**
     * User ids shown as tiles in txRv; an empty-string entry is bound as a hidden row.
     * startLocalPreview and updateView add and remove ids, and after each change txRv is hidden
     * when the list is empty.
     */
    List<String> userLis = new ArrayList<>();
    private chatAdapter chatAdapter;
    private ListView lvChat;
    /**
     * Chat rows shared with chatAdapter. A "text" row carries "content"; any other type (the
     * receiver uses "image") carries "emoji" and "uName". Only the receiver appends rows.
     */
    private List<HashMap<String,String>> lChat = new ArrayList<>();
    private LinearLayoutManager layout;
    private userAdapter userAdapter;
    private EditText et_chat;
    private String userId;
    /**
     * bnIdx is the room id from the Intent turned into text. It is sent with every room request
     * and compared against the BNIDX of each pushed message.
     */
    private String bnIdx, speakerId, userSig, bnTitle, bnContent;
    private int mAppScene; // TRTCAppScene : TRTC_APP_SCENE_LIVE
    private ImageView tvAsk;
    /**
     * True when the user entered the room as anchor. It is set once in initData and not changed by
     * later role switches. It decides whether the finish button asks for confirmation and whether
     * the microphone-request button is ever shown.
     */
    private boolean roleFlag;
    private ImageView tvOver;
    private TextView tvAuto;
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that builds the
     * activity. The caption fade is posted and cancelled through it.
     */
    private Handler handler = new Handler();
    private MessageReceiver mMessageReceiver;
    /**
     * Static flag, true from init until onDestroy, so other code can test whether this room screen
     * is live.
     */
    public static boolean isManyPeople = false;
    private ImageLoaderMgr instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());
    /**
     * Checked in setPermissions and again in onActivityResult. Any permission still missing means
     * another request is made instead of init.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private RecyclerView rv_emoji;
    private ImageView ivShwo;
    private List<GetEmojiRes.Emojis> emojis;
    private TextView tv_number;
    /**
     * fNum is the extra count from the room detail or FAKE_ONLINE_COUNT pushes; pNum is the count
     * from LIVE_USER pushes. The label always shows their sum, e.g. pNum 12 and fNum 30 give 42.
     */
    private int fNum, pNum;

    /**
     * Ends a caption started by setAutoTextView. It fades tvAuto out over 1500 ms, makes the chat
     * list, tile list and input focusable again, and moves focus back to the chat input.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tvAuto.animate().alpha(0f).setDuration((1500)).start();
            lvChat.setFocusable(true);
            txRv.setFocusable(true);
            et_chat.setFocusable(true);
            et_chat.requestFocus();
        }
    };

    /**
     * Fades the emoji preview image out over 1000 ms.
     */
    private Runnable imgShowRunnable = new Runnable() {
        @Override
        public void run() {
            ivShwo.animate().alpha(0f).setDuration((1000)).start();
        }
    };
    LinearLayout llEmoji;

    /**
     * One listener receives every Work started from this screen and dispatches on the Work's
     * class. Most branches act only when the state is Stop and the response code is 200. On
     * success each branch updates views; otherwise it toasts the server's message. A response that
     * is not 200 does nothing.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            if (work instanceof WorkGetLiveLock) {
                // Earlier states are ignored, so getResponse is read only after the request has
                // finished.
                if(state != State.Stop) return;
                WorkGetLiveLock theWork = (WorkGetLiveLock) work;
                if (theWork.getResponse().getCode() == 200) {
                    ToastMgr mgr = ToastMgr.getInstance(ManyPeopleLiveActivity.this);
                    if (theWork.getResponse().isSuccess()) {
                        // The lock was accepted, so the request button is hidden. This screen only
                        // shows the end-microphone button when a MICROPHONE_ON push for this user
                        // arrives.
                        tvAsk.setVisibility(View.GONE);
                    } else {
                        mgr.toast(theWork.getResponse().getMessage());
                    }
                }
            } else if (work instanceof WorkGetLiveRelease) {
                if(state != State.Stop) return;
                WorkGetLiveRelease theWork = (WorkGetLiveRelease) work;
                if (theWork.getResponse().getCode() == 200) {
                    if (theWork.getResponse().isSuccess()) {
                        // Same view result as a successful WorkManyLiveExit: the user can ask for
                        // the microphone again and the end button goes away.
                        tvAsk.setVisibility(View.VISIBLE);
                        tvOver.setVisibility(View.GONE);
                    } else {
                        ToastMgr mgr = ToastMgr.getInstance(ManyPeopleLiveActivity.this);
                        mgr.toast(theWork.getResponse().getMessage());
                    }
                }
            } else if (work instanceof WorkGetLiveChat) {
                if(state != State.Stop) return;
                ToastMgr mgr = ToastMgr.getInstance(ManyPeopleLiveActivity.this);
                WorkGetLiveChat theWork = (WorkGetLiveChat) work;
                if (theWork.getResponse().getCode() == 200) {
                    if (theWork.getResponse().isSuccess()) {
                        // Confirms the question was sent. The question itself only shows in the
                        // list when a LIVE_QUESTION push brings it back.
                        mgr.toast(getString(R.string.live_submit));
                    } else {
                        mgr.toast(theWork.getResponse().getMessage());
                    }
                }
            } else if (work instanceof WorkGetNotiDetail) {
                if(state != State.Stop) return;
                WorkGetNotiDetail theWork = (WorkGetNotiDetail) work;
                if (theWork.getResponse().getCode() == 200) {
                    if (theWork.getResponse().isSuccess()) {
                        // Seeds the extra online count. The label itself only changes on the next
                        // LIVE_USER or FAKE_ONLINE_COUNT push.
                        fNum = StringUtils.getInt(theWork.getResponse().getData().getBnFakeCount());
                        String bnMicrophoneSwitch = theWork.getResponse().getData().getBnMicrophoneSwitch();
                        if (!roleFlag){
                            // Only audience-entry users see the request button, and only while the
                            // room's microphone switch is exactly "ON". Later
                            // ALL_MICROPHONE_SWITCH pushes apply the same rule.
                            tvAsk.setVisibility("ON".equals(bnMicrophoneSwitch)? View.VISIBLE: View.GONE);
                        }
                        // The click listener keeps this response, so the score popup always shows
                        // the list from the detail request. With a null or empty list the click
                        // does nothing.
                        findViewById(R.id.lv_live_score).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<GetNotiViewRes.LiList> liList = theWork.getResponse().getData().getLiList();
                                if (liList == null || liList.isEmpty()){
                                    return;
                                }
                                // AutoSize density adaptation is cancelled before the popup and
                                // each AlertDialog here, so they are laid out with the normal
                                // density.
                                AutoSize.cancelAdapt(ManyPeopleLiveActivity.this);
                                LiveScorePop pop = new LiveScorePop(ManyPeopleLiveActivity.this,liList);
                                pop.show();
                            }
                        });
                    } else {
                        ToastMgr mgr = ToastMgr.getInstance(ManyPeopleLiveActivity.this);
                        mgr.toast(theWork.getResponse().getMessage());
                    }
                }
            } else if (work instanceof WorkGetEmoji) {
                if(state != State.Stop) return;
                ToastMgr mgr = ToastMgr.getInstance(ManyPeopleLiveActivity.this);
                WorkGetEmoji theWork = (WorkGetEmoji) work;
                if (theWork.getResponse().getCode() == 200) {
                    if (theWork.getResponse().isSuccess()) {
                        // Keeps the list both for the grid and for setAutoImageShow, which finds
                        // an emoji's GIF by its index. Chat emoji rows bound before this point
                        // stay blank.
                        emojis = theWork.getResponse().getData().getEmojis();
                        // Four emojis per row in the picker panel.
                        GridLayoutManager layout = new GridLayoutManager(ManyPeopleLiveActivity.this,4);
                        rv_emoji.setLayoutManager(layout);
                        rv_emoji.setAdapter(new emojiAdapter(emojis));
                    } else {
                        mgr.toast(theWork.getResponse().getMessage());
                    }
                }
            } else if (work instanceof WorkGetSendEmoji) {
                ToastMgr mgr = ToastMgr.getInstance(ManyPeopleLiveActivity.this);
                WorkGetSendEmoji theWork = (WorkGetSendEmoji) work;
                if (theWork.getResponse().getCode() == 200) {
                    if (theWork.getResponse().isSuccess()) {
                        // Closes the picker after the server accepts the emoji. The emoji shows in
                        // chat when the matching EMOJI push arrives.
                        llEmoji.setVisibility(View.GONE);
                    } else {
                        mgr.toast(theWork.getResponse().getMessage());
                    }
                }
            } else if (work instanceof WorkManyLiveExit) {
                if(state != State.Stop) return;
                WorkManyLiveExit theWork = (WorkManyLiveExit) work;
                if (theWork.getResponse().getCode() == 200) {
                    if (theWork.getResponse().isSuccess()) {
                        // Matches the release branch. tvOver's click has already switched the
                        // local role to audience before this request was sent.
                        tvAsk.setVisibility(View.VISIBLE);
                        tvOver.setVisibility(View.GONE);
                    } else {
                        ToastMgr mgr = ToastMgr.getInstance(ManyPeopleLiveActivity.this);
                        mgr.toast(theWork.getResponse().getMessage());
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while the live stream is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_many_people_live);
        // Everything else in setup waits on this: init runs now only if no permission is missing.
        setPermissions();
    }

    /**
     * Below Android M, permissions are granted at install, so init runs at once. From M on, only
     * the permissions not yet granted are requested, with request code 1. init then runs from
     * onRequestPermissionsResult instead of here.
     */
    private void setPermissions(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> ps = new ArrayList<>();
            for (String s : permissions) {
                int p = ContextCompat.checkSelfPermission(this, s);
                if(p != PackageManager.PERMISSION_GRANTED){
                    ps.add(s);
                }
            }
            if (!ps.isEmpty()) {
                ActivityCompat.requestPermissions(this, ps.toArray(new String[ps.size()]), 1); //申请权限
                return;
            }
        }
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, does nothing, so the screen
        // stays without a room until the user leaves.
        if (grantResults.length > 0) {
            List<String> perms = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED) perms.add(permissions[i]);
            }
            if(!perms.isEmpty()){
                showDialogTipUserGoToAppSettting();
            }else{
                init();
            }
        }
    }

    /**
     * Registers the push receiver and the Work listener before initData starts requests, so
     * results and pushes for this room are not missed. The notification prompt does not block
     * setup; mTRTCCloud is already set when it shows.
     */
    private void init(){
        isManyPeople = true;
        registerMessageReceiver();
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
        initData();
        // Pushes depend on notifications being enabled, so the user is sent to this app's settings
        // page. It uses request code 123, which onActivityResult ignores once mTRTCCloud is set.
        if(!NotificationManagerCompat.from(this).areNotificationsEnabled()){
            AutoSize.cancelAdapt(this);
            new AlertDialog.Builder(ManyPeopleLiveActivity.this,R.style.BDAlertDialog)
                    .setTitle(getString(R.string.permissions_title))
                    .setMessage(getString(R.string.permissions_content1))
                    .setPositiveButton(getString(R.string.access_permissions), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivityForResult(intent, 123);
                        }
                    }).show();
        }
    }

    /**
     * Binds views and adapters before enterRoom, because switchRole and startLocalPreview use
     * txRv, userAdapter and userLis. It then reads the session from the Intent, builds the TRTC
     * parameters, enters the room, wires the buttons and starts the first three requests.
     */
    private void initData() {
        llEmoji = findViewById(R.id.ll_emoji);
        ivShwo = findViewById(R.id.iv_emoji_show);
        tv_number = findViewById(R.id.tv_number);
        txMain = findViewById(R.id.tx_main);
        tvAsk = findViewById(R.id.iv_line);
        txRv = findViewById(R.id.tx_rv);
        rv_emoji = findViewById(R.id.rv_emoji);
        et_chat = findViewById(R.id.et_live_chat);
        tvOver = findViewById(R.id.iv_line_over);
        lvChat = findViewById(R.id.lv_chat);
        tvAuto = findViewById(R.id.tv_auto);
        tvAuto.setAlpha(0f);

        // The adapter holds the same lChat list that the receiver appends to, so
        // notifyDataSetChanged is enough to show new rows.
        chatAdapter = new chatAdapter(this, lChat);
        lvChat.setAdapter(chatAdapter);
        layout = new LinearLayoutManager(this);
        layout.setOrientation(RecyclerView.VERTICAL);
        txRv.setLayoutManager(layout);
        userAdapter = new userAdapter(userLis);
        txRv.setAdapter(userAdapter);
        // Live-streaming scene, passed to enterRoom together with the parameters.
        mAppScene = TRTCCloudDef.TRTC_APP_SCENE_LIVE;

        Intent intent = getIntent();
        int bizId = intent.getIntExtra("roomId", 0);
        // A missing roomId becomes 0, which turns into "0"; a roomId of 1024 gives "1024".
        bnIdx = bizId + "";
        userId = intent.getStringExtra("userId");
        speakerId = intent.getStringExtra("speakerId");
        userSig = intent.getStringExtra("userSig");
        bnContent = intent.getStringExtra("bnContent");
        bnTitle = intent.getStringExtra("bnTitle");
        mainViewId = speakerId;
        // When the Intent has no role, the user enters as anchor.
        int role = intent.getIntExtra("role", TRTCCloudDef.TRTCRoleAnchor);
        TextView tvName = findViewById(R.id.tv_name);
        tvName.setText(bnTitle);

        mTRTCParams = new TRTCCloudDef.TRTCParams(SDK_APP_ID, userId, userSig, bizId, "", "");
        mTRTCParams.role = role;
        // Fixed from the entry role; see the field note.
        roleFlag = role == TRTCCloudDef.TRTCRoleAnchor;

        mTRTCCloud = TRTCCloud.sharedInstance(this);
        // The listener gets the speaker id, main view, parameters and TRTC instance, so SDK
        // callbacks can reach the same shared state as this activity.
        mTRTCListener = new ManyPeopleLiveCloudListenerImpl(this, speakerId, txMain, mTRTCParams, mTRTCCloud);
        mTRTCCloud.setListener(mTRTCListener);

        // Must come after setListener so the listener is in place before the room is entered.
        enterRoom();

        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_chat.getText().toString();
                // Empty input sends nothing and leaves the keyboard open.
                if (content == null || content.isEmpty()){
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                et_chat.setText("");
                // The input is cleared before the request, so a failed send loses the text; the
                // error toast comes from the listener.
                new WorkGetLiveChat(content, bnIdx, "question").start();
            }
        });

        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                et_chat.setText("");
            }
        });

        findViewById(R.id.lv_live_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoSize.cancelAdapt(ManyPeopleLiveActivity.this);
                // Null content is shown as an empty dialog. Literal backslash-n pairs in the text
                // become real line breaks.
                bnContent = bnContent == null? "" : bnContent;
                new AlertDialog.Builder(ManyPeopleLiveActivity.this,R.style.BDAlertDialog)
                        .setMessage(bnContent.replace("\\n","\n"))
                        .create().show();
            }
        });

        tvAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server for the microphone. Success only hides this button; the role
                // changes later through a MICROPHONE_ON push.
                new WorkGetLiveLock(userId,bnIdx,"lock").start();
            }
        });
        tvOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the camera and microphone locally right away, then tells the server. The
                // buttons are reset when WorkManyLiveExit succeeds.
                switchRole(TRTCCloudDef.TRTCRoleAudience);
                new WorkManyLiveExit(bnIdx).start();
            }
        });
        findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoSize.cancelAdapt(ManyPeopleLiveActivity.this);
                // Users who entered as anchor must confirm leaving; others close at once. Either
                // way onDestroy does the room exit.
                if (roleFlag){
                    new AlertDialog.Builder(ManyPeopleLiveActivity.this,R.style.BDAlertDialog)
                            .setMessage(getString(R.string.live_finish_text))

                            .setPositiveButton(getString(R.string.live_finish_button1), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).create().show();
                }else{
                    finish();
                }
            }
        });
        findViewById(R.id.iv_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the emoji panel. A successful emoji send also closes it.
                llEmoji.setVisibility(llEmoji.getVisibility() == View.GONE? View.VISIBLE : View.GONE);
            }
        });
        // Loads room details and the emoji set, then reports the user as "on" together with the
        // JPush registration id. onDestroy sends the matching "off".
        new WorkGetNotiDetail(bnIdx).start();
        new WorkGetEmoji().start();
        new WorkGetLiveUser(userId, bnIdx, "on", "user", JPushInterface.getRegistrationID(getApplicationContext())).start();
    }

    //切换角色
    private void switchRole(int role) {
        // Returns early only when the role is unchanged and the user did not enter as anchor. So
        // an audience entry does nothing from enterRoom, while an anchor entry still starts its
        // preview and audio.
        if((mTRTCParams.role == role) && !roleFlag) return;
        View cl = findViewById(R.id.iv_cl);
        // The camera-flip button is wired here, so it has no listener until the first switchRole
        // gets past the guard.
        cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTRTCCloud.switchCamera();
            }
        });

        if(mTRTCCloud != null){
            mTRTCCloud.switchRole(role);
        }
        // Stored before the preview call, because startLocalPreview and the adapter read
        // mTRTCParams to find the local user.
        mTRTCParams.role = role;
        // Anchor gets the camera preview, microphone and flip button; audience loses all three.
        // Preview placement depends on whether the local user is the speaker.
        if(role == TRTCCloudDef.TRTCRoleAnchor){
            startLocalPreview(true);
            mTRTCCloud.startLocalAudio();
            cl.setVisibility(View.VISIBLE);
        }else{
            startLocalPreview(false);
            mTRTCCloud.stopLocalAudio();
            cl.setVisibility(View.GONE);
        }
    }

    /**
     * Expects initData to have set mTRTCCloud, mTRTCParams and the adapters. The order is beauty
     * settings, role state and local preview, encoder and QoS settings, and only then the room
     * entry.
     */
    public void enterRoom() {
        // 美颜和美白
        mTRTCCloud.setBeautyStyle(0,5,5,5);

        // Uses the entry role to start the preview; for an audience entry this returns early and
        // changes nothing.
        switchRole(mTRTCParams.role);

        setTRTCCloudParam();

        mTRTCCloud.enterRoom(mTRTCParams, mAppScene);
    }

    /**
     * 启用本地摄像头进行预览
     * @param starts true：开始视频预览  false：隐藏视频预览
     */
    private void startLocalPreview(boolean starts) {
        // The speaker's own camera goes to the main view. Any other user adds their id to userLis,
        // and the user adapter then binds a local preview into a tile.
        if(starts){
            if(mTRTCParams.userId.equals(speakerId)){
                mTRTCCloud.startLocalPreview(true, txMain);
            }else{
                userLis.add(mTRTCParams.userId);
            }
        }else{
            // Stopping removes the local tile. If the local stream was on the main view, the
            // speaker is put back there, and the speaker's id is removed from the list because the
            // earlier swap had moved it into a tile.
            mTRTCCloud.stopLocalPreview();
            userLis.remove(mTRTCParams.userId);   //本地端在停止预览画面后在连麦列表中移除自己
            if(mainViewId.equals(mTRTCParams.userId)){
                changeRemoteView(speakerId);  //本地画面在主画面时切回主讲人画面
                userLis.remove(speakerId);
            }
        }
        // Tiles are hidden whenever no one is listed, then the adapter rebinds every row.
        txRv.setVisibility(userLis.isEmpty()? View.GONE : View.VISIBLE);
        userAdapter.notifyDataSetChanged();
    }

    /**
     * Stops the local preview and clears the local tile before leaving the TRTC room; it is called
     * only from onDestroy.
     */
    public void exitRoom() {
        startLocalPreview(false);
        if(mTRTCCloud != null){
            mTRTCCloud.exitRoom();
        }
    }

    /**
     * Encodes at 640x360 landscape, 15 fps and 600 kbps.
     */
    private void setTRTCCloudParam() {
        // 关键界面参数配置
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        // 画面分辨率
        encParam.videoResolution = TRTCCloudDef.VIDEO_RESOLUTION_640_360;
        // 画面帧率
        encParam.videoFps = 15;
        // 画面比特率，可以让摄像头根据比特率算出一个合适的编码质量。
        encParam.videoBitrate = 600;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        // 设置画面质量参数
        mTRTCCloud.setVideoEncoderParam(encParam);

        // 关键服务质量参数配置
        // 画质偏好， NetworkQosControlModeServer这个控制模式表示muteRemoteAudio/muteRemoteVideoStream这些接口控制的是服务器行为，本地持续接收混流，并实时对音频混流、画面拼接以及转码.
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        // With server control mode, the server applies the mute calls and mixing. Smooth
        // preference favors frame rate over image quality when bandwidth drops.
        qosParam.controlMode = TRTCCloudDef.VIDEO_QOS_CONTROL_SERVER;
        // 流畅优先
        qosParam.preference = TRTCCloudDef.TRTCVideoQosPreferenceSmooth;
        mTRTCCloud.setNetworkQosParam(qosParam);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null TRTC instance means init never ran: no receiver, Work listener or room were set
        // up, so there is nothing to undo.
        if (mTRTCCloud == null) return;
        // Reports the user offline, leaves the room and releases the shared TRTC instance. It then
        // detaches the Work listener, clears the static flag and unregisters the push receiver set
        // up in init.
        new WorkGetLiveUser(userId, bnIdx, "off", "user", JPushInterface.getRegistrationID(getApplicationContext())).start();
        exitRoom();
        mTRTCCloud.setListener(null);
        TRTCCloud.destroySharedInstance();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
        isManyPeople = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * 切换主画面显示的用户
     * @param newMainViewId 变更主画面显示画面用户的登录用户名
     * @return void
     */
    private void changeRemoteView(String newMainViewId) {
        // Both the old and new main users' views are stopped first, so neither stream is still
        // bound to a tile or to txMain when the new user is drawn.
        mTRTCCloud.stopRemoteView(mainViewId);
        mTRTCCloud.stopRemoteView(newMainViewId);
        // If the new main user is the local one, the local preview is restarted on txMain instead
        // of on its tile.
        if(mTRTCParams.userId.equals(newMainViewId)){
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.startLocalPreview(true, txMain);
        }
        // Fill mode crops the stream to cover txMain. mainViewId is updated last so later swaps
        // know which user to return to the list.
        mTRTCCloud.setRemoteViewFillMode(newMainViewId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        mTRTCCloud.startRemoteView(newMainViewId, txMain);
        mainViewId = newMainViewId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both settings dialogs use code 123. The null check limits this to the permission path,
        // since mTRTCCloud is already set whenever the notification dialog was shown. It repeats
        // setPermissions: still-missing permissions are requested again, and otherwise init runs.
        if (requestCode==123 && mTRTCCloud == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> ps = new ArrayList<>();
                for (String s : permissions) {
                    int p = ContextCompat.checkSelfPermission(this, s);
                    if(p != PackageManager.PERMISSION_GRANTED){
                        ps.add(s);
                    }
                }
                if (!ps.isEmpty()) {
                    ActivityCompat.requestPermissions(this, ps.toArray(new String[ps.size()]), 1); //申请权限
                    return;
                }
            }
            init();
        }
    }

    /*
    * 提示用户去设置中授予权限
    *
    * */
    private void showDialogTipUserGoToAppSettting() {
        // Not cancelable, so the user must choose settings or the negative button. Dismissing
        // leaves the room unstarted until the user leaves or returns from settings.
        new AlertDialog.Builder(ManyPeopleLiveActivity.this, R.style.BDAlertDialog)
                .setTitle(getString(R.string.permissions_title))
                .setMessage(getString(R.string.permissions_content))
                .setPositiveButton(getString(R.string.access_permissions), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 123);
                    }
                }).setNegativeButton(getString(R.string.my_reservationlist_type4), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    /**
     * Builds rows from lChat. "text" rows show one coloured string; all other rows show the sender
     * name and an emoji GIF.
     */
    public class chatAdapter extends BaseAdapter{
        private List<HashMap<String, String>> list; //内容数据
        private Context context;

        public chatAdapter(Context context, List<HashMap<String, String>> list) {
            this.list = list;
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
            if (convertView == null) {
                viewHolder = new ViewHolder();
                //加载一行布局
                convertView = View.inflate(context, R.layout.live_chat_item, null);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_chat);
                viewHolder.iv = convertView.findViewById(R.id.iv_emoji);
                convertView.setTag(viewHolder); //将viewHolder设置到tag，保存记录
            } else {//从tag中取出viewHolder
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //从集合中取出一行数据
            HashMap<String, String> map = list.get(position);
            // Views are recycled, so every branch sets the visibility of all three children.
            if ("text".equals(map.get("type"))){
                viewHolder.tvName.setVisibility(View.GONE);
                viewHolder.iv.setVisibility(View.GONE);
                viewHolder.tvContent.setVisibility(View.VISIBLE);
                String content = map.get("content");
                // The name prefix runs up to and including the first colon. For "Ann: hi", title
                // is "Ann:", so the range 0-4 gets the name colour and 4-7 the text colour. With
                // no colon, title is empty and the whole line gets the text colour.
                String title = content.substring(0, content.indexOf(":") + 1);
                SpannableString styledText = new SpannableString(content);
                // Name and text colours alternate by row parity, so neighbouring rows look
                // different.
                styledText.setSpan(new ForegroundColorSpan(getResources().getColor((position % 2) == 0?
                        R.color.topbar_text: R.color.home_achievementtab_bar_fill_1)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText.setSpan(new ForegroundColorSpan(getResources().getColor((position % 2) == 0?
                        R.color.popup_lesson_confirm: R.color.call_metronome_count)), title.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                viewHolder.tvContent.setText(styledText);
            }else{
                viewHolder.tvName.setVisibility(View.VISIBLE);
                viewHolder.iv.setVisibility(View.VISIBLE);
                viewHolder.tvContent.setVisibility(View.GONE);
                // The name gets a colon suffix, and the GIF is looked up by emoji index in the
                // loaded set.
                viewHolder.tvName.setText(map.get("uName")+":");
                setAutoImageShow(map.get("emoji"), viewHolder.iv);
            }
            return convertView;
        }

        //缓存一行的子视图，避免重复查找耗时
        class ViewHolder {   //ViewHolder包含item一行的所有对象
            TextView tvName;
            TextView tvContent;
            ImageView iv;
        }
    }

    /**
     * Shows a pushed caption. It cancels any pending fade so the new text gets a full display
     * time, and blocks focus on the chat views while the caption is up. The display time is
     * length*300 ms up to 30 characters and length*500 ms above: 20 characters give 6000 ms, 31
     * give 15500 ms.
     */
    private void setAutoTextView(String content){
        handler.removeCallbacks(runnable);
        lvChat.setFocusable(false);
        txRv.setFocusable(false);
        et_chat.setFocusable(false);
        tvAuto.setText(content);
        int length = content.length();
        tvAuto.animate().alpha(1f).setDuration(800).start();
        et_chat.setFocusableInTouchMode(true);
        handler.postDelayed(runnable, length > 30 ? length * 500 : length * 300);
    }

    /**
     * Linear search of the loaded emoji set by index; the first match is drawn. With the set not
     * yet loaded, or no match, the ImageView is left as it is.
     */
    private void setAutoImageShow(String id, ImageView iv) {
        if (emojis == null) return;
        for (GetEmojiRes.Emojis emojis : emojis) {
            if (id.equals(emojis.getIndex())) {
                instance.DisplayGif(emojis.getUrl(), iv);
                break;
            }
        }
    }

    /**
     * 注册广播消息接收器 MessageReceiver
     */
    public void registerMessageReceiver() {
        // Registered in init and unregistered in onDestroy, through the app's own
        // LocalBroadcastManager.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.dorvovan.tiantian..MESSAGE_RECEIVED_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * 极光推送接收器 MessageReceiver
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only messages with the expected action and a non-empty "message" extra are read. A
            // malformed JSON body or a missing key throws and is caught below, so that message is
            // dropped.
            if ("com.dorvovan.tiantian..MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String message = intent.getStringExtra("message");
                if (message != null && !message.isEmpty()){
                    try {
                        JSONObject otMessage = new JSONObject(message);
                        String type = otMessage.getString("MESSAGE_TYPE");
                        String content = otMessage.getString("MESSAGE_CONTENT");
                        // A question batch is a JSON array of strings. Each string becomes a
                        // "text" row, but only when BNIDX matches this room.
                        if ("LIVE_QUESTION".equals(type) && ManyPeopleLiveActivity.this.bnIdx.equals(otMessage.getString("BNIDX"))){
                            Type listType = new TypeToken<ArrayList<String>>() {}.getType();
                            ArrayList<String> liveChats = new Gson().fromJson(content, listType);
                            for (String liveChat : liveChats) {
                                HashMap<String, String> chatInfo = new HashMap<>();
                                chatInfo.put("type", "text");
                                chatInfo.put("content", liveChat);
                                lChat.add(chatInfo);
                            }
                        }else{
                            content = otMessage.getString("MESSAGE_CONTENT");
                        }
                        // BNIDX is required for every type; messages for other rooms are ignored
                        // after this check.
                        String bnIdx = otMessage.getString("BNIDX");
                        if (ManyPeopleLiveActivity.this.bnIdx.equals(bnIdx)){
                            if ("TIME_MESSAGE".equals(type)){
                                setAutoTextView(content);
                            }else if ("LIVE_QUESTION".equals(type)){
                                chatAdapter.notifyDataSetChanged();
                                // Scrolls to the end so the newest question or emoji row is
                                // visible.
                                lvChat.setSelection(lChat.size());
                            }else if ("LIVE_USER".equals(type)){
                                pNum = StringUtils.getInt(content);
                                // Each count push replaces its own part and shows the sum; see
                                // fNum.
                                tv_number.setText("在线人数: " + (pNum + fNum));
                            }else if ("FAKE_ONLINE_COUNT".equals(type)){
                                fNum = StringUtils.getInt(content);
                                tv_number.setText("在线人数: " + (pNum + fNum));
                            }else if ("ALL_MICROPHONE_SWITCH".equals(type)){
                                if (!roleFlag){
                                    tvAsk.setVisibility("ON".equals(content) ? View.VISIBLE : View.GONE);
                                }
                            }else if ("ALL_OUT".equals(type)) {
                                Toast.makeText(ManyPeopleLiveActivity.this, "本次直播已结束,感谢您的观看", Toast.LENGTH_SHORT).show();
                                // Closes the screen for every viewer when the room is ended;
                                // onDestroy then reports offline and leaves the room.
                                finish();
                            }else if ("EMOJI".equals(type)){
                                // An EMOJI body is a nested JSON object with the emoji index and
                                // the sender name.
                                JSONObject emoji = new JSONObject(content);
                                String emo = emoji.getString("emoji");
                                String uName = emoji.getString("uName");
                                HashMap<String, String> chatInfo = new HashMap<>();
                                chatInfo.put("type", "image");
                                chatInfo.put("emoji", emo);
                                chatInfo.put("uName", uName);
                                lChat.add(chatInfo);
                                chatAdapter.notifyDataSetChanged();
                                lvChat.setSelection(lChat.size());
                            }
                            else{
                                // Any other type is treated as a microphone command whose content
                                // is a user id. Only the addressed user reacts: MICROPHONE_ON
                                // makes them anchor and shows the end button, and any other type
                                // makes them audience and shows the request button again.
                                if (userId.equals(content)) {
                                    if ("MICROPHONE_ON".equals(type)) {
                                        tvOver.setVisibility(View.VISIBLE);
                                        tvAsk.setVisibility(View.GONE);
                                        switchRole(TRTCCloudDef.TRTCRoleAnchor);
                                    } else {
                                        tvAsk.setVisibility(View.VISIBLE);
                                        tvOver.setVisibility(View.GONE);
                                        switchRole(TRTCCloudDef.TRTCRoleAudience);
                                    }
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
     * 更新连麦人画面，stoped：若去除则为false，否则为true
     * @param userID 连麦人的登录用户名
     * @param stoped true：新增userID的画面，false：去除userID的画面
     * @return void
     */
    public void updateView(String userID, boolean stoped) {
        // True adds a user's tile. False removes one, except when the local user is the speaker
        // and the removed user is on the main view; then the speaker goes back to the main view
        // and the speaker's own id leaves the list.
        if (stoped){
            userLis.add(userID);
        }else{
            if(mTRTCParams.userId.equals(speakerId) && mainViewId.equals(userID)){
                changeRemoteView(speakerId);
                userLis.remove(speakerId);
            }else{
                userLis.remove(userID);
            }
        }
        txRv.setVisibility(userLis.isEmpty()? View.GONE : View.VISIBLE);
        userAdapter.notifyDataSetChanged();
    }

    /**
     * Picker grid bound to the emoji list from WorkGetEmoji; each cell shows its GIF.
     */
    private class emojiAdapter extends RecyclerView.Adapter<emojiAdapter.ViewHolder> {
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
            GetEmojiRes.Emojis emoji = list.get(position);
            instance.DisplayGif(emoji.getUrl(),holder.iv);
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping sends the emoji index for this room; the chat row appears from the
                    // EMOJI push, not from this tap.
                    new WorkGetSendEmoji(emoji.getIndex(), bnIdx).start();
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji, parent, false);
            return new ViewHolder(inflate);
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            ImageView iv;
            public ViewHolder(View itemView) {
                super(itemView);
                iv = itemView.findViewById(R.id.iv);
            }
        }
    }

    /**
     * Binds userLis entries to video tiles. The local id gets the camera preview and any other id
     * gets that user's remote stream.
     */
    private class userAdapter extends RecyclerView.Adapter<userAdapter.ViewHolder> {
        private List<String> list;

        userAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String s = list.get(position);
            // An empty id hides the row but still gets the click handler below.
            if ("".equals(s)){
                holder.rlItem.setVisibility(View.GONE);
            }else{
                holder.rlItem.setVisibility(View.VISIBLE);
                // Each remote view is stopped before it is started, so a rebind moves the stream
                // onto this holder's view.
                if(!mTRTCParams.userId.equals(s)){
                    mTRTCCloud.stopRemoteView(s);
                    mTRTCCloud.startRemoteView(s, holder.txView);
                }else{
                    // The local preview is restarted on the tile, which takes it off txMain or any
                    // earlier tile.
                    mTRTCCloud.stopLocalPreview();
                    mTRTCCloud.startLocalPreview(true, holder.txView);
                }
            }
            holder.txView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps a tile with the main view: the current main user takes this slot, the
                    // tapped user goes to txMain, and a full rebind redraws every tile.
                    list.set(position, mainViewId);
                    changeRemoteView(s);
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_online, parent, false);
            return new ViewHolder(inflate);
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            TXCloudVideoView txView;
            RelativeLayout rlItem;
            public ViewHolder(View itemView) {
                super(itemView);
                txView = itemView.findViewById(R.id.tx_item);
                rlItem = itemView.findViewById(R.id.rl_item);
            }
        }
    }


}
