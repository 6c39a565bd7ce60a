/*
 * Lets the user rate a finished lesson and add or remove its teacher as a favorite. init reads the
 * reservation fields from intent extras and starts the class-count and reservation-detail HTTP
 * works. One WorkerHttp listener receives every work's state and routes on the work's type. A
 * detail response stores data and calls setContent to build the like, teacher and lesson views.
 * Like add or remove results update the heart and fetch the detail again. The Done button submits
 * four ratings plus text, and a successful submit closes the screen.
 */
package com.dorvovan.tiantian.ui.lesson.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetIsLikeTeacherRes;
import com.dorvovan.tiantian.framework.protocols.GetLikeTeacherAddRes;
import com.dorvovan.tiantian.framework.protocols.GetLikeTeacherRemoveRes;
import com.dorvovan.tiantian.framework.protocols.GetReservationClassCountRes;
import com.dorvovan.tiantian.framework.protocols.GetReservationDetailRes;
import com.dorvovan.tiantian.framework.protocols.GetReviewAddRes;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetReservationClassCount;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetReservationDetail;
import com.dorvovan.tiantian.framework.works.review.WorkGetReviewAdd;
import com.dorvovan.tiantian.framework.works.teacher.WorkGetIsLikeTeacher;
import com.dorvovan.tiantian.framework.works.teacher.WorkGetLikeTeacherAdd;
import com.dorvovan.tiantian.framework.works.teacher.WorkGetLikeTeacherRemove;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

// 3. Lesson Evaluation
public class LessonConfirmActivity extends BaseActivity {
    private String rIdx;  // 我的订单编号
    private String tIdx;  // 老师 编号
    private String usProfileImgUrl; // 老师照片
    private String rDuration;   // 课程时间s
    private String uName;   // 老师名字
    private String sbmTitle;    // 课程名 字
    private String sbmIdx;      // 课程 编号
    private String ccCode;      // 课程代码 代表课程名字
    private long rTimeStart;    // 课程时间
    private ArrayList<String> sbiFileNameUrl = new ArrayList<>();   // 课程cover

    /**
     * With no arguments, the Handler binds to the looper of the thread that creates the activity.
     * It is handed to WorkerHttp together with the listener.
     */
    private Handler handler = new Handler();

