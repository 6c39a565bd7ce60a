/*
 * Lets the user pick today, tomorrow or the day after, then loads reservation/multiClass for that
 * day and fills two lists: a vertical list of classes through TtClassAdapter, given the user's
 * uIdx, and a four-column grid of teachers through AmTeacherAdapter, given the chosen date. temTv
 * marks the highlighted day tab, and onCreate highlights today before the first load. An answer
 * that arrives after another day has been picked is ignored.
 */
package com.dorvovan.tiantian.ui.booking.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alveto.bean.MultiBookingBean;
import com.alveto.net.Api;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.ui.booking.adapter.AmTeacherAdapter;
import com.dorvovan.tiantian.ui.booking.adapter.TtClassAdapter;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import k.a.b.a;
import k.a.b.f_2;
import k.a.b.i_2;

/**
 * 1对多课堂 选择: 选一天, 列出这一天已开的多人课堂 (加入, TtClassAdapter 回传结果)
 * 和学院的老师 (AmTeacherAdapter -> MultiTeacherTimetablePop 选老师的时间).
 * 结果交给 MultiBookingSettingsActivity.
 */
public class MultiBookingActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvClass;
    private RecyclerView rvTeacher;
    /**
     * The highlighted day tab; onClick returns it to the normal look before it highlights the
     * tapped one.
     */
    private TextView temTv;

    /**
     * year, month, day and selectDate are all set by setDate from one Date and passed on by
     * setTeacherList; month is 1-based and unpadded, so the ninth month gives 9 while selectDate
     * holds -09-.
     */
    private int year;
    private int month;
    private int day;
    private String selectDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_booking);

        findViewById(R.id.iv_c).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvClass = findViewById(R.id.rv_class);
        rvClass.setLayoutManager(new LinearLayoutManager(this));
        rvTeacher = findViewById(R.id.rv_teacher);
        rvTeacher.setLayoutManager(new GridLayoutManager(this, 4));

        temTv = findViewById(R.id.tv_today);
        findViewById(R.id.tv_today).setOnClickListener(this);
        findViewById(R.id.tv_tomorrow).setOnClickListener(this);
        findViewById(R.id.tv_after_tomorrow).setOnClickListener(this);

        // No click fires at start, so today is highlighted here by hand, and setDate(0) loads its
        // lists.
        temTv.setBackground(getDrawable(R.drawable.offline_s));
        temTv.setTextColor(getResources().getColor(R.color.white));
        setDate(0);
    }

    @Override
    public void onClick(View v) {
        if (temTv != null) {
            temTv.setBackground(getDrawable(R.drawable.offline_n));
            temTv.setTextColor(getResources().getColor(R.color.topbar_text));
        }
        // The cast holds because only the three day TextViews use this listener; tapping the tab
        // already selected reloads that day.
        temTv = (TextView) v;
        temTv.setBackground(getDrawable(R.drawable.offline_s));
        temTv.setTextColor(getResources().getColor(R.color.white));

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
     * 오늘부터 afterDay 일 후의 날짜를 선택하고 목록을 다시 조회한다.
     */
    private void setDate(int afterDay) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        // Adding to DAY_OF_MONTH rolls over into the next month or year, so the last day of a
        // month plus 1 gives the first of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, afterDay);
        Date date = calendar.getTime();

        selectDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        // The numbers come from formatting the same Date in the default time zone, so they always
        // agree with selectDate; parseInt turns a padded day such as 05 into 5.
        year = Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
        month = Integer.parseInt(new SimpleDateFormat("M").format(date));
        day = Integer.parseInt(new SimpleDateFormat("dd").format(date));

        loadList();
    }

    /**
     * 选中日期的多人课堂和可选老师
     */
    private void loadList() {
        // Keeps the date this request asked for, so the answer can be checked against the
        // selection when it arrives.
        final String date = selectDate;
        i_2 request = Api.Get("reservation/multiClass");
        request.a("rDate", date);
        request.a(new f_2<MultiBookingBean>() {
            @Override
            public void onSuccess(a<MultiBookingBean> response) {
                super.onSuccess(response);
                // Drops the answer if another day was picked meanwhile or the screen is closing;
                // otherwise a slow first answer could fill the lists under the second day's tab.
                if (!date.equals(selectDate) || isFinishing()) return;
                MultiBookingBean bean = response.c;
                // With no bean or no data, both lists are emptied and both empty labels shown,
                // rather than keeping the previous day's lists.
                if (bean == null || bean.getData() == null) {
                    setClassList(null);
                    setTeacherList(null);
                    return;
                }
                setClassList(bean.getData().getExistMultiResversion());
                setTeacherList(bean.getData().getAcademyTeacherList());
            }
        });
    }

    private void setClassList(List<MultiBookingBean.DataBean.ExistMultiResversionBean> list) {
        // A null list counts as empty; the adapter gets its own ArrayList copy, so it does not
        // share the bean's list.
        if (list == null) list = new ArrayList<>();
        String uIdx = PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile).getString("uIdx");
        rvClass.setAdapter(new TtClassAdapter(new ArrayList<>(list), uIdx));
        // The empty label shows only when there are no classes for the day.
        findViewById(R.id.tv_class_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void setTeacherList(List<MultiBookingBean.DataBean.AcademyTeacherListBean> list) {
        if (list == null) list = new ArrayList<>();
        // A new adapter is built on every load, so it always carries the date of this load.
        rvTeacher.setAdapter(new AmTeacherAdapter(new ArrayList<>(list), selectDate, year, month, day));
        findViewById(R.id.tv_teacher_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
