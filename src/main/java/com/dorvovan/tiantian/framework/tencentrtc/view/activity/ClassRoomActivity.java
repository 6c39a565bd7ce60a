/*
 * Runs a student's side of a live TRTC lesson: it asks for camera, microphone and storage
 * permissions, reads the lesson details from the launching Intent, builds the video, sheet-music
 * and blackboard views, runs a network speed test and then enters the room. Custom commands from
 * the other side come in through MessageProcessing and are dispatched to page turns, stroke
 * drawing and undo, metronome, mirroring and whiteboard handling. Local strokes and page changes
 * go out through messageMap, getMessageString and sendGroupMessage. A timeHandler that ticks once
 * a second shows the elapsed time and, when the lesson ends, a confirmation popup with a
 * countdown. Saved strokes come back from WorkGetPainting requests through mWorkResultListener,
 * and lifecycle events are reported with WorkGetConnection.
 */
package com.dorvovan.tiantian.framework.tencentrtc.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.paint.PaintImageView;
import com.dorvovan.tiantian.framework.paint.PaintImageViewList;
import com.dorvovan.tiantian.framework.paint.PaintPoint;
import com.dorvovan.tiantian.framework.paint.UpMotionEventListener;
import com.dorvovan.tiantian.framework.protocols.GetScorePreviewRes;
import com.dorvovan.tiantian.framework.tencentrtc.contract.TRTCCloudListenerImpl;
import com.dorvovan.tiantian.framework.tencentrtc.record.FileUtils;
import com.dorvovan.tiantian.framework.tencentrtc.view.MobileTxView;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.utils.MetronomMgr;
import com.dorvovan.tiantian.framework.utils.StringUtils;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetConnection;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetPainting;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetPaintingInput;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetPaintingRemove;
import com.dorvovan.tiantian.framework.works.user.WorkGetRecommend;
import com.dorvovan.tiantian.ui.booking.popup.PopupScorePreView;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.lesson.activities.LessonConfirmActivity;
import com.dorvovan.tiantian.ui.lesson.popup.PopupLessonConfirm;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.nortevik.TianTian.R;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also implements UpMotionEventListener, so both PaintImageView instances hand their finished
 * local strokes to onUpMotionEvent.
 */
public class ClassRoomActivity extends BaseActivity implements UpMotionEventListener {

    /**
     * Passed both to TRTCParams and to every startSpeedTest call, so the room entry and the speed
     * tests use the same application id.
     */
    private static final int SDK_APP_ID = 0; //TRTC 应用ID

