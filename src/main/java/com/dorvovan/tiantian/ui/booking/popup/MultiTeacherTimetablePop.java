/*
 * Shows a dialog in which the user picks one available time slot from a teacher's timetable for a
 * given date. The constructor lays out a horizontally paged RecyclerView, then posts a
 * "schedule/availableTime" request with tsType MULTI. A non-empty response goes to setRv, which
 * turns each UTC time into local time, drops slots before a cutoff and installs normalAdapter. The
 * adapter greys out slots less than 10 hours away and ignores taps on them. A tap on any other
 * slot writes selectTime and year/month/day back into the dialog, and the confirm button hands
 * those values to MultiBookingSettingsActivity.
 */
package com.dorvovan.tiantian.ui.booking.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alveto.net.Api;
import com.dorvovan.tiantian.framework.protocols.GetAvailableTimeRes;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.StringUtils;
import com.dorvovan.tiantian.framework.utils.TimeUtils;
import com.dorvovan.tiantian.ui.booking.activities.MultiBookingActivity;
import com.dorvovan.tiantian.ui.booking.activities.MultiBookingSettingsActivity;
import com.dorvovan.tiantian.ui.common.layoutManager.HorizontalPageLayoutManager;
import com.dorvovan.tiantian.ui.common.layoutManager.PagingScrollHelper;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import k.a.b.a;
import k.a.b.f_2;
import k.a.b.i_2;

public class MultiTeacherTimetablePop extends Dialog {

    private final RecyclerView rv;
    private final PagingScrollHelper scrollHelper;

    private int year;
    private int month;
    private int day;
    /**
     * The date in "yyyy-MM-dd" form. It is put in front of each UTC time string before conversion,
     * and is sent as rDate.
     */
    private String selectDate;
    /**
     * The local "HH:mm" text of the tapped slot. While it is empty or null, the confirm button
     * does nothing.
     */
    private String selectTime;
    private TextView temTv;
    private normalAdapter dAdapter;
    private String tIdx;
    /**
     * Package-private. When it equals "10023", setRv uses a 30-minute cutoff; for any other value,
     * including null, the cutoff is 3 hours.
     */
    String amCode;

