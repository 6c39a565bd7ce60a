/*
 * Runs a student's side of a live multi-user music lesson. Once runtime permissions are granted,
 * init reads the lesson from the launching Intent, loads score pages and saved drawings from the
 * server, and joins the TRTC room as an anchor. Custom room messages reach MessageProcessing,
 * which dispatches on their "type" to page turns, strokes, undo, metronome, muting and
 * whiteboard/score switching. Outgoing messages are staged in messageMap and sent by
 * getMessageString. timeHandler ticks every second to show elapsed time and, after the lesson end,
 * shows the rating popup and leaves the room.
 */
package com.dorvovan.tiantian.framework.tencentrtc.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alveto.net.Api;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.paint.PaintImageView;
import com.dorvovan.tiantian.framework.paint.PaintImageViewList;
import com.dorvovan.tiantian.framework.paint.PaintPoint;
import com.dorvovan.tiantian.framework.paint.UpMotionEventListener;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetFindClassRes;
import com.dorvovan.tiantian.framework.protocols.GetReservationPaintingRes;
import com.dorvovan.tiantian.framework.protocols.GetScorePreviewRes;
import com.dorvovan.tiantian.framework.tencentrtc.contract.MultiplayerClassroomImpl;
import com.dorvovan.tiantian.framework.tencentrtc.record.FileUtils;
import com.dorvovan.tiantian.framework.tencentrtc.view.MobileTxView;
import com.dorvovan.tiantian.framework.tencentrtc.view.MultipleStudentsAdapter;
import com.dorvovan.tiantian.framework.tencentrtc.view.OnlineListAdapter;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.utils.MetronomMgr;
import com.dorvovan.tiantian.framework.utils.StringUtils;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetConnection;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetPainting;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.lesson.activities.LessonConfirmActivity;
import com.dorvovan.tiantian.ui.lesson.popup.PopupLessonConfirm;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.nortevik.TianTian.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import k.a.b.a;
import k.a.b.f_2;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classroom screen. Also receives stroke-end callbacks from both paint views, and implements
 * CancelAdapt so the AndroidAutoSize library leaves this screen's density alone.
 */
public class MultiplayerClassroomActivity extends BaseActivity implements UpMotionEventListener, CancelAdapt {

    //region 常量
    public static Context context; //页面的上下文
    //endregion

    //region 变量
    private Handler handler = new Handler();
    private MultipleStudentsAdapter multipleStudentsAdapter;
    private ImageLoaderMgr imageLoaderMgr;
    private MobileTxView teacherView;
    private RecyclerView txRv;         // 存放学生视频窗口的列表
    /**
     * Reservation index; it also forms the painting URL path and is read again from the same extra
     * as roomId.
     */
    private String rIdx;               // 预约表INDEX
    private String teacherId;          // 老师id
    private String usProfileImgUrl;    // 老师头像
    private String rDuration;          // 上课课时
    private String uName;              // 老师名称
    private String sbmTitle;           // 曲目
    private String sbmIdx;             // 曲目code
    private String ccCode;             // 课程code
    /**
     * Lesson start in epoch milliseconds; defaults to 0 when the extra is missing. It drives both
     * the timer display and the computed end time.
     */
    private long rTimeStart;           // 上课的时间戳
    private TextView tvTime;           // 课程倒计时控件
    /**
     * Start plus rDuration minutes, computed in enterRoom.
     */
    private long rClassTimeEnd;        // 课程结束时间
    /**
     * Instant at which timeHandler switches to end-of-lesson handling; enterRoom adds zero seconds
     * to the class end, so it equals rClassTimeEnd.
     */
    private long rTimeEnd;             // 加时结束时间
    /**
     * Seconds left on the popup countdown; each tick after the end decrements it. Either popup
     * button sets it to 0, which stops further ticks.
     */
    private int classOver = 60;        // 课程加时时间60s
    private PopupLessonConfirm popupConfirm;        // 课程评价弹窗
    private ImageView iv_up;                        //上一页控件
    private ImageView iv_next;                      //下一页控件

    /**
     * Cleared and refilled before each getMessageString call; that method reads it later on the UI
     * thread.
     */
    private Map<String, Object> messageMap = new HashMap<>();  // 要发送的消息数据
    private String selfId;                          // 自己的用户id
    private boolean iceConnected;                   // 服务器是否链接
    private TRTCCloudDef.TRTCParams mTRTCParams;    // SDK 参数
    private TRTCCloud mTRTCCloud;                   // SDK 对象
    private MultiplayerClassroomImpl trtcCloudListener;    // SDK 回调方法
    /**
     * Same list object as studentList; init removes the local user from it, so it then holds only
     * the other participants.
     */
    private ArrayList<GetFindClassRes.StudentList> rvData;

    private PaintImageView blackboard;  //白板声明控件
    private PaintImageView scoreView;   //乐谱声明控件
    /**
     * Set only by the OpenWhiteBoard message. It chooses whether incoming strokes and undos go to
     * the whiteboard or the score view.
     */
    private boolean isBlackboard;       //判断白板开启状态
    /**
     * True after an AllOpen "on" message. While true, students who join later are not muted in
     * updateView.
     */
    private boolean isAllMc;            //判断全员开麦状态
    private View fl_blackboard;         //白板的父级布局
    private View fl_score;              //乐谱的父级布局
    private boolean isShowScore = true;                 //判断默认显示乐谱还是白板
    /**
     * User ids shown in the student video list; it starts with the local user from
     * startLocalPreview, and updateView adds and removes remote students.
     */
    List<String> userLis = new ArrayList<>();           //用于存放视频用户id
    private ArrayList<GetFindClassRes.StudentList> studentList;    //课堂的学生列表
    /**
     * Zero-based index into sbiFileNameUrl; the page label shows it plus one.
     */
    public int currentPage = 0;         //乐谱当前的页数

