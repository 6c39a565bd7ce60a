/*
 * Shows the details of one lesson reservation and lets the student cancel it, reschedule it,
 * replace its score, edit the memo, like the teacher, and open the score, the review and the
 * recordings. onStart registers mWorkResultListener with WorkerHttp and starts
 * WorkGetReservationDetail. A successful result is stored in data, and then init and setContent
 * fill the views and attach the click handlers. Those handlers start further works whose results
 * come back through the same listener. When memo-edit, cancel or like works succeed, the listener
 * starts the detail fetch again, so the screen is redrawn from fresh data. onStop unregisters the
 * listener.
 */
package com.dorvovan.tiantian.ui.myreservation.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetReservationDetailRes;
import com.dorvovan.tiantian.framework.protocols.GetReviewRes;
import com.dorvovan.tiantian.framework.protocols.GetScorePreviewRes;
import com.dorvovan.tiantian.framework.protocols.GetVideoItemRes;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.utils.StringUtils;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetPainting;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetReservationCancel;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetReservationDetail;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetReservationEditMemo;
import com.dorvovan.tiantian.framework.works.review.WorkGetReview;
import com.dorvovan.tiantian.framework.works.score.WorkGetScorePreview;
import com.dorvovan.tiantian.framework.works.student.WorkGetStudentVideo;
import com.dorvovan.tiantian.framework.works.teacher.WorkGetLikeTeacherAdd;
import com.dorvovan.tiantian.framework.works.teacher.WorkGetLikeTeacherRemove;
import com.dorvovan.tiantian.ui.booking.activities.BookingActivity;
import com.dorvovan.tiantian.ui.booking.popup.PopupScorePreView;
import com.dorvovan.tiantian.ui.booking.popup.PopupScoreSelect;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.common.popup.PopupConfirmCancel;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.dorvovan.tiantian.ui.lesson.activities.LessonConfirmActivity;
import com.dorvovan.tiantian.ui.lesson.view.FlowLayout;
import com.dorvovan.tiantian.ui.myreservation.popup.PopupCancel;
import com.dorvovan.tiantian.ui.myreservation.popup.PopupEdit;
import com.dorvovan.tiantian.ui.myreservation.popup.VideoListPop;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Expects the reservation id in the rIdx extra and, optionally, sbmIdx. The anonymous handlers
 * read the data field when clicked, not when attached, so they always act on the latest detail
 * response.
 */
public class MyReservationDatailActivity extends BaseActivity {