    /**
     * This is assigned in setContent, so it is set only after a successful detail response.
     */
    private ImageView ivLike;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be in place before init looks up any views.
        setContentView(R.layout.activity_evaluate);
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);  // before init() starts its works
        init();
    }

    private void init()
    {
        // The extras come from the starting intent. rTimeStart falls back to 0 when absent, and
        // the list extra replaces the empty list created in the field initializer.
        rIdx = getIntent().getStringExtra("rIdx");
        tIdx = getIntent().getStringExtra("tIdx");
        usProfileImgUrl = getIntent().getStringExtra("usProfileImgUrl");
        rDuration = getIntent().getStringExtra("rDuration");
        uName = getIntent().getStringExtra("uName");
        sbmTitle = getIntent().getStringExtra("sbmTitle");
        sbmIdx = getIntent().getStringExtra("sbmIdx");
        ccCode = getIntent().getStringExtra("ccCode");
        rTimeStart = getIntent().getLongExtra("rTimeStart", 0);
        sbiFileNameUrl = getIntent().getStringArrayListExtra("sbiFileNameUrl");

        TopTitleBarView topTitleBarView = (TopTitleBarView) findViewById(R.id.topTitleBarView);

        // Ratings and text are read when Done is clicked, not when the screen opens. Each rating
        // is formatted with one decimal, so 4.5 stars is sent as "4.5" and 3 stars as "3.0". The
        // result arrives in the WorkGetReviewAdd branch of the listener.
        topTitleBarView.setBtnDoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RatingBar rbEvaluate1 = (RatingBar) findViewById(R.id.rbEvaluate1);
                RatingBar rbEvaluate2 = (RatingBar) findViewById(R.id.rbEvaluate2);
                RatingBar rbEvaluate3 = (RatingBar) findViewById(R.id.rbEvaluate3);
                RatingBar rbEvaluate4 = (RatingBar) findViewById(R.id.rbEvaluate4);

                EditText etBody = (EditText) findViewById(R.id.etBody);

                WorkGetReviewAdd work = new WorkGetReviewAdd(
                    rIdx,
                    String.format("%.1f", rbEvaluate1.getRating()),
                    String.format("%.1f", rbEvaluate2.getRating()),
                    String.format("%.1f", rbEvaluate3.getRating()),
                    String.format("%.1f", rbEvaluate4.getRating()),
                    null,
                    null,
                    etBody.getText().toString()
                );

                work.start();
            }
        });

        PreferenceMgr pref = PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile);

        // The two works run independently, and their results may reach the listener in either
        // order. Only the detail result builds the main content.
        WorkGetReservationClassCount work1 = new WorkGetReservationClassCount(this.rIdx);
        work1.start();

        WorkGetReservationDetail work2 = new WorkGetReservationDetail(this.rIdx);
        work2.start();

    }
    /**
     * This holds the latest reservation detail. A null getLtIdx means the teacher is not yet a
     * favorite, and the like button reads it at click time to pick add or remove.
     */
    private GetReservationDetailRes.data data;

    /**
     * This runs after every successful detail response. Views are looked up again, and
     * setOnClickListener replaces the previous click handler instead of adding another.
     */
    private void setContent()
    {
        ivLike = (ImageView) findViewById(R.id.ivLike);

        View flLike = findViewById(R.id.flLike); // 위시리스트
        TextView tvLike = (TextView) findViewById(R.id.tvLike); // 위시리스트

        View tvLikeInfo = findViewById(R.id.tvLikeInfo); // 위시리스트

        // With no favorite id the heart is unselected, the hint is shown and the "unteacher" label
        // is used; otherwise the hint is hidden and the "teacher" label is used.
        if(data.getLtIdx() == null) {
            ivLike.setSelected(false);

            tvLikeInfo.setVisibility(View.VISIBLE);
            tvLike.setText(getString(R.string.my_reservationdetail_like_unteacher));
        }else{
            ivLike.setSelected(true);
            tvLikeInfo.setVisibility(View.INVISIBLE);
            tvLike.setText(getString(R.string.my_reservationdetail_like_teacher));
        }

        // Add sends the student's sIdx from the MyProfile preferences and the teacher index from
        // data, not the tIdx extra. Remove needs only the favorite id and sIdx.
        flLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Work work = null;

                if(data.getLtIdx() == null){
                    PreferenceMgr pref = PreferenceMgr.getInstance(LessonConfirmActivity.this, PreferenceMgr.PrefName.MyProfile);
                    work = new WorkGetLikeTeacherAdd(
                        pref.getString("sIdx"),
                        data.gettIdx(),
                        null
                    );
                } else {
                    PreferenceMgr pref = PreferenceMgr.getInstance(LessonConfirmActivity.this, PreferenceMgr.PrefName.MyProfile);
                    work = new WorkGetLikeTeacherRemove(
                        data.getLtIdx(),
                        pref.getString("sIdx")
                    );
                }
                work.start();
            }
        });

        ///////////////// Teacher
        ImageLoaderMgr.getInstance(this).DisplayImageRound(usProfileImgUrl, (ImageView) findViewById(R.id.ivbUser), R.drawable.avatar1);
        ((TextView) findViewById(R.id.tvName)).setText(uName);
        ((TextView) findViewById(R.id.tvLessonTitle)).setText(sbmTitle);

        ////////////// 1
        ImageView ivLessonName = (ImageView) findViewById(R.id.ivLessonName);
        TextView tvLessonName = (TextView) findViewById(R.id.tvLessonName);

        // An empty name and resource 0 are kept when ccCode matches none of the seven codes.
        String ccName = "";
        int resId = 0;

        // Course code picks the lesson name and icon
        if("10000".equals(ccCode)) {
            ccName = getString(R.string.my_buylist_part1_type1_1);
            resId = R.drawable.pu_icon;
        }
        else if("10001".equals(ccCode)){
            ccName = getString(R.string.my_buylist_part1_type1_2);
            resId = R.drawable.pu_icon;
        }
        else if("10002".equals(ccCode)){
            ccName = getString(R.string.my_buylist_part1_type1_1);
            resId = R.drawable.gao_icon;
        }
        else if("10003".equals(ccCode)){
            ccName = getString(R.string.my_buylist_part1_type1_2);
            resId = R.drawable.gao_icon;
        }
        else if("10004".equals(ccCode)){
            ccName = getString(R.string.my_buylist_part1_type3_1);
            resId = R.drawable.kao_icon;
        }
        else if("10005".equals(ccCode)){
            ccName = getString(R.string.my_buylist_part1_type3_2);
            resId = R.drawable.kao_icon;
        }
        else if("10006".equals(ccCode)){
            ccName = getString(R.string.my_buylist_part1_type3_3);
            resId = R.drawable.kao_icon;
        }

        // When resId is 0, setBackgroundResource removes the background, so an unknown code shows
        // no icon.
        ivLessonName.setBackgroundResource(resId);
        tvLessonName.setText(ccName);


        ////////////// 2
        TextView tvLessonTime = (TextView) findViewById(R.id.tvLessonTime);

        // rTimeStart is taken as epoch milliseconds and shown in the device's default time zone as
        // year.month.day and a 24-hour hour:minute. If the extra was missing, the epoch start is
        // shown.
        Date d = new Date(rTimeStart);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");

        tvLessonTime.setText(sdf.format(d));
    }

    /**
     * Every branch ignores states other than Stop and silently drops responses whose code is not
     * 200. A 200 response that is not a success shows the server's message as a toast.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work what, State state) {
            if (what instanceof WorkGetReviewAdd) {
                if(state != State.Stop)
                    return;

                WorkGetReviewAdd work = (WorkGetReviewAdd) what;
                GetReviewAddRes res = work.getResponse();
                if(res.getCode() != 200)
                    return;
                if (res.isSuccess()) {
                    // A successful review submission closes the screen.
                    finish();

                }  else {
                    ToastMgr.getInstance(LessonConfirmActivity.this).toast(work.getResponse().getMessage());
                }
            }
            else if(what instanceof WorkGetIsLikeTeacher) {
                if(state != State.Stop)
                    return;

                WorkGetIsLikeTeacher work = (WorkGetIsLikeTeacher) what;
                GetIsLikeTeacherRes res = work.getResponse();
                if(res.getCode() != 200)
                    return;
                if (res.isSuccess()) {
                    // Only the value "1" changes the view, and only toward the liked state; other
                    // values leave the heart as it is.
                    if(work.getResponse().getData().getIsLike().equals("1")){
                        findViewById(R.id.tvLikeInfo).setVisibility(View.INVISIBLE);

                        ivLike.setSelected(true);
                    }
                }  else {
                    ToastMgr.getInstance(LessonConfirmActivity.this).toast(work.getResponse().getMessage());
                }

            }
            else if(what instanceof WorkGetLikeTeacherAdd) {
                if(state != State.Stop)
                    return;

                WorkGetLikeTeacherAdd work = (WorkGetLikeTeacherAdd) what;
                GetLikeTeacherAddRes res = work.getResponse();
                if(res.getCode() != 200)
                    return;
                if (res.isSuccess()) {
                    findViewById(R.id.tvLikeInfo).setVisibility(View.INVISIBLE);

                    // Detail is fetched again so data receives the new favorite id. Without it,
                    // data.getLtIdx stays null and the next click would try to add again instead
                    // of removing.
                    ivLike.setSelected(true);

                    // 老师信息 refresh
                    WorkGetReservationDetail work2 = new WorkGetReservationDetail(rIdx);     //我的预约情况
                    work2.start();
                }  else {
                    ToastMgr.getInstance(LessonConfirmActivity.this).toast(work.getResponse().getMessage());
                }

            }
            else if(what instanceof WorkGetLikeTeacherRemove) {
                if(state != State.Stop)
                    return;

                WorkGetLikeTeacherRemove work = (WorkGetLikeTeacherRemove) what;
                GetLikeTeacherRemoveRes res = work.getResponse();
                if(res.getCode() != 200)
                    return;
                if (res.isSuccess()) {
                    findViewById(R.id.tvLikeInfo).setVisibility(View.VISIBLE);

                    // The refreshed detail clears the favorite id in data, so the next click adds
                    // the teacher back.
                    ivLike.setSelected(false);

                    // 老师信息 refresh
                    WorkGetReservationDetail work2 = new WorkGetReservationDetail(rIdx);     //我的预约情况
                    work2.start();
                }  else {
                    ToastMgr.getInstance(LessonConfirmActivity.this).toast(work.getResponse().getMessage());
                }

            }
            else if(what instanceof WorkGetReservationClassCount){
                if(state != State.Stop)
                    return;

                WorkGetReservationClassCount work = (WorkGetReservationClassCount) what;
                GetReservationClassCountRes res = work.getResponse();
                if(res.getCode() != 200)
                    return;
                if (res.isSuccess()) {
                    TextView tvCount1 = (TextView) findViewById(R.id.tvCount1);
                    TextView tvCount2 = (TextView) findViewById(R.id.tvCount2);

                    // The two counters are filled with the class-count values from the response.
                    tvCount1.setText(work.getResponse().getData().getClassEa());
                    tvCount2.setText(work.getResponse().getData().getMyClass());

                }  else {
                    ToastMgr.getInstance(LessonConfirmActivity.this).toast(work.getResponse().getMessage());
                }

            }
            else if(what instanceof WorkGetReservationDetail){
                if(state != State.Stop)
                    return;

                WorkGetReservationDetail work = (WorkGetReservationDetail) what;
                GetReservationDetailRes res = work.getResponse();
                if(res.getCode() != 200)
                    return;
                if (res.isSuccess()) {
                    // The new payload replaces data before setContent reads it.
                    data = res.getData();
                    setContent();

                }  else {
                    ToastMgr.getInstance(LessonConfirmActivity.this).toast(work.getResponse().getMessage());
                }

            }
        }
    };


    @Override
    public void onStart() {
        super.onStart();
        // The listener is registered again whenever the screen becomes visible after onStop. While
        // it is removed, this screen does not handle any results.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }
    @Override
    public void onStop() {
        super.onStop();
        // Removing the listener on stop keeps results for a hidden screen from updating its views
        // or finishing it.
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }
}