    private OnlineListAdapter onlineListAdapter;    //课堂中头部的在线列表
    private RecyclerView rv_join;                   //用于存放在线列表
    /**
     * Feeds the header avatar list; init seeds it with a single teacher entry.
     */
    private ArrayList<GetFindClassRes.StudentList> onlineDate = new ArrayList<>();  //在线列表的数据
    private View ll_page;                             //页脚
    /**
     * Original-size score page URLs in server order; its size is the page count used for bounds
     * checks.
     */
    private ArrayList<String> sbiFileNameUrl = new ArrayList<>();   //用于存放乐谱

    /**
     * Loop flag for the metronome thread; setMetroReceive clears it to end the loop.
     */
    private boolean soundCheck = false;                     //判断节拍器的开启状态
    private MetronomMgr metronomMgr;                        //节拍器的创建对象
    /**
     * Sleep between metronome clicks; for example, 120 bpm gives 60 / 120 * 1000 = 500 ms.
     */
    private long beatPeriodMillis;                          //节拍器循环的时间间隔
    private Thread thread;                                  //创建多线程
    private boolean isBigView;                              //控制小窗口变成大窗口
    /**
     * Checked in setPermissions and onActivityResult; only the ones still missing are requested.
     */
    private String[] permissions = new String[]{            //动态权限数组
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Scene value passed to TRTCCloud.enterRoom, set to 0 there.
     */
    private int mAppScene;
    private String roomId;  //课堂的房间号
    private String userSig; //用户签名

    //endregion

    //region 生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init only runs after every permission is granted, so views and SDK fields stay null
        // until then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplayer_classroom);
        // Keeps the display awake for the whole lesson.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setPermissions();
    }

    /**
     * One-second ticker driven by self-posted messages. Elapsed time is measured from rTimeStart:
     * 125,000 ms after start gives mm 2 and ss 5, shown as "02:05"; 30,000 ms before start gives
     * mm 0 and ss -30, shown as "-00:30", because the sign is prefixed and both parts use absolute
     * values.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            Calendar cal = Calendar.getInstance();
            long calendar = cal.getTimeInMillis();
            int inteval = (int) (calendar - rTimeStart);
            int mm = inteval / 60000;
            int ss = inteval / 1000 % 60;
            String showTimeMinutes = inteval < 0 ? "-" : "";
            if (Math.abs(mm) < 10) showTimeMinutes += "0";
            showTimeMinutes += Math.abs(mm) + ":";
            if (Math.abs(ss) < 10) showTimeMinutes += "0";
            showTimeMinutes += Math.abs(ss);
            tvTime.setText(showTimeMinutes);
            // Once rTimeEnd has passed, the popup is built only on the first tick because of the
            // null check. Later ticks only drive the countdown.
            if (rTimeEnd <= calendar) {
                if (popupConfirm == null) {
                    iceConnected = false;
                    Calendar calendar1 = Calendar.getInstance(); //得到日历
                    // The confirmation text names a date three days ahead. Month and day are
                    // zero-padded: a Calendar month index of 2 gives "03" and day 7 gives "07".
                    calendar1.add(Calendar.DAY_OF_MONTH, 3);
                    int year = calendar1.get(Calendar.YEAR);//获取年份
                    int month = calendar1.get(Calendar.MONTH);//获取月份
                    int day = calendar1.get(Calendar.DATE);//获取日
                    // 由于月份是从0开始，所以需要加1
                    // 获取到的月份会出现小于10只有一个数的情况
                    String getMonth = String.valueOf(month + 1);
                    if (String.valueOf(month + 1).length() == 1)
                        getMonth = "0" + String.valueOf(month + 1);

                    String getDay = String.valueOf(day);
                    if (String.valueOf(day).length() == 1)
                        getDay = "0" + String.valueOf(day);

                    String dateStr = getString(R.string.call_lesson_confirm_date_1) +
                            String.valueOf(year) +
                            getString(R.string.call_lesson_confirm_date_2) +
                            getMonth +
                            getString(R.string.call_lesson_confirm_date_3) +
                            getDay +
                            getString(R.string.call_lesson_confirm_date_4);
                    // The lesson start time is formatted as HH:mm in the device's default time
                    // zone and appended to the date text.
                    Date date = new Date(rTimeStart);                //将long转换成Date类型
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    String dateOutStr = sdf.format(date);                  //将时间格式转换成符合 Date类型的格式字符串
                    dateStr += dateOutStr + getString(R.string.call_lesson_confirm_date_5);
                    // The first action opens LessonConfirmActivity with the lesson extras
                    // (teacherId travels under "tIdx") and then leaves the room. The second action
                    // only leaves the room. Both zero classOver so the countdown stops.
                    popupConfirm = new PopupLessonConfirm(
                            MultiplayerClassroomActivity.this,
                            usProfileImgUrl,
                            uName,
                            dateStr,
                            view -> {
                                popupConfirm.dismiss();
                                classOver = 0;
                                Intent intent = new Intent
                                        (MultiplayerClassroomActivity.this, LessonConfirmActivity.class);
                                intent.putExtra("rIdx", rIdx);
                                intent.putExtra("tIdx", teacherId);
                                intent.putExtra("usProfileImgUrl", usProfileImgUrl);
                                intent.putExtra("rDuration", rDuration);
                                intent.putExtra("uName", uName);
                                intent.putExtra("sbmTitle", sbmTitle);
                                intent.putExtra("sbmIdx", sbmIdx);
                                intent.putExtra("ccCode", ccCode);
                                intent.putExtra("rTimeStart", rTimeStart);
                                intent.putStringArrayListExtra("sbiFileNameUrl", sbiFileNameUrl);
                                startActivity(intent);
                                exitRoom();
                            },
                            view -> {
                                classOver = 0;
                                popupConfirm.dismiss();
                                exitRoom();
                            }
                    );
                    popupConfirm.show();
                    // Started once, together with the popup, with the reservation index, the END
                    // status, a reason text and the room id.
                    new WorkGetConnection(
                            rIdx, "END", "学生正常结束", roomId
                    ).start();
                }
                // While classOver is positive, the next tick is scheduled and the popup shows 60,
                // 59, down to 1. After that nothing reschedules and the ticker stops.
                if (classOver > 0) {
                    timeHandler.sendEmptyMessageDelayed(0, 1000);
                    popupConfirm.setOverTime(classOver--);
                }
            } else {
                // Before the end time, the ticker simply reschedules itself every 1000 ms.
                timeHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    //endregion

    //region 网络请求

    /**
     * 从服务器获取已经填写的数据，加载在白板上面
     *
     * @param type 如果是标记的请求的是自己的数据
     */
    private void getPainting(String type) {
        // Builds the request path. With rIdx "42" and selfId "7", MARK gives
        // "reservation/painting/42/MARK/7"; WHITEBOARD gives "reservation/painting/42/WHITEBOARD"
        // with no user segment.
        String addUrl;
        addUrl = "MARK".equals(type) ? "reservation/painting/" + rIdx + "/" + type + "/" + selfId : "reservation/painting/" + rIdx + "/" + type;
        Api.Get(addUrl)
                .a(new f_2<GetReservationPaintingRes>() {
                    @Override
                    public void onSuccess(a<GetReservationPaintingRes> response) {
                        super.onSuccess(response);
                        // Each stored record's content is replayed in list order through
                        // setServerDraw, which picks the target view from the same type.
                        for (int i = 0; i < response.c.getData().getList().size(); i++)
                            setServerDraw(
                                    response.c.getData().getList().get(i).getRpContent(),
                                    type
                            );

                        // Resets the view to page 0 and sets the next sequence to the last
                        // record's rpSeq plus one; for example, a last rpSeq of "12" gives 13. An
                        // empty list or a non-numeric value throws, and the catch leaves the
                        // sequence unchanged.
                        try {
                            if ("WHITEBOARD".equals(type)) {
                                blackboard.setCurrentPage(0);
                                blackboard.setSeq(Integer.valueOf(response.c.getData().getList().get(response.c.getData().getList().size() - 1).getRpSeq()) + 1);
                            } else {
                                scoreView.setCurrentPage(0);
                                scoreView.setSeq(Integer.valueOf(response.c.getData().getList().get(response.c.getData().getList().size() - 1).getRpSeq()) + 1);
                            }
                        } catch (Exception e) {

                        }

                    }
                });
    }

