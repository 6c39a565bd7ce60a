/*
 * Full-screen lesson alert that wakes the device, disables the keyguard and shows over the lock
 * screen. It reads the lesson details from the launching intent and shows the title, teacher,
 * start time and a clock counting toward or past the start. The start button forwards the same
 * extras to a multi-user or a one-to-one classroom activity. A WorkGetReservationClassCount
 * request fills in the lesson count through a listener that is registered in onStart and removed
 * in onStop. A one-second handler loop closes the screen once the lesson end passes, and onDestroy
 * restores the keyguard, releases the wake lock and stops the loop.
 */
package com.dorvovan.tiantian.ui.common.activities;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.protocols.GetFindClassRes;
import com.dorvovan.tiantian.framework.tencentrtc.view.CreateRtcActivity;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.MultiplayerClassroomActivity;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetReservationClassCount;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NotiLessonActivity extends BaseActivity {

    /**
     * Static so the click handler can use it as the intent source. It is set in onCreate and
     * cleared in onDestroy.
     */
    public static Context context;
    private TextView tvTime;

    /**
     * WorkerHttp delivers the count result through this handler.
     */
    private Handler handler = new Handler();

    private String rType;
    private String tIdx;
    private String rIdx;
    private String tUIdx;

    private String usProfileImgUrl;
    private String rDuration;
    private String uName;

    private String sbmTitle;
    private String sbmIdx;
    private String ccCode;
    private long rTimeStart;
    /**
     * rTimeEnd is derived from rTimeStart plus rDuration minutes; it is not read from the intent.
     */
    private long rTimeEnd;


    private String userId;
    private String userSig;
    private String rRequestMemo;
    private ArrayList<GetFindClassRes.StudentList> studentList;
    private ArrayList<GetFindClassRes.rRequestMemoUrl> memoUrl;

    /**
     * The keyguard lock and wake lock are kept in fields so onDestroy can undo them.
     */
    private KeyguardManager keyguardManager;
    private KeyguardManager.KeyguardLock keyLock;
    private PowerManager.WakeLock wl;

    private View tvLessonStart;

    /**
     * Back does nothing here, so this screen closes only through finish or by launching the
     * classroom.
     */
    @Override
    public void onBackPressed() {// 백키 무효화

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which comes later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Passing the same value as flags and mask turns on exactly these three window flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // 키가드 해제
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        keyLock = keyguardManager.newKeyguardLock("keyguard");
        // The keyguard stays disabled until onDestroy calls reenableKeyguard.
        keyLock.disableKeyguard();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        // The wake lock is acquired without a timeout and is held until onDestroy releases it.
        wl.acquire();
        setContentView(R.layout.popup_noti_lesson);

        // context has to be set before the start button can be clicked, including the automatic
        // click at the end of this method.
        context = this;
        rIdx = getIntent().getStringExtra("rIdx");
        studentList = (ArrayList<GetFindClassRes.StudentList>) getIntent().getSerializableExtra("studentList");
        rType   = getIntent().getStringExtra("rType");
        tIdx   = getIntent().getStringExtra("tIdx");
        tUIdx   = getIntent().getStringExtra("tUIdx");
        usProfileImgUrl   = getIntent().getStringExtra("usProfileImgUrl");
        rDuration   = getIntent().getStringExtra("rDuration");
        uName   = getIntent().getStringExtra("uName");
        sbmTitle   = getIntent().getStringExtra("sbmTitle");
        sbmIdx   = getIntent().getStringExtra("sbmIdx");
        ccCode   = getIntent().getStringExtra("ccCode");
        // A missing rTimeStart defaults to 0.
        rTimeStart   = getIntent().getLongExtra("rTimeStart",0);

        userId   = getIntent().getStringExtra("userId");
        userSig   = getIntent().getStringExtra("userSig");
        rRequestMemo   = getIntent().getStringExtra("rRequestMemo");
        memoUrl   = (ArrayList<GetFindClassRes.rRequestMemoUrl>) getIntent().getSerializableExtra("memoUrl");

        // The end time is the start plus rDuration minutes, so a 10:00 start with "30" gives
        // 10:30. A missing or non-numeric rDuration throws NumberFormatException in
        // Integer.valueOf.
        Calendar calTimeEnd = Calendar.getInstance();
        calTimeEnd.setTimeInMillis(rTimeStart);
        calTimeEnd.add(Calendar.MINUTE, Integer.valueOf(rDuration));
        calTimeEnd.add(Calendar.SECOND, 0);
        rTimeEnd = calTimeEnd.getTimeInMillis();


        ImageLoaderMgr imageLoaderMgr = ImageLoaderMgr.getInstance(BaseApplication.getContext());

        tvTime = (TextView) findViewById(R.id.tvTime);

        ((TextView) findViewById(R.id.tvScoreName)).setText(sbmTitle);
        imageLoaderMgr.DisplayImageRound(usProfileImgUrl, ((ImageView)findViewById(R.id.ivTeacher)), R.drawable.avatar1);

        ((TextView) findViewById(R.id.tvName)).setText(uName);
        TextView tvLessonCount = (TextView) findViewById(R.id.tvLessonCount);

        TextView tvLessonTime = (TextView) findViewById(R.id.tvLessonTime);

        Date date = new Date(rTimeStart);
        // The start time is shown in 24-hour HH:mm in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String formatted = sdf.format(date);
        tvLessonTime.setText(formatted);

        tvLessonStart = findViewById(R.id.tvLessonStart);
        tvLessonStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // A null HomeActivity.context means no home screen exists yet, so one is started
                // in a new task before the classroom.
                if (HomeActivity.context == null) {
                    Intent intent_home = new Intent(NotiLessonActivity.this, HomeActivity.class);
                    intent_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent_home);
                }

                // Disabling the button blocks repeated taps from opening more than one classroom;
                // onStart enables it again when this screen returns.
                tvLessonStart.setEnabled(false);

                // Only rType "MULTI" selects MultiplayerClassroomActivity. Any other value,
                // including null, selects CreateRtcActivity, and calling equals on the literal
                // avoids a null dereference.
                Intent intent = new Intent(context, "MULTI".equals(rType) ? MultiplayerClassroomActivity.class : CreateRtcActivity.class);
                // The received extras are forwarded under the same keys, except "auto".
                intent.putExtra("studentList", studentList);
                intent.putExtra("tUIdx", tUIdx);
                intent.putExtra("rIdx", rIdx);
                intent.putExtra("tIdx", tIdx);
                intent.putExtra("usProfileImgUrl", usProfileImgUrl);
                intent.putExtra("rDuration", rDuration);
                intent.putExtra("uName", uName);
                intent.putExtra("sbmTitle", sbmTitle);
                intent.putExtra("sbmIdx", sbmIdx);
                intent.putExtra("ccCode", ccCode);
                intent.putExtra("rTimeStart", rTimeStart);

                intent.putExtra("userId", userId);
                intent.putExtra("userSig", userSig);
                intent.putExtra("rRequestMemo", rRequestMemo);
                intent.putExtra("memoUrl",  memoUrl);
                startActivity(intent);
            }
        });

        // The result reaches the screen only if mWorkResultListener is registered when this work
        // stops.
        new WorkGetReservationClassCount(rIdx).start();

        // Sending the first message right away fills in the clock before the first one-second
        // delay.
        timeHandler.sendEmptyMessage(0);

        // An "auto" extra of "2" presses start at once, so the classroom opens without user input.
        if("2".equals(getIntent().getStringExtra("auto"))){
            tvLessonStart.performClick();
        }
    }

    Handler timeHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            Calendar calendar = Calendar.getInstance();
            long timeMillis = calendar.getTimeInMillis();

            // mill is the time elapsed since the start, negative before it. Division truncates
            // toward zero, so 90,500 ms before the start gives sec -30 and min -1, shown as
            // "-01:30". 65,000 ms after the start shows "01:05".
            int mill = (int) (timeMillis - rTimeStart);
            int sec = mill / 1000 % 60;
            int min = mill / 60000;
            String msg2 = "";
            if(mill < 0) {
                msg2 += "-";
            }

            // Absolute values are zero-padded to two digits, and the sign was already added once
            // in front.
            if(Math.abs(min) < 10) {
                msg2 += "0";
            }

            msg2 += "" + Math.abs(min) + ":";

            if(Math.abs(sec) < 10) {
                msg2 += "0";
            }

            msg2 += ""+Math.abs(sec);

            tvTime.setText(msg2);
            // Once the current time passes rTimeEnd the screen finishes and the loop stops
            // rescheduling; until then it runs again every 1000 ms.
            if(rTimeEnd < timeMillis) {
                finish();
            } else {
                timeHandler.sendEmptyMessageDelayed(0, 1000);
            }

        }
    };

    /**
     * This listener handles only WorkGetReservationClassCount works that reached Stop with
     * response code 200. A successful response shows getMyClass in tvLessonCount, an unsuccessful
     * one toasts the server message, and other codes are ignored.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            if (work instanceof WorkGetReservationClassCount) {
                if (state == State.Stop) {
                    WorkGetReservationClassCount work2 = (WorkGetReservationClassCount) work;
                    if (work2.getResponse().getCode() == 200) {                        // 성공인 경우
                        if(work2.getResponse().isSuccess()){
                            ((TextView) findViewById(R.id.tvLessonCount)).setText(work2.getResponse().getData().getMyClass());
                        } else {
                            ToastMgr.getInstance(NotiLessonActivity.this).toast(work2.getResponse().getMessage());
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static context keeps a reference to this destroyed activity from being
        // held.
        context = null;
        if (keyLock != null) {
            keyLock.reenableKeyguard();
        }
        if (wl != null && wl.isHeld()) {
            wl.release();
        }
        try{
            // Removing the pending tick keeps the loop from touching views or calling finish after
            // destroy.
            timeHandler.removeCallbacksAndMessages(null);
        }
        catch (Exception e){

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The start button is enabled again whenever the screen comes back, for example after
        // returning from the classroom.
        tvLessonStart.setEnabled(true);
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the listener stops count results from reaching this screen while it is stopped.
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }
}
