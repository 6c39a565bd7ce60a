/*
 * Shows a dialog for choosing an offline lesson slot with one teacher, using today, tomorrow and
 * the day after as tabs. The constructor reads amCode from the MyProfile preferences and sets up a
 * paged RecyclerView. It then calls setDate(0), which fixes the date fields and starts a
 * WorkGetAvailableTime fetch. Each tab click restyles the tabs and calls setDate again. The public
 * setRv converts UTC times to local time, drops those before the cutoff and installs
 * normalAdapter, whose slot taps write selectTime and year/month/day. Confirm passes the selection
 * and teacher details to ReservationActivity.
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

import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.works.teacher.WorkGetAvailableTime;
import com.dorvovan.tiantian.ui.booking.activities.ReservationActivity;
import com.dorvovan.tiantian.ui.booking.activities.TeachersDetailsActivity;
import com.dorvovan.tiantian.ui.common.layoutManager.HorizontalPageLayoutManager;
import com.dorvovan.tiantian.ui.common.layoutManager.PagingScrollHelper;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class OfflineTeacherPop extends Dialog implements View.OnClickListener {

    private final RecyclerView rv;
    private final PagingScrollHelper scrollHelper;

    private int year;
    private int month;
    private int day;
    private String selectDate;
    private String selectTime;
    private TextView temTv;
    private String tIdx;
    private Context context;
    private normalAdapter dAdapter;
    /**
     * Read once in the constructor. The value "10023" shortens setRv's cutoff from 3 hours to 30
     * minutes.
     */
    String amCode;
    /**
     * tUsProfileImg and tuName are only passed to setTeacher on confirm.
     */
    public OfflineTeacherPop(@NonNull Context context, String tIdx, String tUsProfileImg, String tuName) {
        super(context, R.style.Theme_Transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.popup_offline_teacher);

        // tIdx must be assigned before setDate(0), because setDate passes it to
        // WorkGetAvailableTime.
        this.tIdx = tIdx;
        this.context = context;


        amCode = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MyProfile).getString("amCode");

        //时间列表
        rv = findViewById(R.id.rv);
        scrollHelper = new PagingScrollHelper();
        HorizontalPageLayoutManager manager = new HorizontalPageLayoutManager(3, 4);
        scrollHelper.setUpRecycleView(rv);
        rv.setLayoutManager(manager);
        scrollHelper.updateLayoutManger();
        scrollHelper.scrollToPosition(0);
        rv.setHorizontalScrollBarEnabled(true);

        // Today's slots are requested when the dialog opens. temTv starts as the today tab, so the
        // first tab click resets today's styling.
        setDate(0);
        temTv = findViewById(R.id.tv_today);
        findViewById(R.id.tv_today).setOnClickListener(this);
        findViewById(R.id.tv_tomorrow).setOnClickListener(this);
        findViewById(R.id.tv_after_tomorrow).setOnClickListener(this);



        findViewById(R.id.iv_c).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Passes year/month/day and selectTime to the activity held in
        // ReservationActivity.context. year/month/day come from the last setDate call unless a
        // slot tap replaced them. Afterwards it finishes the host, so the constructor's context
        // must be a TeachersDetailsActivity.
        findViewById(R.id.iv_d).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ReservationActivity) ReservationActivity.context).setSelectTime(year, month, day, selectTime);
                ((ReservationActivity) ReservationActivity.context).setTeacher(tIdx, tUsProfileImg, tuName);
                dismiss();
                ((TeachersDetailsActivity) context).finish();
            }
        });

    }

    /**
     * Works out the date afterDay days from now, with Calendar.add handling month and year
     * rollover. It stores that date in selectDate (yyyy-MM-dd) and in a 1-based year/month/day.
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
        month = Integer.parseInt(new SimpleDateFormat("M").format(dateCurrent));
        day = Integer.parseInt(new SimpleDateFormat("dd").format(dateCurrent));

        // Every call starts a new fetch for this tIdx and the new selectDate.
        new WorkGetAvailableTime(tIdx, selectDate).start();
    }

    /**
     * Handles the three date tabs. The previous tab is restyled as unselected before the tapped
     * one gets offline_s and white text.
     */
    @Override
    public void onClick(View v) {
        if (temTv != null) {
            temTv.setBackground(context.getDrawable(R.drawable.offline_n));
            temTv.setTextColor(context.getResources().getColor(R.color.topbar_text));
        }
        temTv = (TextView) v;
        temTv.setBackground(context.getDrawable(R.drawable.offline_s));
        temTv.setTextColor(context.getResources().getColor(R.color.white));


        // Maps a tab to its offset: today is 0, tomorrow 1, the day after tomorrow 2.
        switch (v.getId()) {
            case R.id.tv_today:
                setDate(0);
                break;
            case R.id.tv_tomorrow:
                setDate(1);
                break;
            case R.id.tv_after_tomorrow:
                setDate(2);
                break;
        }

    }

    /**
     * 시간설정
     * @param list
     */
    public void setRv(List<String> list) {
        Calendar cal = Calendar.getInstance();
        //여기서 시간설정
        if (amCode != null && "10023".equals(amCode)) {
            // With amCode "10023" at 14:00 the cutoff is 14:30, otherwise it is 17:00. Slots
            // strictly earlier than the cutoff are removed.
            cal.add(Calendar.MINUTE, 30);
        } else {
            cal.add(Calendar.HOUR_OF_DAY, 3);
        }


        //Utc를 지역 시간으로 변환 리스트
        for (int i = list.size() - 1; i >= 0; i--) {
            String localDate = DeviceMgr.utcToLocal(selectDate + " " + list.get(i));
            String[] split = localDate.split(" ");

            // This needs a converted string of the form "<y-M-d> <HH:mm...>", with the hour at
            // positions 0–1 and minutes at 3–4.
            int h = Integer.parseInt(split[1].substring(0, 2));
            int m = Integer.parseInt(split[1].substring(3, 5));

            String[] d = split[0].split("-");
            // The 1-based month is turned into the 0-based month that GregorianCalendar expects.
            Date beDate = new GregorianCalendar(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]), h, m).getTime();
            if (beDate.getTime() < cal.getTimeInMillis()) {
                list.remove(i);
            }

        }
        // A new adapter replaces the previous date's adapter, and the grid returns to its first
        // page.
        dAdapter = new normalAdapter(list);
        rv.setAdapter(dAdapter);
        scrollHelper.scrollToPosition(0);

    }

    //리스트 어탭터
    private class normalAdapter extends RecyclerView.Adapter<normalAdapter.ViewHolder> {

        private final OfflineTeacherPop getOuter() {
            return OfflineTeacherPop.this;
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
            holder.tv.setText(split[1]);


            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is shown through the view's selected state: the previously tapped
                    // slot is cleared, then the tapped one is set.
                    if (chTime != null) {
                        chTime.setSelected(false);
                    }
                    chTime = (TextView) v;
                    chTime.setSelected(true);
                    getOuter().selectTime = chTime.getText().toString();
                    // year/month/day come from the converted local date, which can differ from
                    // selectDate when conversion crosses midnight. The month stays 1-based.
                    String[] ymd = split[0].split("-");
                    getOuter().year = Integer.parseInt(ymd[0]);
                    getOuter().month = Integer.parseInt(ymd[1]);
                    getOuter().day = Integer.parseInt(ymd[2]);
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