    /**
     * 获取曲谱
     *
     * @param sbmIdx
     */
    private void getSheetMusic(String sbmIdx) {
        // Loads the score pages, then builds the score view from them, and only then fetches the
        // MARK strokes. setServerDraw drops score strokes while sbiFileNameUrl is empty, so the
        // page URLs must arrive first.
        Api.Get("score/image/" + sbmIdx)
                .a(new f_2<GetScorePreviewRes>() {
                    @Override
                    public void onSuccess(a<GetScorePreviewRes> response) {
                        super.onSuccess(response);
                        for (GetScorePreviewRes.list sbi : response.c.getData().getList()) {
                            sbiFileNameUrl.add(sbi.getSbiFileNameUrl().getOriginal());
                        }
                        initScore();
                        getPainting("MARK");
                    }
                });
    }
    //endregion

    //region 画笔

    /**
     * 初始化界面、画笔与腾讯SDK
     *
     */
    private void init() {
        // Wires the whole screen and must run only once permissions are granted. It fetches
        // whiteboard strokes right away, while score strokes wait for getSheetMusic. It builds the
        // SDK params, creates the listener, and then enters the room.
        context = this;
        imageLoaderMgr = ImageLoaderMgr.getInstance(BaseApplication.getContext());

        //将音乐资源写入
        FileUtils.copyBgmAndWrite(context, "BGM");
        rIdx = getIntent().getStringExtra("rIdx");
        teacherId = getIntent().getStringExtra("tUIdx");
        usProfileImgUrl = getIntent().getStringExtra("usProfileImgUrl");
        rDuration = getIntent().getStringExtra("rDuration");
        uName = getIntent().getStringExtra("uName");
        sbmTitle = getIntent().getStringExtra("sbmTitle");
        sbmIdx = getIntent().getStringExtra("sbmIdx");
        ccCode = getIntent().getStringExtra("ccCode");
        rTimeStart = getIntent().getLongExtra("rTimeStart", 0);
        // The room id reuses the reservation index extra and is converted with StringUtils.getInt
        // for the SDK params.
        roomId = getIntent().getStringExtra("rIdx");
        selfId = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile).getString("uIdx");

        userSig = getIntent().getStringExtra("userSig");
        // studentList and rvData alias one list. The same object is passed to
        // MultiplayerClassroomImpl below, so removing the local user later also changes the list
        // the listener holds.
        studentList = rvData = (ArrayList<GetFindClassRes.StudentList>) getIntent().getSerializableExtra("studentList");
        fl_score = findViewById(R.id.fl_score);
        metronomMgr = new MetronomMgr(0.0, 4, getApplicationContext());