    /**
     * Static reference set in onCreate and cleared in onDestroy. parseData uses it for the window
     * service, and the end-of-lesson popup uses it for its dialog and for the
     * LessonConfirmActivity Intent.
     */
    public static Context context;
    /**
     * Created at field initialisation on the main thread, so anything posted here runs on the UI
     * thread. It is also the delivery handler for WorkerHttp results, and onDestroy clears its
     * queue before setting it to null.
     */
    private Handler handler = new Handler();
    /**
     * Page image URLs indexed by currentPage; initData replaces this list with the Intent extra,
     * and its size is the page count shown as "n/size".
     */
    private ArrayList<String> sbiFileNameUrl = new ArrayList<>();//乐谱地址
    private String rIdx;//预约编号
    private String tIdx;// 老师编号
    private String usProfileImgUrl;//老师头像
    private String rDuration;//课程时长
    private String uName;//老师名字
    private String sbmTitle;//乐谱标题
    private String sbmIdx;//乐谱代码
    private String ccCode;//课程代码
    /**
     * Epoch milliseconds. It is the origin for the elapsed-time display, and a missing extra
     * leaves it at 0.
     */
    private long rTimeStart;//课程开始时间
    private long rTimeEnd;//课程结束时间
    /**
     * Start plus rDuration minutes. changeState compares it with the current time to decide
     * whether a disconnect is reported as an error.
     */
    private long rClassTimeEnd; // 课程真实结束时间
    /**
     * Zero-based index into sbiFileNameUrl; the page label shows currentPage + 1.
     */
    public int currentPage = 0;
    private PaintImageView scoreView;//弹出框的 划线
    private PaintImageView blackboard; //  黑板
    private String roomId; //房间号
    private String userId; //用户id
    private String userSig;//签名
    /**
     * Shared scratch map that is cleared and filled before each getMessageString call. It is read
     * only when the posted Runnable runs, so the map's contents at that moment are what gets sent.
     */
    private Map<String, Object> messageMap = new HashMap<String, Object>();
    private ImageLoaderMgr imageLoaderMgr;
    private TXCloudVideoView rootView;//对方显示视图
    private TXCloudVideoView myView;//自己显示视图
    private boolean isVideo = true;
    private LinearLayout lwc;
    private long callStartedTimeMs = 0;
    private PopupLessonConfirm popupConfirm;
    /**
     * Countdown in seconds shown on the end popup; each tick passes the value and then decrements
     * it, and either popup button sets it to 0, which stops further ticks.
     */
    private int classOver = 60;
    private View fl_score;
    private boolean soundCheck = false;
    /**
     * Together with isBlackboard, this decides rootView's vertical offset: the offset is 0 only
     * when both the score frame and the whiteboard are hidden.
     */
    private boolean isShowScore = true;
    private View fl_blackboard;
    private MetronomMgr metronomMgr;  //节拍
    private TextView tvTime;
    /**
     * Set to true when the teacher reports "off" and to false on "on". It is handed to
     * updateCloudMixtureParams and exposed through getTeacherVideoFlag.
     */
    private boolean teacherVideo;//老师视频
    private TRTCCloud trtcCloud;//实例化对象
    private TRTCCloudListenerImpl trtcCloudListener;
    /**
     * Background loop that plays the beat sound; setMetroReceive joins it before starting a
     * replacement.
     */
    private Thread thread; //节拍线程
    /**
     * Milliseconds between beats, computed as 60 / bpm * 1000 and read by the metronome thread on
     * each sleep.
     */
    private long pd;
    private String rRequestMemo;
    private ArrayList<GetScorePreviewRes.list> urlList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on for the whole lesson. context is set before setPermissions, because
        // init may run from here synchronously.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_class_room);
        context = this;
        setPermissions();
    }

    @Override
    protected void onDestroy() {
        // Pending ticks and posts are removed from both handlers before the handlers are set to
        // null, so queued Runnables do not run after teardown.
        context = null;
        if (trtcCloud != null) trtcCloud.stopSpeedTest();
        timeHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        // When the metronome is sounding, setMetroReceive with "false" ends the beat loop and
        // stops the BGM before the manager itself is stopped.
        if (metronomMgr != null && metronomMgr.isSoundCheck()) {
            setMetroReceive("false", "0");
        }
        if (metronomMgr != null) metronomMgr.stop(); //停止节拍
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
        timeHandler = null;
        handler = null;
        // The listener is detached before the shared instance is destroyed, so no callbacks reach
        // this activity during destruction.
        if (trtcCloud != null) {
            trtcCloud.stopBGM();
            trtcCloud.setListener(null);
            TRTCCloud.destroySharedInstance();
        }
        trtcCloud = null;
        if (trtcCloudListener != null) trtcCloudListener.stopCapture();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Reports a "BACK" connection event, silences the metronome and leaves the TRTC room
        // before the activity finishes.
        isWait = false;
        WorkGetConnection workGetConnection = new WorkGetConnection(rIdx, "BACK", "学生点击返回键", roomId);
        workGetConnection.start();
        if (metronomMgr != null && metronomMgr.isSoundCheck()) {
            setMetroReceive("false", "0");
        }
        if (metronomMgr != null) metronomMgr.stop(); //停止节拍
        exitRoom();
        finish();
    }

    /**
     * On API 23 and above, only the permissions not yet granted are requested, with request code
     * 1. If any are requested, init waits for onRequestPermissionsResult; below API 23 permissions
     * are granted at install time, so init runs at once.
     */
    private void setPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionList = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
            if (!permissionList.isEmpty()) {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
            } else {
                init();
            }
        } else {
            init();
        }
    }

    /**
     * initData and initView must run before the TRTC setup, because userId, userSig and roomId
     * come from the Intent, and rootView and myView come from the layout.
     */
    private void init() {
        callStartedTimeMs = System.currentTimeMillis();
        imageLoaderMgr = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        initData();
        initView();
        /**
         *tencent 链接直播间
         */
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams(SDK_APP_ID, userId, userSig,
                StringUtils.getInt(roomId), "", "");
        // The listener holds both video views and the room parameters, and setTrtcCloud gives it
        // the cloud instance, so the two reference each other.
        trtcCloudListener = new TRTCCloudListenerImpl(this, userId, rootView, myView, trtcParams);
        trtcCloud = TRTCCloud.sharedInstance(this);
        trtcCloud.setListener(trtcCloudListener);
        trtcCloudListener.setTrtcCloud(trtcCloud);
        // Only the speed test starts here; entering the room happens later in updateSpeedState.
        trtcCloud.startSpeedTest(SDK_APP_ID, userId, userSig);  //测试网络
        // Results of every Worker job are delivered on handler, so mWorkResultListener can touch
        // views directly.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
        // Loads the strokes already saved for the sheet ("MARK") and for the whiteboard
        // ("WHITEBOARD"); mWorkResultListener routes each result by its type.
        new WorkGetPainting(rIdx, "MARK").start();
        new WorkGetPainting(rIdx, "WHITEBOARD").start();
        // The flag is kept in bgmFlag; the metronome later plays the file named "BGM" from the
        // cache directory.
        bgmFlag = FileUtils.copyBgmAndWrite(ClassRoomActivity.this, "BGM");
        // If no quality result has been recorded after 20 seconds (getTestQuality still 0), the
        // test is stopped and updateSpeedState runs with quality 1 and rtt 500. Quality 1 enters
        // the room directly, while rtt 500 is above 200, so the poor-network text is reported.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (trtcCloudListener.getTestQuality() == 0) {
                    trtcCloud.stopSpeedTest();
                    updateSpeedState(1, trtcParams, 500);
                }
            }
        }, 20000);
    }

    /**
     * Every field comes from Intent extras; absent strings become null and rTimeStart defaults to
     * 0. initView later parses rDuration with Integer.valueOf and calls size() on sbiFileNameUrl,
     * so both extras are expected.
     */
    private void initData() {
        Intent intent = getIntent();
        rIdx = intent.getStringExtra("rIdx");
        tIdx = intent.getStringExtra("tIdx");
        usProfileImgUrl = intent.getStringExtra("usProfileImgUrl");
        rDuration = intent.getStringExtra("rDuration");
        uName = intent.getStringExtra("uName");
        sbmTitle = intent.getStringExtra("sbmTitle");
        sbmIdx = intent.getStringExtra("sbmIdx");
        ccCode = intent.getStringExtra("ccCode");
        rTimeStart = intent.getLongExtra("rTimeStart", 0);
        sbiFileNameUrl = (ArrayList) getIntent().getStringArrayListExtra("sbiFileNameUrl");
        roomId = intent.getStringExtra("roomId");
        userId = intent.getStringExtra("userId");
        userSig = intent.getStringExtra("userSig");
        rRequestMemo = intent.getStringExtra("rRequestMemo");
        urlList = (ArrayList<GetScorePreviewRes.list>) intent.getSerializableExtra("memoUrl");
    }

    private void initView() {
        // Requests screen-capture consent with request code 1; onActivityResult then hands the
        // returned Intent to parseData.
        findViewById(R.id.iv_shell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //高版本
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)
                            getSystemService(MEDIA_PROJECTION_SERVICE);
                    startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 1);
                }
            }
        });

        lwc = findViewById(R.id.ll_wait_connection);//开始等待
        ImageLoaderMgr.getInstance(this).DisplayGif(R.drawable.class_wait_animation, (ImageView) findViewById(R.id.iv_class_wait_animation));//等待动画
        // Leaves the room and finishes without sending a WorkGetConnection report, unlike
        // onBackPressed.
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {//结束课程
            @Override
            public void onClick(View v) {
                exitRoom();
                finish();
            }
        });
        rootView = findViewById(R.id.av_root_view); //对方显示视图
        myView = findViewById(R.id.self_video_view);//自己显示视图
        rootView.setBackgroundColor(Color.WHITE);//对方显示背景色

        // The requirement popup is preferred when memo text exists; otherwise the score preview is
        // shown when preview URLs exist; otherwise the tap does nothing.
        findViewById(R.id.ivRequirements).setOnClickListener(new View.OnClickListener() {//练习要求
            @Override
            public void onClick(View v) {
                Dialog dialog = null;
                if (rRequestMemo != null && !rRequestMemo.isEmpty()) {
                    dialog = new TeachingRequestPop(ClassRoomActivity.this, rRequestMemo, urlList);
                } else {
                    if (urlList != null && !urlList.isEmpty()) {
                        dialog = new PopupScorePreView(ClassRoomActivity.this, "", urlList, null, "", null);
                    } else {
                        return;
                    }
                }
                dialog.show();
            }
        });
        fl_score = findViewById(R.id.fl_score); //视图
        findViewById(R.id.iv_score).setOnClickListener(new View.OnClickListener() { //播放或显示乐谱弹框
            @Override
            public void onClick(View v) {
                // Toggles the score frame and its icon. rootView drops to offset 0 only when the
                // whiteboard is also closed; otherwise it keeps the between / 2 shift.
                isShowScore = !isShowScore;
                v.setBackgroundResource(isShowScore ? R.drawable.score_s : R.drawable.score_n);
                fl_score.setVisibility(isShowScore ? View.VISIBLE : View.GONE);
                rootView.setTranslationY(!isShowScore && !isBlackboard ? 0 : between / 2);
            }
        });
        findViewById(R.id.iv_cl).setOnClickListener(new View.OnClickListener() { //切换
            @Override
            public void onClick(View v) {
                trtcCloud.switchCamera();
            }
        });
        flCamera = findViewById(R.id.flCamera);
        //设置乐谱弹框 标题
        ((TextView) findViewById(R.id.tvTitle)).setText(sbmTitle);
        ((TextView) findViewById(R.id.tvUser)).setText(uName);
        imageLoaderMgr.DisplayImageRound(usProfileImgUrl, (ImageView) findViewById(R.id.ivUser), R.drawable.avatar1);// 设置头像
        scoreView = findViewById(R.id.scoreView); //顶部显示弹窗
        scoreView.setTouchCheck(false);
        // The page count is given to the view, and setListener(this) routes finished strokes to
        // onUpMotionEvent. Drawing starts disabled through setTouchCheck(false).
        scoreView.setArraylist(sbiFileNameUrl.size());
        scoreView.setListener(this);
        // The first page image is loaded only when at least one URL exists; with none, the label
        // below reads "1/0".
        if (sbiFileNameUrl.size() > 0) {
            imageLoaderMgr.DisplayImage(sbiFileNameUrl.get(currentPage), scoreView);
        }
        blackboard = findViewById(R.id.blackboard_view);
        fl_blackboard = findViewById(R.id.fl_blackboard);
        blackboard.setTouchCheck(false);
        // The whiteboard is a single page.
        blackboard.setArraylist(1);
        blackboard.setListener(this);
        ((TextView) findViewById(R.id.tvPage)).setText((currentPage + 1) + "/" + sbiFileNameUrl.size());//设置页面
        metronomMgr = new MetronomMgr(0, 4, getApplicationContext());//设置节拍
        tvTime = findViewById(R.id.tvTime);//时间

        // Both end times are start plus rDuration minutes; adding 0 seconds leaves them equal. For
        // example, a start at 10:00 with rDuration "45" gives 10:45 for both rClassTimeEnd and
        // rTimeEnd.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(rTimeStart);
        calendar.add(Calendar.MINUTE, Integer.valueOf(rDuration));
        rClassTimeEnd = calendar.getTimeInMillis();
        calendar.add(Calendar.SECOND, 0);//开始和结束时间

        rTimeEnd = calendar.getTimeInMillis();
        // Sends the first tick right away, so the time label is filled before the first one-second
        // delay.
        timeHandler.sendEmptyMessage(0);
        findViewById(R.id.ivOff).setOnClickListener(new View.OnClickListener() { //关闭视频
            @Override
            public void onClick(View v) {
                // Hides or shows only the remote view and swaps the button image; the video
                // streams themselves are not stopped.
                if (isVideo) {
                    isVideo = false;
                    ((ImageView) v).setImageResource(R.drawable.video_off_btn);
                    rootView.setVisibility(View.GONE);
                } else {
                    isVideo = true;
                    rootView.setVisibility(View.VISIBLE);
                    ((ImageView) v).setImageResource(R.drawable.video_on_btn);
                }
            }
        });
        // Each pre-draw listener removes itself, so it measures only once. between is the height
        // of rootView minus the height of flCamera, using the rvh recorded by the rootView
        // listener below; for example, rvh 1200 and fh 800 give between 400 and a 200 px downward
        // shift.
        flCamera.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                flCamera.getViewTreeObserver().removeOnPreDrawListener(this);
                fh = flCamera.getMeasuredHeight();
                between = rvh - fh;
                rootView.setTranslationY(between / 2);
                return true;
            }
        });
        rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                rvh = rootView.getMeasuredHeight();
                return true;
            }
        });
        myView.setOnClickListener(onClickListener);
        // A touch-down focuses the camera at the touched point; returning true consumes every
        // touch on the remote view.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    trtcCloud.setFocusPosition((int) event.getX(), (int) event.getY());
                }
                return true;
            }
        });
        findViewById(R.id.ivReverse).setOnClickListener(new View.OnClickListener() {//镜像
            @Override
            public void onClick(View v) {
                // The toggled value is sent to the other side as an "isMirror" message; the local
                // encoder mirror changes only when such a message arrives in MessageProcessing.
                isMirror = !isMirror;
                messageMap.clear();
                messageMap.put("type", "isMirror");
                messageMap.put("status", isMirror);
                getMessageString();
            }
        });

    }


    /**
     * 设置点击自己的视频框
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // Swaps the layout only after the connection is up and only when MobileTxView reports the
        // gesture was not a drag, so releasing a drag of the small view does not count as a tap.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case
                        R.id.self_video_view:
                    boolean isDrag = ((MobileTxView) v).isDrag();
                    if (iceConnected && !isDrag) {
                        changeRemoteView();//高亮显示
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * False puts the local preview and the userId stream in rootView and the other user's stream
     * in myView; true swaps the two targets.
     */
    private boolean isChangeView;


    /**
     * 高亮显示
     */
    private void changeRemoteView() {
        // Every stream and the preview are stopped before any is restarted, so no view is bound to
        // two streams at once. setTRTCCloudParam is applied again between the fill-mode changes
        // and the restart.
        isChangeView = !isChangeView;
        String otherUserId = trtcCloudListener.getOtherId();
        trtcCloud.stopRemoteView(userId);
        trtcCloud.stopRemoteView(otherUserId);
        trtcCloud.stopLocalPreview();
        trtcCloud.startLocalPreview(true, isChangeView ? myView : rootView);
        trtcCloud.setRemoteViewFillMode(userId, 0);
        trtcCloud.setRemoteViewFillMode(otherUserId, 0);
        trtcCloudListener.setTRTCCloudParam();
        trtcCloud.startRemoteView(userId, isChangeView ? myView : rootView);
        trtcCloud.startRemoteView(otherUserId, isChangeView ? rootView : myView);
    }

    /**
     * fh is the measured height of flCamera, rvh that of rootView, and between their difference;
     * rootView is shifted by between / 2.
     */
    private int fh, rvh, between;
    private View flCamera;
    /**
     * Starts as true, matching the enableVideoEncMirror(true) call made on a successful room
     * entry.
     */
    private boolean isMirror = true; //镜像
    /**
     * 截屏图片
     */
    private Bitmap temBitmap;
    private boolean isError;
    private boolean bgmFlag;

    /**
     * [Android 原生录屏接口]
     * startActivityForResult - OnActivityResult - parseData（）;
     */
    private void parseData(final Intent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowManager manager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();

            manager.getDefaultDisplay().getMetrics(displayMetrics);
            MediaProjectionManager mediaProjectionManager =
                    (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            MediaProjection mediaProjection =
                    mediaProjectionManager.getMediaProjection(Activity.RESULT_OK, data);
            final ImageReader mImageReader = ImageReader.newInstance(
                    displayMetrics.widthPixels, displayMetrics.heightPixels,
                    PixelFormat.RGBA_8888, 1);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            int screenDensity = Resources.getSystem().getDisplayMetrics().densityDpi;
            final VirtualDisplay mVirtualDisplay =
                    mediaProjection.createVirtualDisplay("screen-mirror",
                            screenWidth, screenHeight,
                            screenDensity,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                            mImageReader.getSurface(), null, null);
            // The 300 ms delay gives the virtual display time to deliver a frame. If no frame is
            // ready, the Runnable returns without releasing the display or requesting the invite
            // URL.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Image image = mImageReader.acquireLatestImage();
                    if (image != null) {
                        Image.Plane[] planes = image.getPlanes();
                        if (planes[0].getBuffer() == null) {
                            return;
                        }

                        //Save into Bitmap
                        int width = image.getWidth();
                        int height = image.getHeight();
                        ByteBuffer buffer = planes[0].getBuffer();
                        int pixelStride = planes[0].getPixelStride();
                        int rowStride = planes[0].getRowStride();
                        // Rows may be wider than the image. For example, width 1080, pixelStride 4
                        // and rowStride 4352 give rowPadding 32, so the bitmap is 1080 + 8 = 1088
                        // pixels wide, which lets copyPixelsFromBuffer fill it row for row; it is
                        // then cropped back to 1080.
                        int rowPadding = rowStride - pixelStride * width;
                        Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888); //
                        bitmap.copyPixelsFromBuffer(buffer);

                        // 去除黑色区域
                        temBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);

                        // Requests the invite URL; mWorkResultListener combines it, as a QR code,
                        // with temBitmap in the share card.
                        new WorkGetRecommend().start();
                        mVirtualDisplay.release();
                    }
                }
            }, 300);
        }
    }

    /**
     * Writes a JPEG at quality 100 to a fixed file name at the external storage root, replacing
     * any earlier file; an IOException is swallowed.
     */
    public static void saveBitmaptoJpeg(Bitmap bm) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myttpl.jpg";
        try {
            FileOutputStream out = new FileOutputStream(path);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
        }
    }

    /**
     * 设置接收到服务器数据（线上）
     */
    public void MessageProcessing(String custom) {
        try {
            if (custom.length() > 0) {
                JSONObject object = new JSONObject(custom);
                String type = object.optString("type");
                if (type.equals("page")) {
                    setPageChage(object.getInt("page"), false);
                } else if (type.equals("draw") || type.equals("whiteBoardDraw")) {
                    setDrawReceive(object.get("points").toString());
                } else if (type.equals("undo") || type.equals("whiteBoardundo")) {
                    setDrawUndo(object.get("seq").toString());
                } else if (type.equals("metr")) {//节拍
                    setMetroReceive(object.get("on").toString(), object.get("beat").toString());
                } else if (type.equals("video")) {//视频
                    setVideoReceive(object.get("status").toString());
                } else if (type.equals("teacher")) {
                    String status = object.get("status").toString();
                    // The layout is returned to its default assignment before the teacher's
                    // visibility change is applied.
                    if (isChangeView) {
                        changeRemoteView();
                    }
                    setTeacherVideoReceive(status);
                } else if (type.equals("bye")) {
                } else if (type.equals("isMirror")) {
                    boolean status = object.getBoolean("status");
                    trtcCloudListener.enableVideoEncMirror(status);
                } else if (type.equals("netWrong")) {
                    Toast.makeText(this, getString(R.string.network_status4), Toast.LENGTH_SHORT).show();
                } else if (type.equals("drawBigCount")) {
                    new WorkGetPainting(rIdx, "MARK").start();
                } else if (type.equals("OpenWhiteBoard")) {
                    // open == 1 shows the whiteboard and hides the page label, and any other value
                    // reverses both. The vertical offset changes here only while the score frame
                    // is hidden, because a visible score frame keeps the between / 2 shift anyway.
                    int open = object.getInt("open");
                    fl_blackboard.setVisibility(open == 1 ? View.VISIBLE : View.GONE);
                    findViewById(R.id.tvPage).setVisibility(open != 1 ? View.VISIBLE : View.GONE);
                    isBlackboard = open == 1;
                    if (!isShowScore) {
                        rootView.setTranslationY(isBlackboard ? between / 2 : 0f);
                    }
                } else if (type.equals("whiteBoardDrawBigCount")) {
                    new WorkGetPainting(rIdx, "WHITEBOARD").start();
                }
            }
        } catch (JSONException | NumberFormatException e) {
        }
    }

    /**
     * 设置接收到服务器数据（线上）
     */
    private void setVideoReceive(final String status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (status.equals("off")) {
                } else if (status.equals("on")) {
                }
            }
        });
    }

    private boolean isWait;
    /**
     * Set by changeState(true) and cleared on disconnect and when the lesson time ends; it gates
     * the view swap on tapping myView.
     */
    private boolean iceConnected = false;

    /**
     * 设置连接状态(线上)
     */
    public void changeState(final boolean well) {
        runOnUiThread(well ?
                new Runnable() {
                    @Override
                    public void run() {
                        lwc.setVisibility(View.GONE);
                        iceConnected = true;
                        ((TextView) findViewById(R.id.tvConnect)).setText(getString(R.string.call_reconnect_lesson));
                        ((ImageView) findViewById(R.id.ivConnect)).setBackgroundResource(R.drawable.oval_call_lesson);
                    }
                } : new Runnable() {
                    @Override
                    public void run() {
                        // An "ERROR" disconnect is reported only while the scheduled end has not
                        // yet passed.
                        long nowTime = Calendar.getInstance().getTimeInMillis();
                        if (rClassTimeEnd >= nowTime) {
                            WorkGetConnection workGetConnection = new WorkGetConnection(rIdx, "ERROR", "老师断开连接", roomId);
                            workGetConnection.start();
                        }
                        scoreView.setTouchCheck(false);
                        ((TextView) findViewById(R.id.tvConnect)).setText(getString(R.string.call_reconnect_wait));
                        ((ImageView) findViewById(R.id.ivConnect)).setBackgroundResource(R.drawable.oval_call_wait);
                        if (metronomMgr.isSoundCheck()) {
                            setMetroReceive("false", "0");
                        }
                        if (!myView.isShown()) {
                            myView.setVisibility(View.VISIBLE);
                        }
                        // isBlackboard is cleared before setPageChage, because setPageChage
                        // returns early while the whiteboard is open. performClick reuses the
                        // score toggle, so the icon and the offset are restored along with the
                        // visibility.
                        isBlackboard = false;
                        fl_blackboard.setVisibility(View.GONE);
                        if (!isShowScore) {
                            findViewById(R.id.iv_score).performClick();
                        }
                        currentPage = 0;
                        // Resets to the first page and, because isSend is true, also tells the
                        // other side.
                        setPageChage(currentPage, true);
                        if (isChangeView) {
                            changeRemoteView();
                        }
                        iceConnected = false;
                    }
                });
    }

    /**
     * 设置接收到服务器联机情况(线上)
     */
    public void onEnterRoom(String result, int i) {
        WorkGetConnection workGetConnection = new WorkGetConnection(rIdx, "JOIN", result, roomId);
        workGetConnection.start();
        if ("学生连接成功".equals(result)) {
            lwc.setVisibility(View.GONE);
            trtcCloudListener.enableVideoEncMirror(true);
            trtcCloud.setBeautyStyle(0, 4, 3, 2);
        }
    }

    /*设置接收到服务器联机情况(线上)*/
    public void onEnterRoomFailed(String status, String code, String errMsg) {
        WorkGetConnection workGetConnection = new WorkGetConnection(rIdx, status, "errMsg:" + errMsg.toString(), roomId);
        workGetConnection.start();
    }

    /**
     * 设置画画(线上)
     */
    public void setDrawReceive(final String draw) {
        final PaintImageView paintImageView = isBlackboard ? blackboard : scoreView;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Type type = new com.google.gson.reflect.TypeToken<ArrayList<ArrayList<Integer>>>() {
                }.getType();
                ArrayList<ArrayList<Integer>> data = new ArrayList<>();
                Gson gson = new Gson();
                data = gson.fromJson(draw, type);
                PaintImageViewList list = new PaintImageViewList();
                int colorState = 0;
                int page = 0;
                int seq = 0;
                for (int i = 0; i < data.size(); i++) {
                    if (i == 0) {
                        // A header with fewer than three numbers stops at the first missing one.
                        // For example, [2,1] sets the page and color, but seq stays 0 and
                        // setSequence is not called.
                        try {
                            page = data.get(i).get(0);
                            colorState = data.get(i).get(1);
                            seq = data.get(i).get(2);
                            list.setSequence(seq);
                        } catch (IndexOutOfBoundsException e) {
                        }
                    } else {
                        list.add(new PaintPoint(data.get(i).get(0), data.get(i).get(1), false, colorState));
                    }
                }
                final int finalCurrentpage = page;
                // On the sheet, a stroke for another page loads that page's image when the page
                // exists. That load is posted back to the UI thread, so it runs after the points
                // below have been added, and currentPage itself is not changed.
                if (!isBlackboard) {
                    if (currentPage != page) {
                        if (!sbiFileNameUrl.isEmpty() && sbiFileNameUrl.size() > page) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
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
                    }
                }
                paintImageView.setCurrentPage(page);
                paintImageView.addPaintPointList(list);
                // The seq is recorded so that a later undo with the same number can find this
                // stroke.
                paintImageView.seqList.add(seq);
            }
        });
    }

    /**
     * 设置节拍(线上)
     */
    private void setMetroReceive(String on, String beat) {
        // Short.parseShort throws on a non-numeric beat. A "true" command with bpm 0 or less is
        // ignored, while "false" passes with any bpm.
        short bpm = Short.parseShort(beat);
        if (Boolean.parseBoolean(on) && bpm <= 0) {
            return;
        }
        double pd = bpm;
        metronomMgr.setBpm(bpm);
        ImageView ivMetronome = findViewById(R.id.ivMetronome);//判断节拍提示
        TextView tv = findViewById(R.id.tvMetronome);//节拍数
        tv.setText(beat);
        if (Boolean.parseBoolean(on)) {
            ivMetronome.setBackgroundResource(R.drawable.metronome_icon_highlighted);
            tv.setVisibility(View.VISIBLE);
            soundCheck = true;
            // To restart, soundCheck is cleared so the old loop exits, and join waits for it; this
            // can block for up to one beat interval while the thread finishes its sleep. The flag
            // is then set again for the new loop.
            try {
                if (thread != null) {
                    soundCheck = false;
                    thread.join();
                    soundCheck = true;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //使用60/bpm*1000毫秒
            this.pd = (long) (60 / pd * 1000);
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each pass sleeps one interval and then plays the cached "BGM" file, so the
                    // first beat sounds one interval after the start.
                    while (soundCheck) {
                        try {
                            Thread.sleep(ClassRoomActivity.this.pd);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        trtcCloudListener.playBgm(new File(getCacheDir(), "BGM").getAbsolutePath());
                    }
                }
            });
            thread.start();
        } else {
            soundCheck = false;
            trtcCloud.stopBGM();
            ivMetronome.setBackgroundResource(R.drawable.metronome_icon_normal);
            tv.setVisibility(View.GONE);
        }
        // Keeps the manager's flag in step, because onDestroy, onBackPressed and changeState check
        // isSoundCheck to decide whether to stop the beat.
        metronomMgr.setSoundCheck(soundCheck);
    }

    /**
     * 设置画画撤销（线上）
     */
    private void setDrawUndo(final String seq) {
        final PaintImageView paintImageView = isBlackboard ? blackboard : scoreView;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (paintImageView.getCurrentListSize() > 0) {
                    int sq;
                    try {
                        sq = Integer.parseInt(seq);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    paintImageView.undoPaintSeq(sq);
                }
            }
        });
    }

    /**
     * True while the teacher has the whiteboard open. It selects the target of incoming and
     * outgoing strokes and blocks page changes.
     */
    private boolean isBlackboard;

    /**
     * 设置翻页(线上)
     */
    public void setPageChage(final int page, boolean isSend) {

        if (isBlackboard) {
            return;
        }
        final PaintImageView paintImageView = scoreView;
        if (isSend) {
            messageMap.clear();
            messageMap.put("type", "page");
            messageMap.put("page", page);
            getMessageString();
        }
        ClassRoomActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentPage = page;
                if (currentPage >= 0 && currentPage < sbiFileNameUrl.size()) {
                    ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImage(sbiFileNameUrl.get(currentPage), paintImageView);
                }
                paintImageView.setCurrentPage(currentPage);
                ((TextView) findViewById(R.id.tvPage)).setText((currentPage + 1) + "/" + sbiFileNameUrl.size());//设置页面
            }
        });
    }

    /**
     * 划线结束
     */
    @Override
    public void onUpMotionEvent(ArrayList<PaintPoint> list) {
        PaintImageView paintImageView = isBlackboard ? blackboard : scoreView;
        try {
            if (paintImageView.getColorState() != 0 && paintImageView.getColorState() != 1) {
                paintImageView.getColorState();
            }
        } catch (NullPointerException e) {

        }
        JsonArray json = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            PaintPoint p = list.get(i);
            if (i == 0) {
                JsonArray arr = new JsonArray();
                arr.add(currentPage);
                arr.add(p.getColorState());
                arr.add(paintImageView.getSeq() - 1);
                json.add(arr);
            }
            JsonArray arr = new JsonArray();
            arr.add(p.getX());
            arr.add(p.getY());
            json.add(arr);
        }
        WorkGetPaintingInput workGetPaintingInput = new WorkGetPaintingInput(rIdx, String.valueOf(paintImageView.getSeq() - 1), json.toString());
        workGetPaintingInput.start();
        messageMap.clear();
        messageMap.put("type", "draw");
        messageMap.put("points", json);
        getMessageString();
    }

    /**
     * 设置接收到老师开关视频（线上）
     */
    private void setTeacherVideoReceive(final String status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (status.equals("off")) {
                    myView.setVisibility(View.GONE);
                    teacherVideo = true;
                } else if (status.equals("on")) {
                    teacherVideo = false;
                    myView.setVisibility(View.VISIBLE);
                } else {
                    return;
                }
                trtcCloudListener.updateCloudMixtureParams(teacherVideo);
            }
        });
    }

    /**
     * 时分秒
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Calendar calendar = Calendar.getInstance();
            long nowTime = calendar.getTimeInMillis();
            int time = (int) (nowTime - rTimeStart);
            int minute = time / (60 * 1000);
            int second = time / 1000 % 60;
            String timer = (time < 0 ? "-" : "") + (Math.abs(minute) < 10 ? "0" + Math.abs(minute) : Math.abs(minute)) + ":" + (Math.abs(second) < 10 ? "0" + Math.abs(second) : Math.abs(second));
            tvTime.setText(timer);
            if (rTimeEnd <= nowTime) {//课程时间结束
                // The popup and the "END" report are created once, on the first tick after
                // rTimeEnd. The date text is three days ahead, with the month and day padded to
                // two digits, followed by the lesson's start time as HH:mm.
                if (popupConfirm == null) {
                    iceConnected = false;
                    calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE, 3);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    String m = String.valueOf(month + 1).length() == 1 ? "0" + String.valueOf(month + 1) : String.valueOf(month + 1);
                    String d = String.valueOf(day).length() == 1 ? "0" + String.valueOf(day) : String.valueOf(day);
                    String date = getString(R.string.call_lesson_confirm_date_1) + String.valueOf(year) + getString(R.string.call_lesson_confirm_date_2) + m + getString(R.string.call_lesson_confirm_date_3) + d + getString(R.string.call_lesson_confirm_date_4);
                    Date r = new Date(rTimeStart);
                    date += new SimpleDateFormat("HH:mm").format(r) + getString(R.string.call_lesson_confirm_date_5);
                    popupConfirm = new PopupLessonConfirm(context, usProfileImgUrl, uName, date, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupConfirm.dismiss();
                            classOver = 0;
                            // Passes on the same lesson extras this activity received, so the
                            // confirmation screen can show the lesson, and then leaves the room.
                            Intent i = new Intent(context, LessonConfirmActivity.class);
                            i.putExtra("rIdx", rIdx);
                            i.putExtra("tIdx", tIdx);
                            i.putExtra("usProfileImgUrl", usProfileImgUrl);
                            i.putExtra("rDuration", rDuration);
                            i.putExtra("uName", uName);
                            i.putExtra("sbmTitle", sbmTitle);
                            i.putExtra("sbmIdx", sbmIdx);
                            i.putExtra("ccCode", ccCode);
                            i.putExtra("rTimeStart", rTimeStart);
                            i.putStringArrayListExtra("sbiFileNameUrl", sbiFileNameUrl);//乐谱地址
                            startActivity(i);
                            exitRoom();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            classOver = 0;
                            popupConfirm.dismiss();
                            exitRoom();
                        }
                    });
                    popupConfirm.show();
                    WorkGetConnection workGetConnection = new WorkGetConnection(rIdx, "END", "学生正常结束", roomId);
                    workGetConnection.start();
                }
                // After the end, ticks continue only while classOver is positive, showing 60 down
                // to 1; either button sets classOver to 0, which stops rescheduling.
                if (classOver > 0) {
                    timeHandler.sendEmptyMessageDelayed(0, 1000);
                    popupConfirm.setOverTime(classOver--);
                }
            } else {
                // Before the end, ticks reschedule every second.
                timeHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * 断网提醒（线上）
     */
    public void sendRemind() {
        messageMap.clear();
        messageMap.put("type", "netWrong");
        getMessageString();
        WorkGetConnection workGetConnection = new WorkGetConnection(rIdx, "NETWORKBAD", "学生网络差", roomId);
        workGetConnection.start();
    }

    /**
     * messageMap转为string传输
     */
    private void getMessageString() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    Iterator<Map.Entry<String, Object>> iterator = messageMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> map = iterator.next();
                        object.put(map.getKey(), map.getValue());
                    }
                } catch (JSONException e) {
                }
                sendGroupMessage(object.toString());
            }
        });
    }

    /**
     * 结束课程退出房间
     */
    public void exitRoom() {
        if (trtcCloud != null) {
            trtcCloud.exitRoom();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is screen-capture consent; data is null when the user declines, and then
        // nothing happens.
        if (requestCode == 1 && data != null) { //添加判断截屏或录屏
            parseData(data);
        }
        // Code 123 is the return from the app settings screen; the permissions are checked again
        // just as in setPermissions.
        if (requestCode == 123) {
            if (Build.VERSION.SDK_INT >= 23) {
                List<String> permissionList = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(permission);
                    }
                }
                if (!permissionList.isEmpty()) {
                    ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
                } else {
                    init();
                }
            } else {
                init();
            }
        }
    }

    /**
     * 二维矩阵转为位图
     */
    private Bitmap toBitmap(com.google.zxing.common.BitMatrix matrix) {
        int h = matrix.getHeight();
        int w = matrix.getWidth();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < h; x++) {
                bmp.setPixel(y, x, matrix.get(y, x) ? Color.BLACK : Color.WHITE);
            }
        }
        return bmp;
    }

    /**
     * 生成二维码
     */
    private Bitmap generateQRCode(String url) {
        Bitmap bitmap = null;
        try {
            //生成二维矩阵,编码时指定大小
            com.google.zxing.common.BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 350, 350);
            bitmap = toBitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 根据测速结果进入房间
     */
    public void updateSpeedState(int quality, final TRTCCloudDef.TRTCParams trtcParams, int rtt) {
        String msg = rtt > 200 ? "学生测速网络差" : "学生测速网络正常";
        WorkGetConnection workGetConnection = new WorkGetConnection(rIdx, "NETWORKTEST", msg, roomId);
        workGetConnection.start();
        final TextView details = findViewById(R.id.tv_details);
        final TextView speedAgain = findViewById(R.id.tv_speed_test);
        final TextView tv_join = findViewById(R.id.tv_join);
        if (quality <= 3) {
            details.setText(getString(R.string.call_reconnect_connections));
            trtcCloud.enterRoom(trtcParams, 0);
        } else {
            speedAgain.setVisibility(View.VISIBLE);
            tv_join.setVisibility(View.VISIBLE);
            details.setText(getString(R.string.test_quality_bad));
            speedAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying starts another speed test and hides both buttons until the next
                    // result arrives.
                    trtcCloud.startSpeedTest(SDK_APP_ID, userId, userSig);
                    speedAgain.setVisibility(View.GONE);
                    tv_join.setVisibility(View.GONE);
                    details.setText(getString(R.string.in_the_test));
                }
            });
            tv_join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    details.setText(getString(R.string.call_reconnect_connections));
                    speedAgain.setVisibility(View.GONE);
                    tv_join.setVisibility(View.GONE);
                    trtcCloud.enterRoom(trtcParams, 0);
                }
            });
        }
    }

    /**
     * 将视图转为位图
     */
    public Bitmap convertViewToBitmap(View view) {
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * Every branch acts only when the job has stopped and returned code 200. A non-success
     * response shows the server's message as a toast.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            if (work instanceof WorkGetPainting) {
                if (state != State.Stop) {
                    return;
                }

                WorkGetPainting tWork = (WorkGetPainting) work;
                if (tWork.getResponse().getCode() != 200) {
                    return;
                }

                if (tWork.getResponse().isSuccess()) {
                    String type = tWork.getType();
                    // Each saved stroke is replayed through setServerDraw into the view matching
                    // the job type.
                    for (int i = 0; i < tWork.getResponse().getData().getList().size(); i++) {
                        setServerDraw(tWork.getResponse().getData().getList().get(i).getRpContent(), type);
                    }
                    // The next local seq becomes the last saved rpSeq plus one; for example, "12"
                    // gives 13. An empty list throws on index -1, which is caught and leaves the
                    // seq unchanged.
                    try {
                        PaintImageView paintImageView = "WHITEBOARD".equals(type) ? blackboard : scoreView;
                        paintImageView.setCurrentPage(currentPage);
                        paintImageView.setSeq(Integer.valueOf(tWork.getResponse().getData().getList().get(tWork.getResponse().getData().getList().size() - 1).getRpSeq()) + 1);
                    } catch (Exception e) {
                    }
                } else {
                    ToastMgr.getInstance(ClassRoomActivity.this).toast(tWork.getResponse().getMessage());
                }
            } else if (work instanceof WorkGetPaintingRemove) {
                if (state != State.Stop) {
                    return;
                }

                WorkGetPaintingRemove tWork = (WorkGetPaintingRemove) work;
                if (tWork.getResponse().getCode() != 200) {
                    return;
                }

                if (tWork.getResponse().isSuccess()) {
                } else {
                    ToastMgr.getInstance(ClassRoomActivity.this).toast(tWork.getResponse().getMessage());

                }
            } else if (work instanceof WorkGetRecommend) {
                if (state != State.Stop) {
                    return;
                }
                WorkGetRecommend tWork = (WorkGetRecommend) work;
                if (tWork.getResponse().getCode() != 200) {
                    return;
                }
                if (tWork.getResponse().isSuccess()) {
                    final View rlShare = findViewById(R.id.rl_share);
                    ImageView rl_qr = (ImageView) findViewById(R.id.rl_qr);
                    ImageView iv_share = (ImageView) findViewById(R.id.iv_share);
                    // Fills the share card with the invite QR code and the screen capture, shows
                    // it, and after 300 ms renders it to a bitmap, saves it to the gallery and
                    // hides it again.
                    Bitmap bitmap = generateQRCode(tWork.getResponse().getData().getInviteUrl());
                    rl_qr.setImageBitmap(bitmap);
                    iv_share.setImageBitmap(temBitmap);
                    rlShare.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Bitmap bitmap = convertViewToBitmap(rlShare);
                            // 保存到相册
                            FileUtils.saveImageToGallery(ClassRoomActivity.this, bitmap);
                            rlShare.setVisibility(View.GONE);
                        }
                    }, 300);
                } else {
                    ToastMgr.getInstance(ClassRoomActivity.this).toast(tWork.getResponse().getMessage());
                }
            }
        }
    };

    /**
     * 设置划线信息
     */
    private void setServerDraw(final String postion, String type) {

        final PaintImageView paintImageView = "WHITEBOARD".equals(type) ? blackboard : scoreView;
        if (("WHITEBOARD".equals(type) || sbiFileNameUrl.size() > 0) && postion != null) {

            Type type2 = new com.google.gson.reflect.TypeToken<ArrayList<ArrayList<Integer>>>() {
            }.getType();
            ArrayList<ArrayList<Integer>> data = new ArrayList<>();
            Gson gson = new Gson();
            data = gson.fromJson(postion, type2);
            PaintImageViewList list = new PaintImageViewList();
            int page = 0;
            int colorState = 0;
            int seq = 0;
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    try {
                        page = data.get(i).get(0);
                        colorState = data.get(i).get(1);
                        seq = data.get(i).get(2);
                        list.setSequence(seq);
                    } catch (IndexOutOfBoundsException e) {
                    }
                } else {
                    list.add(new PaintPoint(data.get(i).get(0), data.get(i).get(1), false, colorState));
                }
            }
            paintImageView.setCurrentPage(page);
            paintImageView.addPaintPointList(list);
            paintImageView.seqList.add(seq);
        }
    }


    public boolean getTeacherVideoFlag() {
        return teacherVideo;
    }


    /**
     * Explains why the permissions are needed. The positive button opens this app's settings
     * screen with request code 123, and the dialog cannot be dismissed by tapping outside it.
     */
    private void showDialogTipUserGoToAppSettting() {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.BDAlertDialog)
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

    /*
     *获取权限回调
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (!deniedPermissions.isEmpty())
                showDialogTipUserGoToAppSettting();
            else {
                init();
            }
        }
    }

    /**
     * Sends the text as UTF-8 bytes on custom command id 1, with both the reliable and ordered
     * flags set.
     */
    private void sendGroupMessage(String message) {
        try {
            trtcCloud.sendCustomCmdMsg(1, message.getBytes("UTF-8"), true, true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The runtime permissions checked in setPermissions and again after returning from the
     * settings screen.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,

            Manifest.permission.READ_EXTERNAL_STORAGE,

            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