    /**
     * Static handle to the live instance. It is set in onCreate and cleared in onDestroy, and the
     * recording click passes it to PopupConfirmCancel, so it is null outside that window.
     */
    public static Context context = null;
    /**
     * Latest successful reservation detail. It is null until the first detail response, so init,
     * setContent and every handler they attach run only after it is set.
     */
    private GetReservationDetailRes.data data;
    /**
     * Reservation id taken from the launching intent. The detail, review, painting, video and
     * like-refresh works are all keyed by it.
     */
    private String rIdx;
    /**
     * Score id from the intent. It is filled from the detail only when the intent gave none, and
     * it is passed on to the video screens.
     */
    private String sbmIdx;
    /**
     * Kept in a field so that the popup's own confirm listener can dismiss it.
     */
    private PopupConfirmCancel pop;
    /**
     * Last score viewer opened from a painting result. Keeping it lets a later result see that a
     * viewer is already showing, and lets setPageChage reach it.
     */
    private PopupScorePreView popupScorePreView;
    /**
     * Pages from the score preview response. They are held until the chained painting work
     * completes, and then both are handed to the viewer.
     */
    ArrayList<GetScorePreviewRes.list> previewReslist;
    /**
     * Milliseconds from the lesson end plus 14 days (after DeviceMgr.convertUTCToLocalTime) to
     * now, as computed by init. It is negative while inside that window, and setContent shows
     * recordings only while videoValid / 86400000 + 1 <= 1.
     */
    long videoValid;
    /**
     * Passed to WorkerHttp.addListener together with the listener in onStart.
     */
    private Handler handler = new Handler();
    /**
     * Dispatches each result by work type and acts only on State.Stop. For most types, a response
     * code other than 200 ends handling silently, while code 200 with isSuccess false shows the
     * server message as a toast. The student video branch checks only isSuccess.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker worker, Work work, WorkerResultListener.State state) {
            if (work instanceof WorkGetReservationDetail) {
                if (state == State.Stop) {
                    WorkGetReservationDetail workGetReviation = (WorkGetReservationDetail) work;
                    if (workGetReviation.getResponse().getCode() != 200) return;

                    if (workGetReviation.getResponse().isSuccess()) {
                        data = workGetReviation.getResponse().getData();

                        if (StringUtils.isEmpty(sbmIdx)) {
                            sbmIdx = data.getSbmIdx();
                        }

                        // init must run before setContent, because setContent reads videoValid and
                        // dt, which init computes.
                        init();
                        setContent();
                    } else
                        ToastMgr.getInstance(MyReservationDatailActivity.this).toast(workGetReviation.getResponse().getMessage());
                }
            } else if (work instanceof WorkGetReview) {
                if (state == State.Stop) {
                    WorkGetReview workGetReview = (WorkGetReview) work;
                    if (workGetReview.getResponse().getCode() != 200) return;

                    if (workGetReview.getResponse().isSuccess()) {
                        setReView(workGetReview.getResponse().getData());
                    } else
                        ToastMgr.getInstance(MyReservationDatailActivity.this).toast(workGetReview.getResponse().getMessage());
                }
            } else if (work instanceof WorkGetReservationEditMemo) {
                if (state == State.Stop) {
                    WorkGetReservationEditMemo workGetReservationEditMemo = (WorkGetReservationEditMemo) work;
                    if (workGetReservationEditMemo.getResponse().getCode() != 200) return;

                    if (workGetReservationEditMemo.getResponse().isSuccess()) {
                        // A saved memo changes the detail, so the whole screen is fetched and
                        // redrawn.
                        new WorkGetReservationDetail(rIdx).start();
                    } else
                        ToastMgr.getInstance(MyReservationDatailActivity.this).toast(workGetReservationEditMemo.getResponse().getMessage());
                }
            } else if (work instanceof WorkGetReservationCancel) {
                if (state == State.Stop) {
                    WorkGetReservationCancel workGetReservationCancel = (WorkGetReservationCancel) work;
                    if (workGetReservationCancel.getResponse().getCode() != 200) return;

                    if (workGetReservationCancel.getResponse().isSuccess()) {
                        // Cancelling changes the status, so the refetch runs setContent again with
                        // the new status-dependent visibility.
                        new WorkGetReservationDetail(rIdx).start();
                    } else
                        ToastMgr.getInstance(MyReservationDatailActivity.this).toast(workGetReservationCancel.getResponse().getMessage());
                }
            } else if (work instanceof WorkGetLikeTeacherAdd) {
                if (state == State.Stop) {
                    WorkGetLikeTeacherAdd workGetLikeTeacherAdd = (WorkGetLikeTeacherAdd) work;
                    if (workGetLikeTeacherAdd.getResponse().getCode() != 200) return;

                    if (workGetLikeTeacherAdd.getResponse().isSuccess()) {
                        // The refetch redraws the like icon and label from the new ltIdx.
                        new WorkGetReservationDetail(rIdx).start();
                    } else
                        ToastMgr.getInstance(MyReservationDatailActivity.this).toast(workGetLikeTeacherAdd.getResponse().getMessage());
                }
            } else if (work instanceof WorkGetLikeTeacherRemove) {
                if (state == State.Stop) {
                    WorkGetLikeTeacherRemove workGetLikeTeacherRemove = (WorkGetLikeTeacherRemove) work;
                    if (workGetLikeTeacherRemove.getResponse().getCode() != 200) return;

                    if (workGetLikeTeacherRemove.getResponse().isSuccess()) {
                        new WorkGetReservationDetail(rIdx).start();
                    } else
                        ToastMgr.getInstance(MyReservationDatailActivity.this).toast(workGetLikeTeacherRemove.getResponse().getMessage());
                }
            } else if (work instanceof WorkGetScorePreview) {
                if (state == State.Stop) {
                    WorkGetScorePreview workGetScorePreview = (WorkGetScorePreview) work;

                    if (workGetScorePreview.getResponse().getCode() != 200) return;

                    if (workGetScorePreview.getResponse().isSuccess()) {
                        // Not shown yet: the viewer needs both these pages and the painting
                        // result, so a WorkGetPainting with "MARK" is started here.
                        previewReslist = workGetScorePreview.getResponse().getData().getList();
                        new WorkGetPainting(rIdx, "MARK").start();
                    } else
                        ToastMgr.getInstance(MyReservationDatailActivity.this).toast(workGetScorePreview.getResponse().getMessage());
                }
            } else if (work instanceof WorkGetPainting) {
                if (state == State.Stop) {
                    WorkGetPainting workGetPainting = (WorkGetPainting) work;
                    if (workGetPainting.getResponse().getCode() != 200) return;

                    if (workGetPainting.getResponse().isSuccess()) {

                        // An open viewer takes precedence, and the new painting result is dropped
                        // instead of opening a second one.
                        if (popupScorePreView != null && popupScorePreView.isShowing()) { // 현재 곡보기창이 떠있으면
                            return;
                        } else {
                            // Takes the pages from the preceding preview result and the title from
                            // data.
                            popupScorePreView = new PopupScorePreView(MyReservationDatailActivity.this, data.getSbmTitle(), previewReslist, workGetPainting, "",null);
                            popupScorePreView.show();
                        }
                    } else
                        ToastMgr.getInstance(MyReservationDatailActivity.this).toast(workGetPainting.getResponse().getMessage());
                }
            } else if (work instanceof WorkGetStudentVideo) {
                if (state == State.Stop) {
                    WorkGetStudentVideo workGetStudentVideo = (WorkGetStudentVideo) work;
                    if (workGetStudentVideo.getResponse().isSuccess()) {

                        List<GetVideoItemRes.Data> datas = workGetStudentVideo.getResponse().getData();
                        // A null or empty list opens nothing.
                        if (datas != null && !datas.isEmpty()) {
                            if (datas.size() == 1) { // 데이터가 한개면
                                // A single video skips the list and plays at once with its media
                                // URL.
                                Intent intent = new Intent(MyReservationDatailActivity.this, VideoClassActivity.class);
                                intent.putExtra("url", datas.get(0).getMediaUrl());
                                intent.putExtra("ridx", rIdx);
                                intent.putExtra("sbmIdx", sbmIdx);
                                startActivity(intent);
                            } else {
                                // Two or more videos are offered in a list popup that carries the
                                // same ids.
                                VideoListPop videoListPop = new VideoListPop(MyReservationDatailActivity.this, datas, rIdx, sbmIdx);
                                videoListPop.show();
                            }

                        }
                    }
                }
            }
        }
    };
    /**
     * Milliseconds from a fixed cutoff to the lesson end, as computed by init. The recording entry
     * needs it to be zero or more. The String locals named dt in setContent are separate
     * variables.
     */
    long dt = 0;