        /**
         * 初始化TX控件
         */
        txRv = findViewById(R.id.recycler_student);   //学生视频列表控件
        teacherView = findViewById(R.id.tx_teacher);  //老师视频控件

        tvTime = findViewById(R.id.tvTime);
        ll_page = findViewById(R.id.ll_page);
        iv_up = findViewById(R.id.iv_up);
        iv_next = findViewById(R.id.iv_next);
        // Forward paging is ignored on the last page: with 3 pages, index 2 does nothing.
        iv_next.setOnClickListener(view -> {
            if (currentPage < sbiFileNameUrl.size() - 1) {
                setPageChage(++currentPage, true);
            }
        });

        // Back paging is ignored on page 0.
        iv_up.setOnClickListener(view -> {
            if (currentPage > 0) {
                setPageChage(--currentPage, true);
            }
        });

        /**
         * 获取白板控件同时获取标记信息然后显示到界面
         */
        blackboard = findViewById(R.id.blackboard_view);
        fl_blackboard = findViewById(R.id.fl_blackboard);
        blackboard.setTouchCheck(false);
        // The whiteboard is given one page, while initScore gives the score view one page per URL.
        blackboard.setArraylist(1);
        blackboard.setListener(this);
        getPainting("WHITEBOARD");

        scoreView = findViewById(R.id.scoreView);
        // The session uses the local user id and userSig with the numeric room id. The anchor role
        // lets this student publish camera and microphone.
        mTRTCParams = new TRTCCloudDef.TRTCParams(0 /* 腾讯云 SDKAppID */, selfId, userSig, StringUtils.getInt(roomId), "", "");
        mTRTCParams.role = TRTCCloudDef.TRTCRoleAnchor;
        // Process-wide SDK instance; onDestroy detaches the listener and destroys it.
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        trtcCloudListener = new MultiplayerClassroomImpl(this, teacherId, selfId, teacherView, mTRTCCloud, studentList);
        mTRTCCloud.setListener(trtcCloudListener);
        // This local shadows the studentList field. Its lookup runs before the local user is
        // removed from the shared list, and its sbmIdx, not the Intent's, picks the score to load.
        GetFindClassRes.StudentList studentList = trtcCloudListener.studentInformation(selfId);
        getSheetMusic(studentList.getSbmIdx());
        enterRoom();
        // Raise hand switches the icon to its pressed state and sends {"type":"hand","uIdx":...}.
        // The icon is reset when a hand message carrying the local id comes back through
        // MessageProcessing.
        findViewById(R.id.raiseHands).setOnClickListener(view ->
        {

            ((ImageView) view).setImageDrawable(getDrawable(R.drawable.raise_hands_s));
            messageMap.clear();
            messageMap.put("type", "hand");
            messageMap.put("uIdx", studentList.getUIdx());
            getMessageString();


        });
        findViewById(R.id.iv_finish).setOnClickListener(view ->

        {
            // Leaving goes through normal finish, so onDestroy does the SDK and metronome
            // teardown.
            finish();
        });

        rv_join = findViewById(R.id.rv_join);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_join.setLayoutManager(linearLayoutManager);
        GetFindClassRes.StudentList studentList1 = new GetFindClassRes.StudentList();
        // Iterates backwards so that removing an element does not skip the next one; every entry
        // matching the local id is removed.
        for (int i = rvData.size() - 1; i >= 0; i--) {
            if (rvData.get(i).getUIdx().equals(selfId)) {
                rvData.remove(i);
            }
        }

        // The online header list starts with only the teacher, built from the Intent's name,
        // avatar and teacher id.
        studentList1.setUName(uName);
        GetFindClassRes.UsProfileImgUrl usProfileImgUrl1 = new GetFindClassRes.UsProfileImgUrl();
        usProfileImgUrl1.setOriginal(usProfileImgUrl);
        studentList1.setUsProfileImgUrl(usProfileImgUrl1);
        studentList1.setUIdx(teacherId);
        onlineDate.add(studentList1);
        onlineListAdapter = new OnlineListAdapter(onlineDate, selfId);
        rv_join.setAdapter(onlineListAdapter);


