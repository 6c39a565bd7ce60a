/*
 * Shows a centered dialog where the user picks a booking day from a paged strip of days and a time
 * slot from a grid of labels, then passes the choice to ReservationActivity. The fields
 * selectYear, selectMonth and selectDay are shared state. The inner DatePagerAdapter seeds them
 * with today and overwrites them when a day is tapped. Each change reruns setTimeContent, which
 * greys out slots earlier than the earliest bookable moment and auto-selects the first open one.
 * Slot taps go through setTimeButton, which applies the same cutoff, and the confirm button hands
 * on the date plus the "HH:MM" label.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvovan.tiantian.ui.booking.activities.ReservationActivity;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SelectTimePop extends Dialog implements View.OnClickListener{

    Context context;
    private ViewPager vpDate;
    /**
     * Selected date, where -1 means not yet set. selectMonth is 1-based (1 = January) because it
     * comes from the "M" format, which is why the calendar calls subtract 1.
     */
    int selectYear = -1;
    int selectMonth = -1;
    int selectDay = -1;
    /**
     * Label text of the chosen slot in "HH:MM" form, or null when no slot is chosen; confirm
     * refuses to proceed while it is null.
     */
    String selectTime;
    private String amCode;
    /**
     * The slot view currently drawn as selected, kept so the next choice can un-highlight it.
     */
    TextView chTime;
    /**
     * When true, the next setTimeContent pass skips auto-selecting the first open slot; that pass
     * then resets it to false.
     */
    private boolean scheduleChange;

    public SelectTimePop(@NonNull Context context, String amCode) {
        super(context, R.style.Theme_Transparent);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        // Dims whatever is behind the dialog to 50% and centers a wrap-content window.
        getWindow().setAttributes(lpWindow);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.popup_select_time);
        this.context = context;
        this.amCode = amCode;
        vpDate = findViewById(R.id.vpDate);
        // The adapter must be built before setTimeContent runs, because its constructor fills the
        // selected date with today when it is still unset.
        vpDate.setAdapter(new DatePagerAdapter(context));
        // With only three pages, a limit of 3 keeps every page instantiated, so the day views
        // tracked in chDay stay attached while paging.
        vpDate.setOffscreenPageLimit(3);

        // The slot labels and the iv_d/iv_c buttons all share this dialog's onClick. Each id must
        // exist in popup_select_time, because the findViewById result is used without a null
        // check.
        int timeId[] = {R.id.time_0830, R.id.time_0900, R.id.time_0930, R.id.time_1000, R.id.time_1030, R.id.time_1100,R.id.time_1130,R.id.time_1200,R.id.time_1230,
                R.id.time_1300, R.id.time_1330, R.id.time_1400,R.id.time_1430,R.id.time_1500,R.id.time_1530,R.id.time_1600,R.id.time_1630,
                R.id.time_1700, R.id.time_1730, R.id.time_1800,R.id.time_1830,R.id.time_1900,R.id.time_1930,R.id.time_2000,R.id.time_2030,R.id.time_2100,
                R.id.iv_d, R.id.iv_c};
        for(int id : timeId){
            View tvTime = findViewById(id);
            tvTime.setOnClickListener(this);
        }
        // First pass: greys out past slots for the starting date and preselects the earliest open
        // one.
        setTimeContent();
    }

    /**
     * Handles a slot tap by building the slot's instant on the selected date. If it is earlier
     * than the cutoff it is rejected with a toast; otherwise the highlight moves to it and its
     * label goes into selectTime.
     */
    private void setTimeButton(int id){
        TextView tvTime = findViewById(id);
        // Labels must read "HH:MM": characters 0-1 are the hour and 3-4 the minutes, so "09:30"
        // gives 9 and 30, and any other shape throws NumberFormatException.
        int fHour = Integer.parseInt(tvTime.getText().toString().substring(0,2));
        int fMin = Integer.parseInt(tvTime.getText().toString().substring(3,5));
        Date dDueDate = new GregorianCalendar(selectYear, selectMonth - 1, selectDay, fHour, fMin).getTime();
        long test = dDueDate.getTime();

        Calendar cal1 = Calendar.getInstance();
        // The earliest bookable instant is now plus 30 minutes for amCode "10023" and now plus 3
        // hours otherwise. For example, at 14:10 a normal booking is cut off at 17:10, so 17:00 is
        // rejected and 17:30 accepted.
        if (amCode != null && "10023".equals(amCode)){
            cal1.add(Calendar.MINUTE, 30);
        }else{
            cal1.add(Calendar.HOUR_OF_DAY, 3);
        }
        long nowTime = cal1.getTimeInMillis();     //예약 가능한 가장 이른 시간

        if (test< nowTime){
            String msg;
            if (amCode != null && "10023".equals(amCode)){
                msg = context.getString(R.string.am_booking_time_info);
            }else{
                msg = context.getString(R.string.booking_time_info);
            }
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        // Un-highlights the previous slot and restores its normal text color before the new one is
        // marked.
        if (chTime != null){
            chTime.setSelected(false);
            chTime.setTextColor(context.getResources().getColor(R.color.transparent_90));
        }
        chTime = findViewById(id);
        chTime.setSelected(true);
        chTime.setTextColor(context.getResources().getColor(R.color.titlebar_bg));
        selectTime  = chTime.getText().toString();
    }

    /**
     * Refreshes every slot for the selected date. Slots before the cutoff get the faint color and
     * lose the selection if they held it, and open slots get the normal color. The first open slot
     * is auto-selected through setTimeButton unless scheduleChange is set.
     */
    private void setTimeContent(){
        boolean enableTimeSet = true;
        // Falls back to today when no date is set yet; the adapter constructor normally has done
        // this already.
        if (selectYear < 1){
            long now = System.currentTimeMillis();
            Date date = new Date(now);
            selectYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
            selectMonth = Integer.parseInt(new SimpleDateFormat("M").format(date));
            selectDay = Integer.parseInt(new SimpleDateFormat("dd").format(date));
        }
        int id[] = {
                R.id.time_0830, R.id.time_0900, R.id.time_0930, R.id.time_1000, R.id.time_1030,
                R.id.time_1100,R.id.time_1130,R.id.time_1200,R.id.time_1230,R.id.time_1300,
                R.id.time_1330, R.id.time_1400,R.id.time_1430,R.id.time_1500,R.id.time_1530,
                R.id.time_1600,R.id.time_1630,R.id.time_1700, R.id.time_1730, R.id.time_1800,
                R.id.time_1830,R.id.time_1900,R.id.time_1930,R.id.time_2000,R.id.time_2030,
                R.id.time_2100};
        for(int i=0; i < id.length; i++){
            TextView tvTime = findViewById(id[i]);
            int fHour = Integer.parseInt(tvTime.getText().toString().substring(0,2));
            int fMin = Integer.parseInt(tvTime.getText().toString().substring(3,5));
            Date dDueDate = new GregorianCalendar(selectYear, selectMonth - 1, selectDay, fHour, fMin).getTime();
            long test = dDueDate.getTime(); //선택시간

            Calendar cal1 = Calendar.getInstance();
            if (amCode != null && "10023".equals(amCode)){
                cal1.add(Calendar.MINUTE, 30);
            }else{
                cal1.add(Calendar.HOUR_OF_DAY, 3);
            }
            long nowTime = cal1.getTimeInMillis();     //예약 가능한 가장 이른 시간
            // A dimmed slot stays clickable, but setTimeButton rejects it with the same cutoff
            // test and a toast.
            if (test< nowTime){
                tvTime.setTextColor(context.getResources().getColor(R.color.transparent_30));
                // Drops the selection when the chosen slot falls before the cutoff on the new
                // date, e.g. 10:00 kept after switching back to today at 12:00.
                if (tvTime.getText().toString().equals(selectTime)){
                    tvTime.setSelected(false);
                    selectTime = null;
                    chTime = null;
                }
            }else{
                tvTime.setTextColor(context.getResources().getColor(R.color.transparent_90));
                // enableTimeSet makes only the first open slot, in array order, the automatic
                // choice for this pass.
                if (enableTimeSet&&!scheduleChange){
                    setTimeButton(id[i]);
                    enableTimeSet = false;
                }
                tvTime.setEnabled(true);
            }
            // Re-applies the selected state to the label matching selectTime, which also points
            // chTime at it.
            if (selectTime != null && selectTime.length() > 0){
                String time = tvTime.getText().toString();
                if (selectTime.equals(time)){
                    tvTime.setSelected(true);
                    chTime = tvTime;
                }
            }
        }
        // Cleared at the end so a set scheduleChange suppresses auto-selection for one pass only.
        scheduleChange = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.time_0830:
            case R.id.time_0900:
            case R.id.time_0930:
            case R.id.time_1000:
            case R.id.time_1030:
            case R.id.time_1100:
            case R.id.time_1130:
            case R.id.time_1200:
            case R.id.time_1230:

            case R.id.time_1300:
            case R.id.time_1330:
            case R.id.time_1400:
            case R.id.time_1430:
            case R.id.time_1500:
            case R.id.time_1530:
            case R.id.time_1600:
            case R.id.time_1630:

            case R.id.time_1700:
            case R.id.time_1730:
            case R.id.time_1800:
            case R.id.time_1830:
            case R.id.time_1900:
            case R.id.time_1930:
            case R.id.time_2000:
            case R.id.time_2030:
            case R.id.time_2100:
                setTimeButton(v.getId());
                break;
            case R.id.iv_c:
                dismiss();
                break;
            case R.id.iv_d:
                // Confirm needs a chosen slot; without one it shows the same cutoff hint as a
                // rejected tap and keeps the dialog open.
                if (selectTime == null){
                    Toast.makeText(context, context.getString("10023".equals(amCode) ? R.string.am_booking_time_info : R.string.booking_time_info), Toast.LENGTH_SHORT).show();
                    break;
                }
                ((ReservationActivity)ReservationActivity.context).setSelectTime(selectYear, selectMonth, selectDay, selectTime);
                dismiss();
                break;
        }
    }

    /**
     * Three pages of five days cover offsets 0 to 14 from the day the adapter was created, and
     * tapping a day updates the dialog's selected date.
     */
    private class DatePagerAdapter extends PagerAdapter {
        private LayoutInflater mInflater;
        private Date date;
        /**
         * The day-number view drawn as selected. It is shared across all pages, so a tap on any
         * page clears the previous highlight.
         */
        private TextView chDay;
        private  int year;
        private int month;
        private int day;

        public DatePagerAdapter(Context c){
            super();
            mInflater = LayoutInflater.from(c);
            long now = System.currentTimeMillis();
            date = new Date(now);
            year = Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
            month = Integer.parseInt(new SimpleDateFormat("M").format(date));
            day = Integer.parseInt(new SimpleDateFormat("dd").format(date));

            // Seeds the dialog's selection with today only when it is still unset, so an existing
            // choice is kept.
            if (selectYear<0 || selectMonth<0 || selectDay<0){
                selectYear = year;
                selectMonth = month;
                selectDay = day;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        /**
         * Click handler bound to one day cell; date holds that day as year, 1-based month and day
         * strings.
         */
        private class OnClickSelect implements View.OnClickListener{
            String [] date;
            TextView tvDay;

            public OnClickSelect(String [] date, TextView tvDay){
                this.date = date;
                this.tvDay = tvDay;
            }

            @Override
            public void onClick(View v) {
                if (chDay != null){
                    chDay.setSelected(false);
                }
                if (tvDay != null){
                    tvDay.setSelected(true);
                }
                chDay = tvDay;
                selectYear = Integer.valueOf(date[0]);
                selectMonth = Integer.valueOf(date[1]);
                selectDay = Integer.valueOf(date[2]);
                // Reruns the slot refresh so availability and the auto-selected slot reflect the
                // new day.
                setTimeContent();
            }
        }

        /**
         * Adds offset days to iY/iM/iD with at most one month rollover, which is enough because
         * callers pass offsets of 0 to 14. For example, Jan 30 + 3 gives 33 > 31, so Feb 2, and
         * Dec 30 + 5 gives Jan 4 of the next year. It also writes the day number, and when the
         * result equals the selected date it marks that cell selected.
         */
        public String[] getDate(int iY, int iM, int iD, int offset, TextView tvDay, TextView tvWeek){
            int year = iY;
            int month = iM;
            int day = iD + offset;
            GregorianCalendar calendar = new GregorianCalendar(year, month - 1, 1);
            int iMaxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (day>iMaxDay){
                day=day-iMaxDay;
                if (month == 12){
                    month = 1;
                    year += 1;
                }else{
                    month += 1;
                }
            }
            tvDay.setText(String.valueOf(day));
            // Callers on pages 1 and 2 set tvWeek after this call, so the label written here
            // survives only on page 0.
            if (selectYear == year && selectMonth == month && selectDay == day){
                chDay = tvDay;
                chDay.setSelected(true);
                tvWeek.setText(context.getString(R.string.today));
            }

            return new String[]{String.valueOf(year), String.valueOf(month), String.valueOf(day)};
        }

        /**
         * Returns the weekday name offset days after d. Calendar.DAY_OF_WEEK runs from 1 (Sunday)
         * to 7 (Saturday), so adding offset and taking modulo 7 puts Saturday at 0; e.g. Thursday
         * (5) plus 4 gives 2, Monday.
         */
        public String getDateDay(Date d, int offset){
            String day = null;
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            int rate = (cal.get(Calendar.DAY_OF_WEEK) + offset) % 7;
            switch (rate){
                case 0:
                    day = context.getString(R.string.day_sat);
                    break;
                case 1:
                    day = context.getString(R.string.day_sun);
                    break;
                case 2:
                    day = context.getString(R.string.day_mon);
                    break;
                case 3:
                    day = context.getString(R.string.day_tue);
                    break;
                case 4:
                    day = context.getString(R.string.day_wed);
                    break;
                case 5:
                    day = context.getString(R.string.day_thu);
                    break;
                case 6:
                    day = context.getString(R.string.day_fri);
                    break;
            }
            return day;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View dayView = mInflater.inflate(R.layout.item_home_bookingtab_day_layout, null);
            View lyDay1 = dayView.findViewById(R.id.item1);
            TextView tvWeek1 = dayView.findViewById(R.id.tvWeek1);
            TextView tvDay1 = dayView.findViewById(R.id.tvDay1);
            View lyDay2 = dayView.findViewById(R.id.item2);
            TextView tvWeek2 = dayView.findViewById(R.id.tvWeek2);
            TextView tvDay2 = dayView.findViewById(R.id.tvDay2);
            View lyDay3 = dayView.findViewById(R.id.item3);
            TextView tvWeek3 = dayView.findViewById(R.id.tvWeek3);
            TextView tvDay3 = dayView.findViewById(R.id.tvDay3);
            View lyDay4 = dayView.findViewById(R.id.item4);
            TextView tvWeek4 = dayView.findViewById(R.id.tvWeek4);
            TextView tvDay4 = dayView.findViewById(R.id.tvDay4);
            View lyDay5 = dayView.findViewById(R.id.item5);
            TextView tvWeek5 = dayView.findViewById(R.id.tvWeek5);
            TextView tvDay5 = dayView.findViewById(R.id.tvDay5);
            if (position == 0){
                tvWeek1.setText(getDateDay(date,0));
                String [] day1 = getDate(year, month, day, 0, tvDay1, tvWeek1);
                lyDay1.setOnClickListener(new OnClickSelect(day1, tvDay1));
                tvWeek2.setText(getDateDay(date,1));
                String [] day2 = getDate(year, month, day, 1, tvDay2, tvWeek2);
                lyDay2.setOnClickListener(new OnClickSelect(day2, tvDay2));
                tvWeek3.setText(getDateDay(date,2));
                String [] day3 = getDate(year, month, day, 2, tvDay3, tvWeek3);
                lyDay3.setOnClickListener(new OnClickSelect(day3, tvDay3));
                tvWeek4.setText(getDateDay(date,3));
                String [] day4 = getDate(year, month, day, 3, tvDay4, tvWeek4);
                lyDay4.setOnClickListener(new OnClickSelect(day4, tvDay4));
                tvWeek5.setText(getDateDay(date,4));
                String [] day5 = getDate(year, month, day, 4, tvDay5, tvWeek5);
                lyDay5.setOnClickListener(new OnClickSelect(day5, tvDay5));
            } else if (position ==1){
                String [] day1 = getDate(year, month, day, 5, tvDay1, tvWeek1);
                lyDay1.setOnClickListener(new OnClickSelect(day1, tvDay1));
                tvWeek1.setText(getDateDay(date,5));
                String [] day2 = getDate(year, month, day, 6, tvDay2, tvWeek2);
                lyDay2.setOnClickListener(new OnClickSelect(day2, tvDay2));
                tvWeek2.setText(getDateDay(date,6));
                String [] day3 = getDate(year, month, day, 7, tvDay3, tvWeek3);
                lyDay3.setOnClickListener(new OnClickSelect(day3, tvDay3));
                tvWeek3.setText(getDateDay(date,7));
                String [] day4 = getDate(year, month, day, 8, tvDay4, tvWeek4);
                lyDay4.setOnClickListener(new OnClickSelect(day4, tvDay4));
                tvWeek4.setText(getDateDay(date,8));
                String [] day5 = getDate(year, month, day, 9, tvDay5, tvWeek5);
                lyDay5.setOnClickListener(new OnClickSelect(day5, tvDay5));
                tvWeek5.setText(getDateDay(date,9));
            }else {
                String [] day1 = getDate(year, month, day, 10, tvDay1, tvWeek1);
                lyDay1.setOnClickListener(new OnClickSelect(day1, tvDay1));
                tvWeek1.setText(getDateDay(date,10));
                String [] day2 = getDate(year, month, day, 11, tvDay2, tvWeek2);
                lyDay2.setOnClickListener(new OnClickSelect(day2, tvDay2));
                tvWeek2.setText(getDateDay(date,11));
                String [] day3 = getDate(year, month, day, 12, tvDay3, tvWeek3);
                lyDay3.setOnClickListener(new OnClickSelect(day3, tvDay3));
                tvWeek3.setText(getDateDay(date,12));
                String [] day4 = getDate(year, month, day, 13, tvDay4, tvWeek4);
                lyDay4.setOnClickListener(new OnClickSelect(day4, tvDay4));
                tvWeek4.setText(getDateDay(date,13));
                String [] day5 = getDate(year, month, day, 14, tvDay5, tvWeek5);
                lyDay5.setOnClickListener(new OnClickSelect(day5, tvDay5));
                tvWeek5.setText(getDateDay(date,14));
            }
            ((ViewPager) container).addView(dayView, 0);

            return dayView;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page object returned by instantiateItem is the inflated view itself.
            return view == o;
        }
    }
}