    /**
     * Measures from rTimeEnd how long ago the lesson ended, keeps the evaluation link active only
     * for a limited time, and stores videoValid and dt for setContent. It runs on every detail
     * response, so the evaluation handler is attached again each time.
     */
    private void init() {

        TextView tvEvaluation = (TextView) findViewById(R.id.tvEvaluation);

        // rTimeEnd must match this pattern. The current time is formatted and parsed back with it,
        // so both dates lose their milliseconds.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = sdfDate.format(new Date(System.currentTimeMillis()));

        // Stays 0 if parsing fails, which leaves the evaluation link enabled; videoValid and dt
        // then keep their earlier values.
        long diffDay = 0;

        try {
            Date endDate = sdfDate.parse(data.getrTimeEnd());
            Date date1 = sdfDate.parse(currentTime);
            SimpleDateFormat fixdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date FixDate = fixdate.parse("2019-09-02 00:00:00");

            // Worked example, ignoring any shift from convertUTCToLocalTime: an end one day ago
            // gives diff -2 days and diffDay = -2 + 1 = -1, so the link stays enabled. An end 4.5
            // days ago gives diff 1.5 days, which truncates to 1, so diffDay is 2 and the link is
            // greyed. Division truncates toward zero, so the link works until diff reaches one
            // full day.
            long diff = (date1.getTime() - DeviceMgr.convertUTCToLocalTime(endDate.getTime() + 86400000L * 3));
            // Same arithmetic with 14 days: an end ten days ago gives -4 days, so videoValid /
            // 86400000 + 1 = -3 and recordings may show.
            long diffTime = (date1.getTime() - DeviceMgr.convertUTCToLocalTime(endDate.getTime() + 86400000L * 14));
            dt = (endDate.getTime() - FixDate.getTime());

            videoValid = diffTime;
            diffDay = (diff / 86400000L) + 1;

        } catch (Exception e) {
        }

        // A diffDay above 1 greys the label and attaches no click listener.
        if (diffDay > 1) {
            tvEvaluation.setTextColor(Color.GRAY);
        } else {
            tvEvaluation.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Passes what the confirm screen needs. The profile thumbnail falls back to an
                    // empty string when the URL object or its thumb is null.
                    Intent intent = new Intent(MyReservationDatailActivity.this, LessonConfirmActivity.class);

                    intent.putExtra("rIdx", rIdx);
                    intent.putExtra("tIdx", data.gettIdx());
                    intent.putExtra("usProfileImgUrl", data.gettUsProfileImgUrl() == null || data.gettUsProfileImgUrl().getThumb() == null ? "" : data.gettUsProfileImgUrl().getThumb());

                    intent.putExtra("rDuration", data.getrDuration());
                    intent.putExtra("uName", data.gettUName());
                    intent.putExtra("sbmTitle", data.getSbmTitle());
                    intent.putExtra("sbmIdx", data.getSbmIdx());
                    intent.putExtra("ccCode", data.getCcCode());

                    Calendar cal = null;
                    // rTimeStart is cut at fixed positions, so it must look like yyyy-MM-dd HH:mm
                    // or be longer. Seconds are ignored, and the month is reduced by one because
                    // GregorianCalendar months start at zero. The calendar uses the device's
                    // default time zone before DeviceMgr.convertUTCToLocalTime is applied.
                    cal = new GregorianCalendar(
                            Integer.valueOf(data.getrTimeStart().substring(0, 4)),
                            Integer.valueOf(data.getrTimeStart().substring(5,7))-1,
                            Integer.valueOf(data.getrTimeStart().substring(8,10)),
                            Integer.valueOf(data.getrTimeStart().substring(11,13)),
                            Integer.valueOf(data.getrTimeStart().substring(14,16)));
                    // Sent as epoch milliseconds, whereas the reschedule intent below carries the
                    // raw string.
                    intent.putExtra("rTimeStart", DeviceMgr.convertUTCToLocalTime(cal.getTimeInMillis()));

                    startActivity(intent);

                }
            });
        }

    }

    /**
     * Rebuilds the tag chips from scratch. removeAllViews prevents duplicates when a review
     * arrives again after a refresh. An empty list leaves the layout empty.
     */
    private void initFlowLayout(ArrayList<GetReviewRes.tag> tag) {

        FlowLayout flowLayout = (FlowLayout) findViewById(R.id.flowLayout_select);
        flowLayout.removeAllViews();

        for (int i = 0; i < tag.size(); i++) {

            // One chip per tag, inflated without a parent and showing getCdNameZhCn.
            View view = getLayoutInflater().inflate(R.layout.flow_layout_item, null);
            TextView tv_flow_item_name = (TextView) view.findViewById(R.id.tv_flow_item_name);

            tv_flow_item_name.setText(tag.get(i).getCdNameZhCn());
            tv_flow_item_name.setTextColor(this.getResources().getColor(R.color.login_intro_btn));

            flowLayout.addView(view);
        }
    }

    /**
     * Fills every section from data and attaches handlers. The status decides what is offered:
     * COMPLETE, FAIL, MISS and CANCEL hide cancelling and memo editing, and recordings need
     * COMPLETE or FAIL plus the time windows from init.
     */
    private void setContent() {

        TopTitleBarView topTitle = (TopTitleBarView) findViewById(R.id.topTitleBarView);
        topTitle.setBtnDoneText(getString(R.string.my_reservationdetail_cancle_btn));
        topTitle.setBtnDoneOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Cancelling needs at least three whole hours before the start. 179 minutes left
                // gives 179 / 60 = 2, so a toast is shown; 180 gives 3, so PopupCancel opens. A
                // start already past gives a negative count and is refused.
                long cancelTime = DeviceMgr.convertUTCToLocalTime(new GregorianCalendar(
                        Integer.valueOf(data.getrTimeStart().substring(0, 4)),
                        Integer.valueOf(data.getrTimeStart().substring(5,7))-1,
                        Integer.valueOf(data.getrTimeStart().substring(8,10)),
                        Integer.valueOf(data.getrTimeStart().substring(11,13)),
                        Integer.valueOf(data.getrTimeStart().substring(14,16))).getTime().getTime()) - System.currentTimeMillis();
                if ((cancelTime / 60000L / 60) >= 3) { // 취소시작시간
                    PopupCancel pop = new PopupCancel(MyReservationDatailActivity.this, rIdx);
                    pop.show();
                } else {
                    ToastMgr.getInstance(MyReservationDatailActivity.this).toast(getString(R.string.my_reservationlist_cancel_fail));
                }
            }
        });

        TextView tvState = (TextView) findViewById(R.id.tvState);
        // equals is called on getRsStatus, so the status must be non-null here and in every later
        // status check.
        if (data.getRsStatus().equals("COMPLETE")
                || data.getRsStatus().equals("FAIL")
                || data.getRsStatus().equals("MISS")
                || data.getRsStatus().equals("CANCEL")) {
            topTitle.setBtnDoneShow(View.GONE);
            findViewById(R.id.tvMemoEdit).setVisibility(View.GONE);

        } else {

            // For active reservations, the cancel button shows and tvState gets the reschedule
            // handler before the view is set to GONE.
            topTitle.setBtnDoneShow(View.VISIBLE);
            tvState.setText(getString(R.string.my_reservationlist_list_type0));
            tvState.setTextColor(getResources().getColor(R.color.home_bookingtab_time_nor));
            tvState.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    long cancelTime = DeviceMgr.convertUTCToLocalTime(new GregorianCalendar(
                            Integer.valueOf(data.getrTimeStart().substring(0, 4)),
                            Integer.valueOf(data.getrTimeStart().substring(5,7))-1,
                            Integer.valueOf(data.getrTimeStart().substring(8,10)),
                            Integer.valueOf(data.getrTimeStart().substring(11,13)),
                            Integer.valueOf(data.getrTimeStart().substring(14,16))).getTime().getTime()) - System.currentTimeMillis();
                    // Rescheduling uses the same three-hour rule and opens BookingActivity in
                    // scheduleChange mode with this reservation's fields.
                    if ((cancelTime / 60000L / 60) >= 3) { // 취소시작시간

                        Intent intent = new Intent(MyReservationDatailActivity.this, BookingActivity.class);

                        intent.putExtra("scheduleChange", true);

                        intent.putExtra("rIdx", rIdx);
                        intent.putExtra("ccCode", data.getCcCode());

                        // 곡idx
                        intent.putExtra("sbmIdx", data.getSbmIdx());
                        intent.putExtra("scoreName", data.getSbmTitle());

                        intent.putExtra("tIdx", data.gettIdx());
                        intent.putExtra("tUsProfileImg", data.gettUsProfileImgUrl() == null || data.gettUsProfileImgUrl().getThumb() == null ? "" : data.gettUsProfileImgUrl().getThumb());
                        intent.putExtra("tuName", data.gettUName());
                        intent.putExtra("rRequestMemo", data.getrRequestMemo());

                        intent.putExtra("rTimeStart", data.getrTimeStart());

                        startActivity(intent);
                    } else {
                        ToastMgr.getInstance(MyReservationDatailActivity.this).toast(getString(R.string.my_reservationlist_cancel_fail));
                    }
                }
            });
            // Although hidden, tvState still gets its text and colour from the status chain
            // further down.
            tvState.setVisibility(View.GONE);
        }

        ImageLoaderMgr bitmapManager = ImageLoaderMgr
                .getInstance(BaseApplication.getContext());

        // Shows the lesson start, converted like the other times and formatted as yyyy.MM.dd
        // HH:mm.
        if (data.getrTimeStart() != null) {
            // 등록날자
            TextView tvRDate = (TextView) findViewById(R.id.tvRDate);

            Calendar cal = null;
            cal = new GregorianCalendar(
                    Integer.valueOf(data.getrTimeStart().substring(0, 4)),
                    Integer.valueOf(data.getrTimeStart().substring(5,7))-1,
                    Integer.valueOf(data.getrTimeStart().substring(8,10)),
                    Integer.valueOf(data.getrTimeStart().substring(11,13)),
                    Integer.valueOf(data.getrTimeStart().substring(14,16)));
            Date date = new Date(DeviceMgr.convertUTCToLocalTime(cal.getTimeInMillis()));

            SimpleDateFormat salesFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String dt = salesFormat.format(date);

            tvRDate.setText(getString(R.string.my_reservationdetail_regist_date) + " " + dt);
        }

        TextView tvCDate = (TextView) findViewById(R.id.tvCDate);


        // A cancelled reservation with a cancel time shows that time. Otherwise rDtRegist is shown
        // with the class-date label, and with neither, tvCDate keeps its layout text.
        if (data.getRsStatus().equals("CANCEL") && data.getrDtCancel() != null) {

            Calendar cal = null;
            cal = new GregorianCalendar(
                    Integer.valueOf(data.getrDtCancel().substring(0, 4)),
                    Integer.valueOf(data.getrDtCancel().substring(5,7))-1,
                    Integer.valueOf(data.getrDtCancel().substring(8,10)),
                    Integer.valueOf(data.getrDtCancel().substring(11,13)),
                    Integer.valueOf(data.getrDtCancel().substring(14,16)));
            Date date = new Date(DeviceMgr.convertUTCToLocalTime(cal.getTimeInMillis()));

            SimpleDateFormat salesFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String dt = salesFormat.format(date);

            tvCDate.setText(getString(R.string.my_reservationdetail_cancel_date) + " " + dt);

        } else if (data.getrDtRegist() != null) {

            Calendar cal = null;
            cal = new GregorianCalendar(
                    Integer.valueOf(data.getrDtRegist().substring(0, 4)),
                    Integer.valueOf(data.getrDtRegist().substring(5,7))-1,
                    Integer.valueOf(data.getrDtRegist().substring(8,10)),
                    Integer.valueOf(data.getrDtRegist().substring(11,13)),
                    Integer.valueOf(data.getrDtRegist().substring(14,16)));
            Date date = new Date(DeviceMgr.convertUTCToLocalTime(cal.getTimeInMillis()));

            SimpleDateFormat salesFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String dt = salesFormat.format(date);

            tvCDate.setText(getString(R.string.my_reservationdetail_class_date) + " " + dt);

        }

        // 곡명
        TextView tvScoreName = (TextView) findViewById(R.id.tvScoreName);
        tvScoreName.setText(data.getSbmTitle());

        // 수업종류
        if (data.getCcCode() != null) {

            String result = "";
            int resultImg = 0;

            // Each of seven course codes picks a label string and an icon. Any other code leaves
            // result empty and resultImg 0, and setBackgroundResource(0) clears the icon.
            if ("10000".equals(data.getCcCode()))

            {
                result = getString(R.string.my_buylist_part1_type1_1);
                resultImg = R.drawable.pu_icon;
            } else if ("10001".equals(data.getCcCode())) {
                result = getString(R.string.my_buylist_part1_type1_2);
                resultImg = R.drawable.pu_icon;
            } else if ("10002".equals(data.getCcCode())) {
                result = getString(R.string.my_buylist_part1_type1_1);
                resultImg = R.drawable.gao_icon;
            } else if ("10003".equals(data.getCcCode())) {
                result = getString(R.string.my_buylist_part1_type1_2);
                resultImg = R.drawable.gao_icon;
            } else if ("10004".equals(data.getCcCode())) {
                result = getString(R.string.my_buylist_part1_type3_1);
                resultImg = R.drawable.kao_icon;
            } else if ("10005".equals(data.getCcCode())) {
                result = getString(R.string.my_buylist_part1_type3_2);
                resultImg = R.drawable.kao_icon;
            } else if ("10006".equals(data.getCcCode())) {
                result = getString(R.string.my_buylist_part1_type3_3);
                resultImg = R.drawable.kao_icon;
            }

            ImageView ivClass = (ImageView) findViewById(R.id.ivClass);
            ivClass.setBackgroundResource(resultImg);

            TextView tvClass = (TextView) findViewById(R.id.tvClass);
            tvClass.setText(result);
        }

        findViewById(R.id.llScore).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Starts the two-step score fetch. The viewer opens only after WorkGetScorePreview
                // and then WorkGetPainting both succeed in the listener.
                new WorkGetScorePreview(data.getSbmTitle(), data.getSbmIdx(), data.getrIdx()).start();

            }
        });

        findViewById(R.id.tv_replace).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                long cancelTime = DeviceMgr.convertUTCToLocalTime(new GregorianCalendar(
                        Integer.valueOf(data.getrTimeStart().substring(0, 4)),
                        Integer.valueOf(data.getrTimeStart().substring(5,7))-1,
                        Integer.valueOf(data.getrTimeStart().substring(8,10)),
                        Integer.valueOf(data.getrTimeStart().substring(11,13)),
                        Integer.valueOf(data.getrTimeStart().substring(14,16)))
                        .getTime().getTime()) - System.currentTimeMillis();
                // Replacing the score needs at least 15 whole minutes before the start; 14 minutes
                // 59 seconds truncates to 14 and is refused.
                if ((cancelTime / 60000L) >= 15) { // 교체 시작 시간

                    Intent intent = new Intent(MyReservationDatailActivity.this, PopupScoreSelect.class);
                    intent.putExtra("replaceScore", true);
                    intent.putExtra("rIdx", rIdx);

                    startActivity(intent);

                } else {
                    ToastMgr.getInstance(MyReservationDatailActivity.this).toast(getString(R.string.my_reservationlist_replace_fail));
                }
            }
        });

        // Without a thumbnail URL, the image view keeps what the layout set.
        if (data.gettUsProfileImgUrl() != null && data.gettUsProfileImgUrl().getThumb() != null) {
            ImageView tUserImage = (ImageView) findViewById(R.id.ivTUser);
            bitmapManager.DisplayImageRound(data.gettUsProfileImgUrl().getThumb(), tUserImage, R.drawable.avatar1);
        }

        TextView tvTName = (TextView) findViewById(R.id.tvTName);
        tvTName.setText(data.gettUName());

        View llLike = findViewById(R.id.llLike);
        ImageView iv_like = (ImageView) findViewById(R.id.ivLike);
        TextView tvLike = (TextView) findViewById(R.id.tvLike);
        // ltIdx is the id of the like record: null means the teacher is not liked, and its value
        // is what removal sends.
        if (data.getLtIdx() == null) {
            iv_like.setSelected(false);
            tvLike.setText(getString(R.string.my_reservationdetail_like_unteacher));
        } else {
            iv_like.setSelected(true);
            tvLike.setText(getString(R.string.my_reservationdetail_like_teacher));
        }

        llLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (data.getLtIdx() == null) { // 단골아님

                    // Adding a like sends the student id sIdx from the MyProfile preferences and
                    // the teacher id. The listener then refetches, so the icon and label flip.
                    new WorkGetLikeTeacherAdd(PreferenceMgr.getInstance(MyReservationDatailActivity.this, PreferenceMgr.PrefName.MyProfile).getString("sIdx"),
                            data.gettIdx(), null).start();

                } else { // 단골

                    new WorkGetLikeTeacherRemove(data.getLtIdx(), PreferenceMgr.getInstance(MyReservationDatailActivity.this, PreferenceMgr.PrefName.MyProfile).getString("sIdx")).start();
                }

            }
        });

        TextView tvMyclassCount = (TextView) findViewById(R.id.tvMyClassCount);
        tvMyclassCount.setText(getString(R.string.my_reservationdetail_myclass_count)
                + " "
                + String.format(getString(R.string.my_reservationdetail_myclass_count_number),
                data.getMyClass()));

        // recording entry is offered only for COMPLETE and FAIL lessons
        boolean flag = true;
        if (data.getLatestDtLesson() != null) {
            TextView tvMyclassDate = (TextView) findViewById(R.id.tvMyClassDate);

            Calendar cal = null;
            cal = new GregorianCalendar(
                    Integer.valueOf(data.getLatestDtLesson().substring(0, 4)),
                    Integer.valueOf(data.getLatestDtLesson().substring(5,7))-1,
                    Integer.valueOf(data.getLatestDtLesson().substring(8,10)),
                    Integer.valueOf(data.getLatestDtLesson().substring(11,13)),
                    Integer.valueOf(data.getLatestDtLesson().substring(14,16)));
            Date date = new Date(DeviceMgr.convertUTCToLocalTime(cal.getTimeInMillis()));

            // Formatted without separators, so fixed substrings can take out year (0-4), month
            // (4-6), day (6-8), hour (8-10) and minute (10-12). These are then joined with
            // localized unit strings.
            SimpleDateFormat salesFormat = new SimpleDateFormat("yyyyMMddHHmm");
            String formatted = salesFormat.format(date);

            String year = formatted.substring(0, 4);
            String month = formatted.substring(4, 6);
            String day = formatted.substring(6, 8);

            String HH = formatted.substring(8, 10);
            String mm = formatted.substring(10, 12);

            String dd = year + getString(R.string.my_teacher_info3_1) + month + getString(R.string.my_teacher_info3_2)
                    + day + getString(R.string.my_teacher_info3_3) + " "
                    + HH + ": " + mm;

            tvMyclassDate.setText(getString(R.string.my_reservationdetail_myclass_date) + dd);
        }


        // edit
        TextView tvMemoEdit = (TextView) findViewById(R.id.tvMemoEdit);
        tvMemoEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                PopupEdit pe = new PopupEdit(MyReservationDatailActivity.this, data.getrIdx());
                pe.show();
            }
        });

        // A non-empty amCode in the profile hides memo editing even for active reservations.
        String amCode = PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile).getString("amCode");
        if (amCode != null && amCode.length() > 0) {
            tvMemoEdit.setVisibility(View.GONE);
        }

        TextView tvMemo = (TextView) findViewById(R.id.tvMemo);
        tvMemo.setText(data.getrRequestMemo());


        ArrayList<GetReservationDetailRes.rRequestMemoUrl> getrRequestMemoUrl = data.getrRequestMemoUrl();
        if (getrRequestMemoUrl != null && !getrRequestMemoUrl.isEmpty()) {
            View iv_pop = findViewById(R.id.iv_pop);
            iv_pop.setVisibility(View.VISIBLE);

            // Each memo image URL is wrapped as a preview page with only its large URL set, so
            // PopupScorePreView shows the attachments like score pages, with no painting data.
            final ArrayList<GetScorePreviewRes.list> list = new ArrayList<>();
            GetScorePreviewRes.list temp;
            for (GetReservationDetailRes.rRequestMemoUrl memoUrl : getrRequestMemoUrl) {
                temp = new GetScorePreviewRes.list();
                GetScorePreviewRes.sbiFileNameUrl sbiFileNameUrl = new GetScorePreviewRes.sbiFileNameUrl();
                sbiFileNameUrl.setLarge(memoUrl.getScmu_url());
                temp.setSbiFileNameUrl(sbiFileNameUrl);
                list.add(temp);
            }

            iv_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupScorePreView poppreselist = new PopupScorePreView(MyReservationDatailActivity.this, "", list, null, "",null);
                    poppreselist.show();
                }
            });
        }

        View llCancel = findViewById(R.id.llCancel);
        // The cancel block appears whenever a cancel time exists, whatever the status. An empty
        // cancel memo leaves tvCancel's layout text.
        if (data.getrDtCancel() != null && data.getrDtCancel().length() > 0) {

            llCancel.setVisibility(View.VISIBLE);

            TextView tvCancel = (TextView) findViewById(R.id.tvCancel);
            if (data.getrCancelMemo() != null && data.getrCancelMemo().length() > 0) {
                tvCancel.setText(data.getrCancelMemo());
            }

        } else {
            llCancel.setVisibility(View.GONE);
        }

        // A finished lesson without a student review shows llSNotFound. A teacher review index
        // starts WorkGetReview, and its result fills llEvaluate through setReView.
        if ((data.getRsStatus().equals("COMPLETE") ||
                data.getRsStatus().equals("FAIL")) && data.getrReviewIdxByS() == null) {
            findViewById(R.id.llSNotFound).setVisibility(View.VISIBLE);
        }

        if ((data.getRsStatus().equals("COMPLETE") ||
                data.getRsStatus().equals("FAIL"))
                && (data.getrReviewIdxByT() != null && data.getrReviewIdxByT().length() > 0)) {
            new WorkGetReview(rIdx).start();
        }

        if (data.getRsStatus().equals("MISS")) {
            TextView tvMiss = (TextView) findViewById(R.id.tvMiss);
            tvMiss.setVisibility(View.VISIBLE);
        }

        // Sets the label and colour for each status and clears flag for every status except
        // COMPLETE and FAIL. Unknown statuses only get the waiting colour.
        if (data.getRsStatus().equals("COMPLETE")) {
            tvState.setText(getString(R.string.my_reservationlist_list_type4));
            tvState.setTextColor(getResources().getColor(R.color.reservation_list_c_text_bg));
        } else if (data.getRsStatus().equals("FAIL")) {
            tvState.setText(getString(R.string.my_reservationlist_list_type5));
            tvState.setTextColor(getResources().getColor(R.color.bottombar_nor));
        } else if (data.getRsStatus().equals("MISS")) {
            tvState.setText(getString(R.string.my_reservationlist_list_type6));
            tvState.setTextColor(getResources().getColor(R.color.bottombar_nor));
            flag = false;
        } else if (data.getRsStatus().equals("CANCEL")) {
            tvState.setText(getString(R.string.my_reservationlist_list_type3));
            tvState.setTextColor(getResources().getColor(R.color.bottombar_nor));
            // Cancelled reservations also hide the teacher block.
            findViewById(R.id.llTeacher).setVisibility(View.GONE);
            flag = false;
        } else if (data.getRsStatus().equals("NOTASSIGNED") || data.getRsStatus().equals("WAITING")) {
            tvState.setText(getString(R.string.my_reservationlist_list_type7));
            tvState.setTextColor(getResources().getColor(R.color.reservation_list_w_text_bg));
            flag = false;
        } else if (data.getRsStatus().equals("SSTANDBY")
                || data.getRsStatus().equals("TSTANDBY")
                || data.getRsStatus().equals("STANDBY")) {
            tvState.setText(getString(R.string.my_reservationlist_list_type8));
            tvState.setTextColor(getResources().getColor(R.color.reservation_list_w_text_bg));
            flag = false;
        } else if (data.getRsStatus().equals("RUNNING")) {
            tvState.setText(getString(R.string.my_reservationlist_list_type9));
            tvState.setTextColor(getResources().getColor(R.color.reservation_list_w_text_bg));
            flag = false;
        } else if (data.getRsStatus().equals("SEND")
                || data.getRsStatus().equals("TEND")) {
            tvState.setText(getString(R.string.my_reservationlist_list_type10));
            tvState.setTextColor(getResources().getColor(R.color.reservation_list_w_text_bg));
            flag = false;
        } else {
            tvState.setTextColor(getResources().getColor(R.color.reservation_list_w_text_bg));
            flag = false;
        }



        View llRecoding = findViewById(R.id.llRecoding);
        // All three conditions must hold: inside the recording window, finished as COMPLETE or
        // FAIL, and dt not negative. If init never parsed successfully, videoValid and dt are 0,
        // which gives 0 + 1 = 1 and passes the first and third checks.
        if (videoValid / 86400000L + 1 <= 1 && flag && dt >= 0) {
            llRecoding.setVisibility(View.VISIBLE);
            llRecoding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only a payer preference of exactly "true" fetches the videos. Any other
                    // value, including null, shows the purchase prompt.
                    if ("true".equals(PreferenceMgr.getInstance(MyReservationDatailActivity.this, PreferenceMgr.PrefName.MyProfile).getString("payer"))) {
                        new WorkGetStudentVideo(rIdx).start();
                    } else {
                        // Confirming switches HomeActivity to its buy page when that screen
                        // exists, dismisses the prompt and closes this screen.
                        pop = new PopupConfirmCancel(context, null, "", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (HomeActivity.context != null) {
                                    ((HomeActivity) HomeActivity.context).setBuyPage();
                                }
                                pop.dismiss();

                                MyReservationDatailActivity.this.finish();

                            }
                        });
                        pop.show();
                    }
                }
            });
        } else {
            llRecoding.setVisibility(View.GONE);
        }

        String evaluationMessage = data.getEvaluationMessage();
        String vote = data.getVote();

        View ll_main_teacher = findViewById(R.id.ll_main_teacher);

        // The main teacher block hides only when both evaluationMessage and vote are null; a
        // missing vote alone is shown as zero stars.
        if (evaluationMessage == null && vote == null) {
            ll_main_teacher.setVisibility(View.GONE);
        } else {
            TextView tv_main_teacher = (TextView) findViewById(R.id.tv_main_teacher);
            TextView tv_content = (TextView) findViewById(R.id.tv_content);

            tv_content.setText(evaluationMessage);
            tv_main_teacher.setText(getString(R.string.main_teacher) + data.getMainTeacherName());

            if (vote == null)
                vote = "0";

            ((RatingBar) findViewById(R.id.rb_m_teacher)).setRating(Float.valueOf(vote));
        }
    }

    /**
     * Shows the teacher's review: five rating strings, each of which must parse as a float, the
     * comment, and the tag chips. The parameter hides the data field inside this method.
     */
    private void setReView(GetReviewRes.data data) {

        findViewById(R.id.llEvaluate).setVisibility(View.VISIBLE);

        ((RatingBar) findViewById(R.id.rbEvaluate1)).setRating(Float.valueOf(data.getRvRate0()));
        ((RatingBar) findViewById(R.id.rbEvaluate2)).setRating(Float.valueOf(data.getRvRate1()));
        ((RatingBar) findViewById(R.id.rbEvaluate3)).setRating(Float.valueOf(data.getRvRate2()));
        ((RatingBar) findViewById(R.id.rbEvaluate4)).setRating(Float.valueOf(data.getRvRate3()));
        ((RatingBar) findViewById(R.id.rbEvaluate5)).setRating(Float.valueOf(data.getRvRate4()));
        ((TextView) findViewById(R.id.tvEvaluate)).setText(data.getRvComment());

        initFlowLayout(data.getTag());
    }

    /**
     * Only sets the layout and reads the extras. Loading starts in onStart, so the views stay
     * unfilled until the first detail response.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reservationdetail);
        context = this;
        rIdx = getIntent().getStringExtra("rIdx");
        sbmIdx = getIntent().getStringExtra("sbmIdx");
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        context = null;
    }

    /**
     * The listener is registered before the fetch starts. Because onStart runs each time the
     * screen comes back to the front, the detail is also reloaded after returning from
     * BookingActivity, PopupScoreSelect or the lesson confirm screen.
     */
    @Override
    public void onStart() {

        super.onStart();
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
        new WorkGetReservationDetail(rIdx).start();
    }

    /**
     * Unregisters the listener; the next onStart fetches the detail again anyway.
     */
    @Override
    public void onStop() {

        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

    /**
     * Forwards a page index to the score viewer. popupScorePreView is assigned only after a
     * successful painting result, so this must not be called before one.
     */
    public void setPageChage(int position) {
        popupScorePreView.setPageChage(position);
    }
}