        // Double-tap toggle for the teacher's video size. mHits keeps the last two tap times; if
        // the older one is within 2000 ms of now, the size flips. For taps at 1000 and 2500 ms,
        // 1000 >= 500, so it toggles. The array then resets so a third tap cannot reuse the pair.
        findViewById(R.id.tx_teacher).setOnClickListener(new View.OnClickListener() {
            final static int COUNTS = 2;//点击次数
            final static long DURATION = 2 * 1000;//规定有效时间
            long[] mHits = new long[COUNTS];

            @Override
            public void onClick(View v) {
                if (v.getId() != R.id.tx_teacher) return;
                MobileTxView view = (MobileTxView) v;
                // Taps that end a drag of the floating view are not counted.
                if (view.isDrag()) return;
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                    isBigView = !isBigView;
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // Sizes are raw pixels: 1200x800 when enlarged, 400x300 otherwise.
                    layoutParams.height = isBigView ? 800 : 300;
                    layoutParams.width = isBigView ? 1200 : 400;
                    view.setLayoutParams(layoutParams);
                    mHits = new long[COUNTS];

                }
            }
        });
    }

    //endregion

    @Override
    protected void onDestroy() {
        // Pending timer and handler messages are removed before both handlers are nulled, so no
        // tick runs afterwards.
        context = null;
        timeHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        if (metronomMgr != null) {
            // A sounding metronome is switched off through setMetroReceive, which clears the loop
            // flag and stops BGM. Both blocks are null-guarded because init may never have run.
            if (metronomMgr.isSoundCheck())
                setMetroReceive("false", "0");
            metronomMgr.stop();
        }
        timeHandler = null;
        handler = null;
        if (mTRTCCloud != null) {
            // BGM is stopped and the listener detached before the shared SDK instance is
            // destroyed, and the field is nulled so exitRoom's guard skips it later.
            mTRTCCloud.stopBGM();
            mTRTCCloud.setListener(null);
            TRTCCloud.destroySharedInstance();
        }
        mTRTCCloud = null;
        super.onDestroy();
    }

    //region 动态权限请求

    /**
     * 点击权限框的时候的回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, as from a cancelled request, does nothing. Otherwise all grants
        // lead to init, and any denial shows the settings dialog.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    String permission = permissions[i];
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.isEmpty()) {
                init();
            } else {
                showDialogTipUserGoToAppSettting();
            }
        }
    }

    /**
     * 提示授予权限的弹框
     */
    private void showDialogTipUserGoToAppSettting() {
        // The positive button opens this app's system settings page with request code 123, which
        // onActivityResult handles. The negative button only dismisses, leaving the screen
        // uninitialised. The dialog cannot be cancelled by tapping outside or pressing back.
        new AlertDialog
                .Builder(MultiplayerClassroomActivity.this, R.style.BDAlertDialog)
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

    /**
     * 请求动态权限 如果有返回调用init 进行界面的初始化
     */
    private void setPermissions() {
        // Below API 23 permissions are granted at install, so init runs directly. Otherwise only
        // the missing permissions are requested with code 1, and init waits for
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(MultiplayerClassroomActivity.this, permission) != PackageManager.PERMISSION_GRANTED)
                    permissionList.add(permission);

            }
            if (!permissionList.isEmpty()) {
                ActivityCompat.requestPermissions(MultiplayerClassroomActivity.this, permissionList.toArray(new String[permissionList.size()]), 1);
            } else {
                init();
            }
        } else {
            init();
        }
    }

    /**
     * 调转到授予权限页面的返回出发的函数
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from settings, permissions are checked again. If any are still missing,
        // they are requested again, so the user stays in the request loop until all are granted.
        if (requestCode == 123) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> permissionList = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(MultiplayerClassroomActivity.this, permission) != PackageManager.PERMISSION_GRANTED)
                        permissionList.add(permission);
                }
                if (!permissionList.isEmpty()) {
                    ActivityCompat.requestPermissions(MultiplayerClassroomActivity.this, permissionList.toArray(new String[permissionList.size()]), 1);
                } else {
                    init();
                }
            } else {
                init();
            }

        }
    }
    //endregion

    //region 腾讯SDK接口回调

    /**
     * 向房间内发送自定义消息
     *
     * @param url 消息内容
     */
    private void sendGroupMessage(String url) {
        // Sends the JSON text as custom command 1 with reliable and ordered both true. UTF-8 is a
        // charset every Java platform supports, so the catch is not expected to run.
        try {
            mTRTCCloud.sendCustomCmdMsg(1, url.getBytes("UTF-8"), true, true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 撤回
     *
     * @param sequence
     */
    private void setDrawUndo(String sequence) {
        // The target view is chosen when the call is made, not when the posted work runs. The undo
        // is skipped when that view holds no strokes.
        PaintImageView paintImageView = isBlackboard ? blackboard : scoreView;
        handler.post(() -> {
            if (paintImageView.getCurrentListSize() > 0) {
                int seq = Integer.parseInt(sequence);
                paintImageView.undoPaintSeq(seq);
            }
        });
    }

    /**
     * 节拍器
     *
     * @param on   是否开启
     * @param beat 每分钟拍子
     */
    private void setMetroReceive(String on, String beat) {
        // The beat is parsed as a short and passed to metronomMgr; the label shows the raw text.
        double bpm = (double) Short.parseShort(beat);
        metronomMgr.setBpm(Short.parseShort(beat));
        ImageView ivMetronome = findViewById(R.id.ivMetronome);
        TextView tvMetronome = findViewById(R.id.tvMetronome);
        tvMetronome.setText(beat);

        if (Boolean.parseBoolean(on)) {
            ivMetronome.setBackgroundResource(R.drawable.metronome_icon_highlighted);
            tvMetronome.setVisibility(View.VISIBLE);
            soundCheck = true;
            // Restarting stops the old loop first: clearing the flag and joining waits for the old
            // thread to finish its current sleep. The flag is then set again for the new thread.
            try {
                if (thread != null) {
                    soundCheck = false;
                    thread.join();
                    soundCheck = true;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // 算出拍子速度的间隔
            beatPeriodMillis = (long) (60.0 / bpm * 1000.0);
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each pass sleeps one beat period and then plays the BGM file, so the first
                    // click comes one period after start.
                    while (soundCheck) {
                        try {
                            Thread.sleep(beatPeriodMillis);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        trtcCloudListener.playBgm(new File(getCacheDir(), "BGM").getAbsolutePath());
                    }
                }
            });
            thread.start();

        } else {
            // Turning off clears the flag, so the thread exits after its current sleep; stopBGM
            // cuts any click still playing.
            soundCheck = false;
            mTRTCCloud.stopBGM();
            ivMetronome.setBackgroundResource(R.drawable.metronome_icon_normal);
            tvMetronome.setVisibility(View.GONE);
        }
        // Mirrors the state into metronomMgr, whose isSoundCheck onDestroy reads.
        metronomMgr.setSoundCheck(soundCheck);
    }

    /**
     * 将服务器返回的标记线条画到白板或乐谱上
     *
     * @param content 线条数据
     * @param type    WHITEBOARD 为白板，其他为乐谱
     */
    private void setServerDraw(String content, String type) {
        PaintImageView paintImageView;
        if ("WHITEBOARD".equals(type)) {
            paintImageView = blackboard;
        } else {
            paintImageView = scoreView;
        }
        // Whiteboard strokes are always drawn. Score strokes are drawn only once score pages are
        // loaded, and null content is skipped.
        if (("WHITEBOARD".equals(type) || sbiFileNameUrl.size() > 0) && content != null) {
            Type listType = new TypeToken<ArrayList<ArrayList<Integer>>>() {
            }.getType();
            ArrayList<ArrayList<Integer>> arrayLists = new ArrayList<>();
            arrayLists = new Gson().fromJson(content, listType);

            PaintImageViewList paintImageViewList = new PaintImageViewList();
            int page = 0;
            int sequence = 0;
            int paintId = 0;
            for (int i = 0; i < arrayLists.size(); i++) {
                if (i == 0) {
                    // A header with fewer than three numbers throws part way through. The fields
                    // not yet read keep their default of 0, and the stroke is still added.
                    try {
                        page = arrayLists.get(i).get(0);
                        paintId = arrayLists.get(i).get(1);
                        sequence = arrayLists.get(i).get(2);
                        paintImageViewList.setSequence(sequence);
                    } catch (IndexOutOfBoundsException e) {

                    }
                } else {
                    PaintPoint paintPoint = new PaintPoint(
                            arrayLists.get(i).get(0),
                            arrayLists.get(i).get(1),
                            false,
                            paintId
                    );
                    paintImageViewList.add(paintPoint);
                }
            }
            // The page is set before the stroke list is added, and the stroke's sequence is
            // appended to seqList.
            paintImageView.setCurrentPage(page);
            paintImageView.addPaintPointList(paintImageViewList);
            paintImageView.seqList.add(sequence);
        }
    }

    /**
     * 标记线条
     *
     * @param draw
     */
    public void setDrawReceive(String draw) {
        // Live counterpart of setServerDraw using the same array format. It runs on the UI thread
        // via handler, and the target view is fixed by isBlackboard at call time.
        PaintImageView paintImageView = isBlackboard ? blackboard : scoreView;
        handler.post(() -> {
            Type type = new TypeToken<ArrayList<ArrayList<Integer>>>() {
            }.getType();
            ArrayList<ArrayList<Integer>> arrayLists = new ArrayList<>();
            arrayLists = new Gson().fromJson(draw, type);

            PaintImageViewList paintImageViewList = new PaintImageViewList();
            int currentPage = 0;
            int paintId = 0;
            int sequence = 0;
            for (int i = 0; i < arrayLists.size(); i++) {
                if (i == 0) {
                    try {
                        currentPage = arrayLists.get(i).get(0);
                        paintId = arrayLists.get(i).get(1);
                        sequence = arrayLists.get(i).get(2);
                        paintImageViewList.setSequence(sequence);
                    } catch (IndexOutOfBoundsException e) {

                    }
                } else {
                    PaintPoint paintPoint = new PaintPoint(
                            arrayLists.get(i).get(0),
                            arrayLists.get(i).get(1),
                            false,
                            paintId
                    );
                    paintImageViewList.add(paintPoint);
                }
            }
            // For a stroke on a different score page that exists, that page image is loaded onto
            // the score view. Only the view's page changes; the activity's currentPage and the
            // page label keep their old values.
            if (paintImageView == scoreView && this.currentPage != currentPage && !sbiFileNameUrl.isEmpty() && sbiFileNameUrl.size() > currentPage) {
                int finalCurrentpage = currentPage;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The new thread immediately hands the work back to the UI thread, so the
                        // image load and page set run on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                imageLoaderMgr.DisplayImage(sbiFileNameUrl.get(finalCurrentpage), paintImageView);
                                paintImageView.setCurrentPage(finalCurrentpage);
                            }
                        });

                    }
                }).start();


            }
            paintImageView.setCurrentPage(currentPage);

            paintImageView.addPaintPointList(paintImageViewList);
            paintImageView.seqList.add(sequence);
        });
    }

    /**
     * 老师的开启关闭摄像头
     *
     * @param status
     */
    private void setTeacherVideoReceive(String status) {
        // "off" hides the teacher view and calls updateCloudMixtureParams(true); "on" does the
        // reverse. Any other status is ignored.
        handler.post(() -> {
            if (status.equals("off")) {
                teacherView.setVisibility(View.GONE);
                trtcCloudListener.updateCloudMixtureParams(true);
            } else if (status.equals("on")) {
                teacherView.setVisibility(View.VISIBLE);
                trtcCloudListener.updateCloudMixtureParams(false);
            }
        });
    }

    /**
     * 处理要收到的信息
     *
     * @param messages
     */

    public void MessageProcessing(String messages) {
        // Empty text is ignored. A parse failure, or a missing key read with get, throws
        // JSONException, which is swallowed, so the message is dropped. A missing type gives ""
        // from optString and matches no branch.
        try {
            if (messages.length() > 0) {
                JSONObject jsonObject = new JSONObject(messages);
                String type = jsonObject.optString("type");
                // Page turns, score strokes and metronome changes apply only when the message's
                // uIdx is the local user.
                if (type.equals("page")) {
                    if (jsonObject.get("uIdx").toString().equals(selfId))
                        setPageChage(Integer.valueOf(jsonObject.get("page").toString()), false);
                } else if (type.equals("draw")) {
                    if (!jsonObject.get("uIdx").toString().equals(selfId))
                        return;
                    setDrawReceive(jsonObject.get("points").toString());
                } else if (type.equals("whiteBoardDraw")) {
                    // Whiteboard strokes carry no user filter and apply to every student.
                    setDrawReceive(jsonObject.get("points").toString());
                } else if (type.equals("undo") || type.equals("whiteBoardundo")) {
                    // Both undo kinds go to setDrawUndo, which picks the view from isBlackboard,
                    // not from the message type.
                    setDrawUndo(jsonObject.get("seq").toString());
                } else if (type.equals("metr")) {
                    if (jsonObject.get("uIdx").toString().equals(selfId))
                        setMetroReceive(jsonObject.get("on").toString(), jsonObject.get("beat").toString());
                } else if (type.equals("video")) {
                    jsonObject.get("status").toString();
                } else if (type.equals("teacher")) {
                    String status = jsonObject.get("status").toString();
                    setTeacherVideoReceive(status);
                } else if (type.equals("bye")) {
                    // 结束消息不做处理
                } else if (type.equals("isMirror")) {
                    boolean status = (boolean) jsonObject.get("status");
                    trtcCloudListener.enableVideoEncMirror(status);
                } else if (type.equals("netWrong")) {
                    Toast.makeText(this, getString(R.string.network_status4), Toast.LENGTH_SHORT).show();
                } else if (type.equals("drawBigCount")) {
                    // Drawing-count messages start a WorkGetPainting for the matching type, MARK
                    // or WHITEBOARD, with the reservation index.
                    new WorkGetPainting(
                            rIdx,
                            "MARK"
                    ).start();
                } else if (type.equals("OpenWhiteBoard")) {
                    // An open value of 1 shows the whiteboard and hides the score, its page label
                    // and the footer. Any other value shows the score side. isBlackboard follows
                    // the same test.
                    int open = (int) jsonObject.get("open");

                    fl_blackboard.setVisibility(open == 1 ? View.VISIBLE : View.GONE);
                    fl_score.setVisibility(open == 1 ? View.GONE : View.VISIBLE);
                    findViewById(R.id.tvPage).setVisibility(open == 1 ? View.GONE : View.VISIBLE);
                    ll_page.setVisibility(open == 1 ? View.GONE : View.VISIBLE);
                    isBlackboard = open == 1 ? true : false;
                } else if (type.equals("whiteBoardDrawBigCount")) {
                    new WorkGetPainting(
                            rIdx,
                            "WHITEBOARD"
                    ).start();
                } else if (type.equals("hand")) {
                    String uIdx = jsonObject.get("uIdx").toString();
                    if (selfId.equals(uIdx)) {
                        Toast.makeText(getBaseContext(), "老师已经收到了你的提问,请耐心等待", Toast.LENGTH_SHORT).show();
                        ((ImageView) findViewById(R.id.raiseHands)).setImageDrawable(getDrawable(R.drawable.raise_hands_n));
                    }
                } else if (type.equals("AllOpen")) {
                    // "on" unmutes every other student and the teacher. Any other status mutes the
                    // students and leaves the teacher's audio as it was. Both cases show the page
                    // arrows.
                    String status = jsonObject.get("status").toString();
                    isAllMc = "on".equals(status);
                    for (GetFindClassRes.StudentList studentLists : rvData) {
                        mTRTCCloud.muteRemoteAudio(studentLists.getUIdx(), !"on".equals(status));
                    }
                    if ("on".equals(status)) {
                        mTRTCCloud.muteRemoteAudio(teacherId, false);
                    }
                    iv_next.setVisibility(View.VISIBLE);
                    iv_up.setVisibility(View.VISIBLE);
                } else if (type.equals("teach")) {
                    String uIdx = jsonObject.get("uIdx").toString();
                    // When the local user is addressed, the score is shown from page 0 and the
                    // arrows are hidden. Otherwise the teacher is muted and the arrows are shown.
                    // In both cases every listed student except the teacher id is muted.
                    if (selfId.equals(uIdx)) {
                        fl_blackboard.setVisibility(View.GONE);
                        fl_score.setVisibility(View.VISIBLE);
                        currentPage = 0;
                        iv_next.setVisibility(View.GONE);
                        iv_up.setVisibility(View.GONE);
                        setPageChage(currentPage, true);
                    } else {
                        mTRTCCloud.muteRemoteAudio(teacherId, true);
                        iv_next.setVisibility(View.VISIBLE);
                        iv_up.setVisibility(View.VISIBLE);
                    }
                    for (GetFindClassRes.StudentList studentList : rvData) {
                        if (!studentList.getUIdx().equals(teacherId))
                            mTRTCCloud.muteRemoteAudio(studentList.getUIdx(), true);
                    }
                }
            }
        } catch (JSONException e) {
        }

    }

    //endregion

    //region 腾讯SDK事件

    /**
     * 进入房间
     */
    public void enterRoom() {
        // Order of steps: beauty settings, then local preview into the student list, then the
        // listener's SDK settings, then room entry, then mirroring.
        mAppScene = 0;// TRTCAppSceneVideoCall
        mTRTCCloud.setBeautyStyle(0, 5, 5, 5);
        startLocalPreview(true);
        trtcCloudListener.setTRTCCloudParam();

        // 1. 进入房间
        mTRTCCloud.enterRoom(mTRTCParams, mAppScene);
        trtcCloudListener.enableVideoEncMirror(true);

        Calendar fcal = Calendar.getInstance(); //得到日历
        fcal.setTimeInMillis(rTimeStart);
        // The end time is the start plus rDuration minutes; a start of 10:00 and "45" gives 10:45.
        // rDuration must be numeric.
        fcal.add(Calendar.MINUTE, Integer.valueOf(rDuration));
        rClassTimeEnd = fcal.getTimeInMillis();

        fcal.add(Calendar.SECOND, 0);
        rTimeEnd = fcal.getTimeInMillis();

        // The first tick runs right away, so the timer shows before a full second has passed.
        timeHandler.sendEmptyMessage(0);
    }

    /**
     * 退出房间
     */
    public void exitRoom() {
        // Guarded because onDestroy nulls the SDK field, and the popup can still trigger an exit
        // after teardown.
        if (mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
        }
    }

    /**
     * 显示本地预览视频画面
     *
     * @param isShow true:显示 false:隐藏
     */
    private void startLocalPreview(boolean isShow) {

        // Showing adds the local id to userLis; hiding stops the capture and removes it. Each call
        // then sets a new adapter and a vertical layout, and the list is hidden while userLis is
        // empty.
        if (isShow) {
            userLis.add(mTRTCParams.userId);
        } else {
            // 停止视频流采集和预览
            mTRTCCloud.stopLocalPreview();
            userLis.remove(mTRTCParams.userId);
        }
        txRv.setVisibility(userLis.isEmpty() ? View.GONE : View.VISIBLE);
        multipleStudentsAdapter = new MultipleStudentsAdapter(userLis, selfId, mTRTCCloud);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        txRv.setLayoutManager(linearLayoutManager1);
        txRv.setAdapter(multipleStudentsAdapter);
    }

    /**
     * Page count comes from sbiFileNameUrl. The first page image loads only when a page exists.
     * The label is always set to "1/N", so an empty score shows "1/0".
     */
    public void initScore() {
        scoreView.setTouchCheck(false);
        scoreView.setArraylist(sbiFileNameUrl.size());
        scoreView.setListener(this);
        if (sbiFileNameUrl.size() > 0)
            imageLoaderMgr.DisplayImage(sbiFileNameUrl.get(currentPage), scoreView);
        ((TextView) findViewById(R.id.tvPage)).setText("1" + "/" + sbiFileNameUrl.size());

    }

    //endregion

    //region 翻页
    @Override
    public void onUpMotionEvent(ArrayList<PaintPoint> myArrays) {

    }

    /**
     * 切换到指定页的乐谱并刷新页码
     *
     * @param currentPage
     */
    public void setPageChage(int currentPage, boolean isSend) {
        // The work runs on the UI thread. An out-of-range index is ignored, so the field, image,
        // view page and "index+1/total" label change together or not at all.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentPage < 0 || currentPage >= sbiFileNameUrl.size()) return;
                MultiplayerClassroomActivity.this.currentPage = currentPage;
                ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImage(sbiFileNameUrl.get(MultiplayerClassroomActivity.this.currentPage), scoreView);
                scoreView.setCurrentPage(MultiplayerClassroomActivity.this.currentPage);
                ((TextView) findViewById(R.id.tvPage)).setText(MultiplayerClassroomActivity.this.currentPage + 1 + "/" + sbiFileNameUrl.size());

            }
        });
    }

    //endregion

    //region 公共方法

    /**
     * 更新在线列表的状态
     *
     * @param uIdx     老师或者是学生
     * @param isOnline
     */
    public void updateOnlineList(String uIdx, boolean isOnline) {
        // Iterates backwards over the whole list and updates every entry whose id matches,
        // refreshing each changed row.
        for (int i = onlineDate.size() - 1; i >= 0; i--) {
            GetFindClassRes.StudentList studentList = onlineDate.get(i);
            if (uIdx.equals(studentList.getUIdx())) {
                studentList.setIsOnline(isOnline);
                onlineListAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * 更新在线学生列表
     *
     * @param uIdx
     * @param isOnline
     */
    public void updateView(String uIdx, boolean isOnline) {
        // A teacher coming online is rendered into teacherView. A student is added to the video
        // list and, unless all-mic mode is on, every listed student is muted.
        updateOnlineList(uIdx, isOnline);
        if (isOnline) {
            if (uIdx.equals(teacherId)) {
                mTRTCCloud.startRemoteView(teacherId, teacherView);
            } else {
                userLis.add(uIdx);
                multipleStudentsAdapter.notifyDataSetChanged();
                if (!isAllMc) {
                    for (GetFindClassRes.StudentList studentList : rvData) {
                        mTRTCCloud.muteRemoteAudio(studentList.getUIdx(), true);  //静音其他用户
                    }
                }
            }
        } else {
            // When the teacher leaves, the page arrows come back and an open whiteboard is swapped
            // for the score; isBlackboard keeps its value. If all-mic mode is on, students are
            // muted again.
            if (uIdx.equals(teacherId)) {
                mTRTCCloud.stopRemoteView(teacherId);
                iv_up.setVisibility(View.VISIBLE);
                iv_next.setVisibility(View.VISIBLE);
                if (isBlackboard) {
                    fl_blackboard.setVisibility(View.GONE);
                    fl_score.setVisibility(View.VISIBLE);
                }
                if (isAllMc) {
                    for (GetFindClassRes.StudentList studentList : rvData) {
                        mTRTCCloud.muteRemoteAudio(studentList.getUIdx(), true);
                    }
                }
            } else {
                userLis.remove(uIdx);
                multipleStudentsAdapter.notifyDataSetChanged();
            }
        }

        // The video list is hidden whenever no ids remain.
        txRv.setVisibility(userLis.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 把 messageMap 转成 JSON 后发送到房间
     */
    private void getMessageString() {
        // Runs on the UI thread, reading messageMap then rather than at call time. Values are put
        // as-is, so a hand message becomes {"type":"hand","uIdx":"7"}. Key order follows HashMap
        // iteration, and put errors are swallowed.
        handler.post(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                for (Map.Entry<String, Object> entry : messageMap.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
            }
            sendGroupMessage(jsonObject.toString());
        });
    }
    //endregion
}