    /**
     * tuName is only passed on to setSelectTime on confirm. year/month/day are the defaults that
     * stay in place until a slot is tapped.
     */
    public MultiTeacherTimetablePop(@NonNull Context context, String tIdx, String tuName, String selectDate, int year, int month, int day) {
        super(context, R.style.Theme_Transparent);
        // FLAG_DIM_BEHIND together with dimAmount 0.5 darkens the screen behind the dialog to half
        // brightness.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.popup_multi_teacher_timetable);

        this.selectDate = selectDate;
        this.year = year;
        this.month = month;
        this.day = day;

        //时间列表
        rv = findViewById(R.id.rv);
        // updateLayoutManger is called after setLayoutManager, so the paged manager is already
        // installed when it runs.
        scrollHelper = new PagingScrollHelper();
        HorizontalPageLayoutManager manager = new HorizontalPageLayoutManager(3, 4);
        scrollHelper.setUpRecycleView(rv);
        rv.setLayoutManager(manager);
        scrollHelper.updateLayoutManger();
        scrollHelper.scrollToPosition(0);
        rv.setHorizontalScrollBarEnabled(true);

        findViewById(R.id.iv_c).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.iv_d).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm works only after a slot has been tapped. It writes into the activity
                // held in the static MultiBookingSettingsActivity.context and then finishes the
                // host, so the constructor's context must be a MultiBookingActivity or the cast
                // throws.
                if (!StringUtils.isEmpty(selectTime)) {
                    ((MultiBookingSettingsActivity) MultiBookingSettingsActivity.context).setSelectTime(year, month, day, selectTime,tIdx,tuName);
                    dismiss();
                    ((MultiBookingActivity) context).finish();
                }
            }
        });

        // The request is asynchronous. The grid stays empty until onSuccess runs, and it stays
        // empty for a null or empty list.
        i_2 request = Api.Post("schedule/availableTime");

        request.a("tIdx", tIdx);
        request.a("tsType", "MULTI");
        request.a("rDate", selectDate);

        request.a(new f_2<GetAvailableTimeRes>() {
            @Override
            public void onSuccess(a<GetAvailableTimeRes> response) {
                // Each entry is a UTC time string. It is later joined to selectDate with a space
                // and handed to DeviceMgr.utcToLocal.
                List<String> availableTime = response.c.getData().getAvailableTime();
                if(availableTime!=null && !availableTime.isEmpty()){
                    setRv(availableTime);
                }
            }
        });

    }

    /**
     * Moves the date afterDay days from now and stores the result in selectDate and in
     * year/month/day. Calendar.add rolls over month and year ends, so one day after the last day
     * of a month lands on the 1st of the next month.
     */
    private void setDate(int afterDay) {

        //현재 년월일
        Date dateCurrent = new Date();
        //년월일 처리를 위한 객체 가져오기
        Calendar calendar = new GregorianCalendar();
        //객체에 현재 Date저장
        calendar.setTime(dateCurrent);
        //다음날 설정
        calendar.add(Calendar.DAY_OF_MONTH, afterDay);
        //날짜 변경
        dateCurrent = calendar.getTime();

        //년월일 출력
        selectDate = new SimpleDateFormat("yyyy-MM-dd").format(dateCurrent);

        year = Integer.parseInt(new SimpleDateFormat("yyyy").format(dateCurrent));
        // The "M" pattern gives a 1-based month with no padding, so month is stored 1-based here,
        // unlike Calendar.MONTH.
        month = Integer.parseInt(new SimpleDateFormat("M").format(dateCurrent));
        day = Integer.parseInt(new SimpleDateFormat("dd").format(dateCurrent));


    }

    /**
     * 시간설정
     * @param list
     */
    private void setRv(List<String> list) {
         // The cutoff is now plus 3 hours, or plus 30 minutes for amCode "10023". For example, at
         // 14:00 the cutoff is 17:00: a slot at 16:30 local is removed and one at 17:00 is kept,
         // because the test is strictly less-than.
         Calendar cal = Calendar.getInstance();

        //여기서 시간설정
        if (amCode != null && "10023".equals(amCode)) {
            cal.add(Calendar.MINUTE, 30);
        } else {
            cal.add(Calendar.HOUR_OF_DAY, 3);
        }

        //Utc를 지역 시간으로 변환 리스트
        for (int i = list.size() - 1; i >= 0; i--) {
            String localDate = DeviceMgr.utcToLocal(selectDate + " " + list.get(i));
            String[] split = localDate.split(" ");

            // This assumes the local string has the form "<y-M-d> <HH:mm...>", with a two-digit
            // hour at positions 0–1 and minutes at 3–4. For example, "09:30" gives h=9 and m=30.
            int h = Integer.parseInt(split[1].substring(0, 2));
            int m = Integer.parseInt(split[1].substring(3, 5));

            String[] ymd = split[0].split("-");
            // GregorianCalendar months are 0-based, so the parsed 1-based month has 1 subtracted.
            Date beDate = new GregorianCalendar(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]), h, m).getTime();
            if (beDate.getTime() < cal.getTimeInMillis()) {
                list.remove(i);
            }

        }
        // The adapter gets the same list object that was filtered in place. Scrolling back to
        // position 0 shows the first page.
        dAdapter = new normalAdapter(list);
        rv.setAdapter(dAdapter);
        scrollHelper.scrollToPosition(0);

    }

    //리스트 어탭터
    private class normalAdapter extends RecyclerView.Adapter<normalAdapter.ViewHolder> {

        private final MultiTeacherTimetablePop getOuter() {
            return MultiTeacherTimetablePop.this;
        }
        private List<String> list;
        private TextView chTime;

        normalAdapter(List<String> details) {
            this.list = details;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            String localDate = DeviceMgr.utcToLocal(selectDate + " " + list.get(position));
            String[] split = localDate.split(" ");

            // The duration is measured from TimeUtils.newDate() to the slot's local time. The
            // integer divisions truncate, so 35940 seconds (9h59m) gives hours = 9.
            long seconds = TimeUtils.getDurationSeconds("yyyy-MM-dd HH:mm",TimeUtils.newDate(),localDate);
            long minutes = seconds / 60;
            long hours = minutes / 60;

            holder.tv.setText(split[1]);

            // Slots under 10 hours away are drawn at transparent_30 and cannot be selected. This
            // sits on top of setRv's 3-hour (or 30-minute) cutoff, so slots between the two limits
            // are shown but inactive.
            if(hours < 10){
                holder.tv.setTextColor(getContext().getResources().getColor(R.color.transparent_30));
            }else{
                holder.tv.setTextColor(getContext().getResources().getColor(R.color.transparent_90));
            }


            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(hours >= 10){
                        // Selection is shown by text colour. The previously tapped view goes back
                        // to transparent_90 before the new one is coloured titlebar_bg.
                        if (chTime != null) {
                            chTime.setSelected(false);

                            chTime.setTextColor(getContext().getResources().getColor(R.color.transparent_90));
                        }
                        chTime = (TextView) v;
                        chTime.setTextColor(getContext().getResources().getColor(R.color.titlebar_bg));
                        getOuter().selectTime = chTime.getText().toString();
                        // The date comes from the converted local time. It can therefore differ
                        // from selectDate when the UTC conversion crosses midnight. The month
                        // stays 1-based.
                        String[] ymd = split[0].split("-");
                        getOuter().year = Integer.parseInt(ymd[0]);
                        getOuter().month = Integer.parseInt(ymd[1]);
                        getOuter().day = Integer.parseInt(ymd[2]);
                    }

                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_time, parent, false);
            return new ViewHolder(v);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv;

            public ViewHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.time);
            }
        }
    }
}
