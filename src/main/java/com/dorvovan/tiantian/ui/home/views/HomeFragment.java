/*
 * Shows the signed-in student's reservations on the home tab: a paged list with swipe-to-refresh
 * and load-more on scroll, a three-week date strip in a ViewPager that marks reserved days, and an
 * auto-rolling banner. Each server call is a Work started with start(). Its result comes back
 * through mWorkResultListener, which is registered with WorkerHttp in onStart and removed in
 * onStop. The list result handler is the only place that sets calendarList and builds
 * DatePagerAdapter, so the date strip appears once a page of reservations has arrived. The other
 * result types open the video player or video list, the lesson notice screen, or fill the banner.
 */
package com.dorvovan.tiantian.ui.home.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetBannerRes;
import com.dorvovan.tiantian.framework.protocols.GetJoinSigRes;
import com.dorvovan.tiantian.framework.protocols.GetReservationRes;
import com.dorvovan.tiantian.framework.protocols.GetVideoItemRes;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.apps.WorkGetBanner;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetMyList;
import com.dorvovan.tiantian.framework.works.student.WorkGetStudentJoinSig;
import com.dorvovan.tiantian.framework.works.student.WorkGetStudentVideo;
import com.dorvovan.tiantian.ui.common.activities.NotiLessonActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.home.adapters.ReservationAdapter;
import com.dorvovan.tiantian.ui.home.banner.BannerView;
import com.dorvovan.tiantian.ui.myreservation.activities.MyReservationDayListActivity;
import com.dorvovan.tiantian.ui.myreservation.activities.VideoClassActivity;
import com.dorvovan.tiantian.ui.myreservation.popup.VideoListPop;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The host activity must be a HomeActivity, because refresh and onStart cast getActivity() to it
 * before requesting data.
 */
public class HomeFragment extends Fragment {
    /**
     * Assigned by DatePagerAdapter's constructor and read by its instantiateItem to inflate each
     * week page.
     */
    private LayoutInflater mInflater;
    private ListView listview;
    private View view;
    private ReservationAdapter adapter;
    /**
     * Reservations loaded so far across pages: page 1 replaces it and later pages are appended to
     * it. calendarList refers to this same list.
     */
    private ArrayList<GetReservationRes.list> response;
    private SwipeRefreshLayout srl;

    /**
     * Created with the fragment and handed to WorkerHttp together with the listener in onStart.
     */
    private Handler handler = new Handler();
    /**
     * 1-based page last requested. It is reset to 1 by refresh and onStart, and raised by one for
     * each load-more.
     */
    private int currentPage = 1;
    /**
     * Set from each successful list response: true while the returned page is below the server's
     * total page count. It gates load-more.
     */
    boolean hasMore = true;
    /**
     * Blocks a second load-more while one is in flight. It is set when load-more starts and
     * cleared when any list work stops, whether it succeeded or not.
     */
    private boolean isLoading = false;
    /**
     * Reservations that the date strip scans to mark days. It is set before each new
     * DatePagerAdapter is created, so getDate never sees it null.
     */
    private List<GetReservationRes.list> calendarList;
    private ViewPager vpDate;
    private BannerView bannerView;

    /**
     * Called once from onCreateView. Because the lifecycle runs onCreateView before onStart, srl,
     * listview, vpDate and bannerView exist before the listener can receive any result.
     */
    private void init(View view) {
        srl = (SwipeRefreshLayout)view.findViewById(R.id.swipeRefreshLayout);
        srl.setColorSchemeResources(R.color.topbar_text);

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PreferenceMgr prefer = PreferenceMgr.getInstance(getContext(), PreferenceMgr.PrefName.MyProfile);
                // A refresh restarts paging at page 1 only when the host has a context and
                // loginConfirm() passes. The page-1 result then replaces the list instead of
                // appending to it.
                if (((HomeActivity) getActivity()).context != null && (((HomeActivity) getActivity()).loginConfirm())){
                    currentPage = 1;
                    new WorkGetMyList(1, prefer.getString("sIdx"), null,"10001").start();
                }
            }
        });

        listview = (ListView) view.findViewById(R.id.listview);
        // The empty view's image and text are set once here. ListView shows it whenever the
        // adapter has no rows.
        View v = view.findViewById(R.id.viewEmpty);
        ImageView ivEmpty = v.findViewById(R.id.ivEmpty);
        TextView tvEmpty = v.findViewById(R.id.tvEmpty);
        ivEmpty.setBackgroundResource(R.drawable.nothing1_pic);
        tvEmpty.setText(getString(R.string.home_hometab_empty_list));
        listview.setEmptyView(v);


        bannerView = view.findViewById(R.id.bannerView);

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated on every onScroll and read when scrolling settles.
            boolean lastitemVisibleFlag = false;

            @Override
            public void onScrollStateChanged(AbsListView v, int scrollState) {
                ListAdapter adapter = v.getAdapter();
                // Load-more fires only when scrolling has come to rest with the last row on
                // screen. A fling past the end therefore sends one request, not one per scroll
                // callback.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastitemVisibleFlag) {
                    if (hasMore && !isLoading) {
                        isLoading = true;
                        // The page is raised before the request. The result handler decides
                        // between append and replace from the work's own page, not from
                        // currentPage.
                        currentPage++;
                        PreferenceMgr prefer = PreferenceMgr.getInstance(getContext(), PreferenceMgr.PrefName.MyProfile);
                        new WorkGetMyList(currentPage, prefer.getString("sIdx"),null, "10001").start();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is at least partly visible. With 10 rows, first visible 6
                // and 4 visible, 6 + 4 >= 10 gives true. An empty list, where the total is 0,
                // never counts as at the end.
                lastitemVisibleFlag = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount);
            }
        });

        vpDate = (ViewPager) view.findViewById(R.id.vpDate);
        // With a limit of 3 and only three pages, all week pages stay attached while swiping
        // instead of being destroyed and rebuilt.
        vpDate.setOffscreenPageLimit(3);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home_home, container, false);
        init(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and removing in onStop confines result handling to the started state,
        // when the views are in place.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);

        currentPage = 1;
        // Clears a load-more flag that may have been left set before the fragment was stopped, so
        // scrolling can page again.
        isLoading = false;
        PreferenceMgr prefer = PreferenceMgr.getInstance(getContext(), PreferenceMgr.PrefName.MyProfile);
        // Each start reloads page 1 under the same login condition as refresh.
        if (((HomeActivity) getActivity()).context != null && (((HomeActivity) getActivity()).loginConfirm())){
            new WorkGetMyList(currentPage, prefer.getString("sIdx"), null,"10001").start();
        }
        // Auto-roll is switched on here and off in onStop, so the banner only cycles while the
        // fragment is visible.
        bannerView.setAutoRoll(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
        bannerView.setAutoRoll(false);
    }

    /**
     * Dispatches on the concrete Work type. Every branch acts only once the work reaches
     * State.Stop.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            if (work instanceof WorkGetMyList) {
                if (state == State.Stop) {
                    // Done for every finished list work before the response is checked, so the
                    // spinner stops and load-more can run again even on failure.
                    srl.setRefreshing(false);
                    isLoading = false;

                    WorkGetMyList workGetHomeData = (WorkGetMyList) work;
                    if (workGetHomeData.getResponse().getCode() == 200
                            && workGetHomeData.getResponse().isSuccess()) {

                        // totalPage arrives as a string and is parsed here. On page 2 of 3, 2 < 3
                        // keeps hasMore true; on page 3 of 3 it becomes false and load-more stops.
                        if (workGetHomeData.getPage() < Integer.valueOf(workGetHomeData.getResponse().getData().getPaging().getTotalPage()).intValue()) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }

                        // Page 1 gets a fresh ReservationAdapter. Later pages keep the existing
                        // adapter and are appended to response.
                        if (workGetHomeData.getPage() == 1) {
                            response = workGetHomeData.getResponse().getData().getList();
                            adapter = new ReservationAdapter(getActivity(), workGetHomeData.getResponse().getData().getList());
                            listview.setAdapter(adapter);
                        } else {
                            response.addAll(workGetHomeData.getResponse().getData().getList());
                            adapter.notifyDataSetChanged();
                        }

                        // The date strip is rebuilt after every page so its markers cover every
                        // reservation loaded so far. This local adapter shadows the
                        // ReservationAdapter field only inside this block.
                        calendarList = response;
                        DatePagerAdapter adapter = new DatePagerAdapter(getContext());
                        vpDate.setAdapter(adapter);
                    }
                }
            } else if (work instanceof WorkGetStudentVideo) {
                if (state == State.Stop) {
                    WorkGetStudentVideo res = (WorkGetStudentVideo) work;

                    if(res.getResponse().isSuccess()){
                        List<GetVideoItemRes.Data> data = res.getResponse().getData();
                        if(data != null && !data.isEmpty()){
                            // With one video the player opens directly. With several, a popup
                            // lists them. Both paths read rIdx and sbmIdx from the
                            // ReservationAdapter field, so a list must already have loaded.
                            if (data.size() == 1) {
                                Intent intent = new Intent(getContext(), VideoClassActivity.class);
                                intent.putExtra("url", data.get(0).getMediaUrl());
                                intent.putExtra("ridx", adapter.getrIdx());
                                intent.putExtra("sbmIdx", adapter.getsbmIdx());
                                startActivity(intent);
                            } else {
                                VideoListPop videoListPop = new VideoListPop(getContext(), data, adapter.getrIdx(), adapter.getsbmIdx());
                                videoListPop.show();
                            }
                        }
                    }
                }
            } else if (work instanceof WorkGetBanner) {
                // Only the finished state matters for the banner. Earlier states return without
                // touching the view.
                if (state != State.Stop)
                    return;

                WorkGetBanner workGetBanner = (WorkGetBanner)work;
                GetBannerRes res = workGetBanner.getResponse();
                if(res.isSuccess()) {
                    bannerView.setItems(res.getData().getList());
                    // Auto-roll is restarted after new items are set.
                    bannerView.setAutoRoll(true);
                } else {
                    ToastMgr.getInstance(getContext()).toast(workGetBanner.getResponse().getMessage());
                }

            } else if (work instanceof WorkGetStudentJoinSig) {
                if (state == State.Stop) {
                    WorkGetStudentJoinSig workremoteClass = (WorkGetStudentJoinSig) work;

                    if (workremoteClass.getResponse().isSuccess()) {
                        GetJoinSigRes response = workremoteClass.getResponse();

                        ArrayList<GetJoinSigRes.list> rETimeStart = response.getData().getList();
                        // An empty result opens nothing and only redraws the list.
                        if (rETimeStart == null || rETimeStart.isEmpty()) {
                            adapter.notifyDataSetChanged();
                            return;
                        }

                        // rTimeStart is read by fixed character positions in a yyyy-MM-dd HH:mm
                        // layout: year 0–4, month 5–7, day 8–10, hour 11–13, minute 14–16. The
                        // month is reduced by 1 because GregorianCalendar months are zero-based. A
                        // shorter string makes substring throw.
                        GregorianCalendar cal = new GregorianCalendar(
                                Integer.valueOf(response.getData().getList().get(0).getrTimeStart().substring(0, 4)).intValue(),
                                Integer.valueOf(response.getData().getList().get(0).getrTimeStart().substring(5, 7)).intValue() - 1,
                                Integer.valueOf(response.getData().getList().get(0).getrTimeStart().substring(8, 10)).intValue(),
                                Integer.valueOf(response.getData().getList().get(0).getrTimeStart().substring(11, 13)).intValue(),
                                Integer.valueOf(response.getData().getList().get(0).getrTimeStart().substring(14, 16)).intValue()
                        );

                        // The calendar is built in the device's default time zone, and its millis
                        // then pass through DeviceMgr.convertUTCToLocalTime. The result is sent to
                        // NotiLessonActivity as rTimeStart in milliseconds.
                        long newLong = DeviceMgr.convertUTCToLocalTime(cal.getTime().getTime());
                        // Only the first entry of the list is used. All extras below come from it.
                        Intent intent = new Intent(getContext(), NotiLessonActivity.class);
                        intent.putExtra("tUIdx",response.getData().getList().get(0).gettUIdx());
                        intent.putExtra("studentList",response.getData().getList().get(0).getStudentList());
                        intent.putExtra("rType",response.getData().getList().get(0).getRType());
                        intent.putExtra("rIdx",response.getData().getList().get(0).getrIdx());
                        intent.putExtra("tIdx",response.getData().getList().get(0).gettIdx());
                        intent.putExtra("usProfileImgUrl",response.getData().getList().get(0).gettUProfileImgUrl().getThumb());
                        intent.putExtra("rDuration",response.getData().getList().get(0).getrDuration());
                        intent.putExtra("uName",response.getData().getList().get(0).gettUName());
                        intent.putExtra("sbmTitle",response.getData().getList().get(0).getSbmTitle());
                        intent.putExtra("sbmIdx",response.getData().getList().get(0).getSbmIdx());
                        intent.putExtra("ccCode",response.getData().getList().get(0).getCcCode());
                        intent.putExtra("rTimeStart",newLong);
                        intent.putExtra("userSig", response.getData().getList().get(0).getUserSig());
                        intent.putExtra("userId", response.getData().getList().get(0).getsUIdx());
                        intent.putExtra("rRequestMemo", response.getData().getList().get(0).getrRequestMemo());
                        intent.putExtra("memoUrl", response.getData().getList().get(0).getrRequestMemoUrl());
                        intent.putExtra("auto", "2");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        // On failure the list is redrawn and the server's message is shown.
                        adapter.notifyDataSetChanged();
                        ToastMgr.getInstance(getContext()).toast(workremoteClass.getResponse().getMessage());
                    }
                }
            }
        }
    };

    /**
     * Three pages of seven days, Sunday to Saturday, beginning at the Sunday of the current week,
     * so the strip covers offsets 0 to 20 from that Sunday. Every cell's date comes from getDate
     * using the fields fixed when the adapter is constructed.
     */
    private class DatePagerAdapter extends PagerAdapter {
        /**
         * Month of the week's starting Sunday, which differs from month when that Sunday falls in
         * the previous month.
         */
        private int oldMonth;
        /**
         * Current month, 1 to 12, as are all month values in this adapter.
         */
        private int month;
        private int year;
        /**
         * Today's day of month. It is used only to highlight today's cell.
         */
        private int today;
        /**
         * Day of month of the week's starting Sunday.
         */
        private int day;
        private Date date;
        /**
         * Remembers today's day label once getDate has found it.
         */
        private TextView chDay;

        public DatePagerAdapter(Context context) {
            mInflater = LayoutInflater.from(context);

            long currentTimeMillis = System.currentTimeMillis();
            date = new Date(currentTimeMillis);
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
            year = Integer.parseInt(yearFormat.format(date));

            SimpleDateFormat monthFormat = new SimpleDateFormat("M");
            // Pattern "M" gives the month without a leading zero, as a plain 1–12 number.
            month = Integer.parseInt(monthFormat.format(date));

            SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
            today = Integer.parseInt(dayFormat.format(date));

            Calendar cal = Calendar.getInstance();
            // Calendar.SUNDAY is 1, so this moves the calendar to the Sunday that Calendar
            // resolves for the current week. day and oldMonth then take that Sunday's day and
            // month.
            cal.set(Calendar.DAY_OF_WEEK, 1);

            day = Integer.parseInt(dayFormat.format(cal.getTime()));
            oldMonth = Integer.parseInt(monthFormat.format(cal.getTime()));
        }

        @Override
        public int getCount() {
            // Fixed at three weeks. instantiateItem handles positions 0, 1 and 2.
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Pages are their own key objects, because instantiateItem returns the inflated view
            // itself.
            return view == o;
        }

        /**
         * Turns an offset from the starting Sunday into a real date, writes its day number into
         * chDay, and marks reservations on that date in tvReservarion. It returns the display date
         * text, the month as an unpadded string, and the date as yyyy-MM-dd. The year and month
         * parameters are local copies, so adjusting them does not touch the fields.
         */
        public String[] getDate(int year, int month, int day, int plusday, TextView chDay, TextView tvReservarion) {
            int selDay = day + plusday;
            int temMonth = month - 1;
            // Days in the month before the current one. For month 3, temMonth is 2 and the
            // zero-based index 1 is February. For month 1 the index is -1, which the lenient
            // calendar rolls back to December of the previous year.
            GregorianCalendar gcTemp = new GregorianCalendar(year, temMonth - 1, 1);
            int dateTemp = gcTemp.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

            GregorianCalendar cal = new GregorianCalendar(year, month - 1, 1);
            int date = cal.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

            // If the week began in the previous month, offsets inside that month keep selDay and
            // step the month back. Larger offsets subtract that month's length. With a starting
            // Sunday of 26, a 28-day previous month and offset 3, 29 > 28 gives day 1 of the
            // current month.
            if (month != oldMonth) {
                if (selDay > dateTemp) {
                    selDay = selDay - dateTemp;
                } else {
                    if (month == 1) {
                        --year;
                        month = 12;
                    } else {
                        month = month - 1;
                    }
                }
            } else {
                // If the week began this month, offsets past its end wrap into the next month, and
                // past December into January of the next year. With 31 days, day 29 and offset 5,
                // 34 becomes 3 of the next month.
                if (selDay > date) {
                    selDay = selDay - date;
                    if (month == 12) {
                        month = 1;
                        ++year;
                    } else {
                        month += 1;
                    }
                }
            }
            chDay.setText(String.valueOf(selDay));

            // Compares against the fields, which hold today's date, to highlight today's cell and
            // its reservation label.
            if (DatePagerAdapter.this.year == year && DatePagerAdapter.this.month == month && DatePagerAdapter.this.today == selDay) {
                this.chDay = chDay;
                chDay.setSelected(true);
                tvReservarion.setSelected(true);
            }

            // Every loaded reservation is converted to local time and compared with the cell's
            // adjusted year, month and day.
            for (int i = 0; i < calendarList.size(); i++) {
                GregorianCalendar cal1 = new GregorianCalendar(
                        Integer.valueOf(calendarList.get(i).getrTimeStart().substring(0, 4)).intValue(),
                        Integer.valueOf(calendarList.get(i).getrTimeStart().substring(5, 7)).intValue() - 1,
                        Integer.valueOf(calendarList.get(i).getrTimeStart().substring(8, 10)).intValue(),
                        Integer.valueOf(calendarList.get(i).getrTimeStart().substring(11, 13)).intValue(),
                        Integer.valueOf(calendarList.get(i).getrTimeStart().substring(14, 16)).intValue()
                );

                long newLong = DeviceMgr.convertUTCToLocalTime(cal1.getTime().getTime());
                Date netDate = new Date(newLong);

                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(netDate);
                int year1 = cal2.get(Calendar.YEAR);
                int month1 = cal2.get(Calendar.MONTH) + 1;
                int day1 = cal2.get(Calendar.DAY_OF_MONTH);

                SimpleDateFormat sdf;
                sdf = new SimpleDateFormat("HH:mm");
                String getTime = sdf.format(netDate);

                // The first match shows its HH:mm time, the second replaces it with "(2)", and
                // each later one raises the count: "(2)" becomes "(3)". This relies on the label's
                // text being empty before the first match.
                if (year1 == year && month1 == month && day1 == selDay) {
                    String num = "";
                    if (tvReservarion.getText() != null && tvReservarion.getText().length() > 0) {
                        // A colon means the label still holds a single time, so this is the second
                        // match.
                        if (tvReservarion.getText().toString().indexOf(":") > 0) {
                            num = "(2)";
                        } else {
                            String totalNum = tvReservarion.getText().toString().replaceAll("\\(", "").replaceAll("\\)", "");
                            int cNum = Integer.parseInt(totalNum);
                            ++cNum;
                            num = "(" + cNum + ")";
                        }
                    } else {
                        num = getTime;
                    }
                    tvReservarion.setText(num);
                }
            }

            //선택된 날 가져오기
            Calendar c = new GregorianCalendar(year, month - 1, selDay);

            // The display form puts the localized year, month and day strings after each part.
            // rDate uses the fixed yyyy-MM-dd form that the day list screen receives.
            SimpleDateFormat format = new SimpleDateFormat("yyyy"+getString(R.string.my_reservationdetail_day_1)+"MM"+getString(R.string.my_reservationdetail_day_2)+"dd"+getString(R.string.my_reservationdetail_day_3));
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            String dayText = format.format(c.getTime());
            String rDate = format1.format(c.getTime());
            // Not zero-padded; instantiateItem pads it for the month header.
            String mon = month + "";
            return new String[]{dayText, mon, rDate};
        }

        /**
         * Opens the day's reservation list with the weekday label, the display date and rDate, all
         * captured when the page was built.
         */
        private class OnClickSelect implements View.OnClickListener {
            String[] date;
            String week;

            public OnClickSelect(String[] date, String week) {
                this.week = week;
                this.date = date;
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyReservationDayListActivity.class);
                intent.putExtra("week", week);
                intent.putExtra("day", date[0]);
                intent.putExtra("rDate", date[2]);
                startActivity(intent);
            }
        }

        // 스크롤될때 구성
        @Override
        public Object instantiateItem(View pager, int position) {
            View v = null;
            // Inflated without a parent; the view is added to the pager below.
            v = mInflater.inflate(R.layout.item_home_calendar, null);

            TextView tvMonth = v.findViewById(R.id.tv_month);

            View item1 = v.findViewById(R.id.item1);
            TextView tvDay1 = v.findViewById(R.id.tvDay1);
            View item2 = v.findViewById(R.id.item2);
            TextView tvDay2 = v.findViewById(R.id.tvDay2);
            View item3 = v.findViewById(R.id.item3);
            TextView tvDay3 = v.findViewById(R.id.tvDay3);
            View item4 = v.findViewById(R.id.item4);
            TextView tvDay4 = v.findViewById(R.id.tvDay4);
            View item5 = v.findViewById(R.id.item5);
            TextView tvDay5 = v.findViewById(R.id.tvDay5);
            View item6 = v.findViewById(R.id.item6);
            TextView tvDay6 = v.findViewById(R.id.tvDay6);
            View item7 = v.findViewById(R.id.item7);
            TextView tvDay7 = v.findViewById(R.id.tvDay7);

            TextView tvReservarion1 = v.findViewById(R.id.tvReservarion1);
            TextView tvReservarion2 = v.findViewById(R.id.tvReservarion2);
            TextView tvReservarion3 = v.findViewById(R.id.tvReservarion3);
            TextView tvReservarion4 = v.findViewById(R.id.tvReservarion4);
            TextView tvReservarion5 = v.findViewById(R.id.tvReservarion5);
            TextView tvReservarion6 = v.findViewById(R.id.tvReservarion6);
            TextView tvReservarion7 = v.findViewById(R.id.tvReservarion7);

            // Each page covers seven consecutive offsets: page 0 uses 0–6, page 1 uses 7–13 and
            // page 2 uses 14–20. Weekday labels are fixed from Sunday to Saturday.
            if (position == 0) {
                String[] date1 = getDate(year, month, day, 0, tvDay1, tvReservarion1);
                item1.setOnClickListener(new OnClickSelect(date1, getString(R.string.day_sun)));
                String[] date2 = getDate(year, month, day, 1, tvDay2, tvReservarion2);
                item2.setOnClickListener(new OnClickSelect(date2, getString(R.string.day_mon)));
                String[] date3 = getDate(year, month, day, 2, tvDay3, tvReservarion3);
                item3.setOnClickListener(new OnClickSelect(date3, getString(R.string.day_tue)));
                String[] date4 = getDate(year, month, day, 3, tvDay4, tvReservarion4);
                item4.setOnClickListener(new OnClickSelect(date4, getString(R.string.day_wed)));
                String[] date5 = getDate(year, month, day, 4, tvDay5, tvReservarion5);
                item5.setOnClickListener(new OnClickSelect(date5, getString(R.string.day_thu)));
                String[] date6 = getDate(year, month, day, 5, tvDay6, tvReservarion6);
                item6.setOnClickListener(new OnClickSelect(date6, getString(R.string.day_fri)));
                String[] date7 = getDate(year, month, day, 6, tvDay7, tvReservarion7);
                item7.setOnClickListener(new OnClickSelect(date7, getString(R.string.day_sat)));

                String text = "";
                // The header shows the month of the page's Saturday, padded to two digits: month
                // "3" gives "03" followed by the month suffix string.
                if (date7[1].length() > 1) {
                    text = date7[1] + getString(R.string.my_teacher_info3_2);
                } else {
                    text = "0" + date7[1] + getString(R.string.my_teacher_info3_2);
                }

                tvMonth.setText(text);

            } else if (position == 1) {
                // Second week: offsets 7–13, with the same wiring and header rule as page 0.
                String[] date1 = getDate(year, month, day, 7, tvDay1, tvReservarion1);
                item1.setOnClickListener(new OnClickSelect(date1, getString(R.string.day_sun)));
                String[] date2 = getDate(year, month, day, 8, tvDay2, tvReservarion2);
                item2.setOnClickListener(new OnClickSelect(date2, getString(R.string.day_mon)));
                String[] date3 = getDate(year, month, day, 9, tvDay3, tvReservarion3);
                item3.setOnClickListener(new OnClickSelect(date3, getString(R.string.day_tue)));
                String[] date4 = getDate(year, month, day, 10, tvDay4, tvReservarion4);
                item4.setOnClickListener(new OnClickSelect(date4, getString(R.string.day_wed)));
                String[] date5 = getDate(year, month, day, 11, tvDay5, tvReservarion5);
                item5.setOnClickListener(new OnClickSelect(date5, getString(R.string.day_thu)));
                String[] date6 = getDate(year, month, day, 12, tvDay6, tvReservarion6);
                item6.setOnClickListener(new OnClickSelect(date6, getString(R.string.day_fri)));
                String[] date7 = getDate(year, month, day, 13, tvDay7, tvReservarion7);
                item7.setOnClickListener(new OnClickSelect(date7, getString(R.string.day_sat)));

                String text = "";
                if (date7[1].length() > 1) {
                    text = date7[1] + getString(R.string.my_teacher_info3_2);
                } else {
                    text = "0" + date7[1] + getString(R.string.my_teacher_info3_2);
                }

                tvMonth.setText(text);

            } else if (position == 2) {
                // Third week: offsets 14–20.
                String[] date1 = getDate(year, month, day, 14, tvDay1, tvReservarion1);
                item1.setOnClickListener(new OnClickSelect(date1, getString(R.string.day_sun)));
                String[] date2 = getDate(year, month, day, 15, tvDay2, tvReservarion2);
                item2.setOnClickListener(new OnClickSelect(date2, getString(R.string.day_mon)));
                String[] date3 = getDate(year, month, day, 16, tvDay3, tvReservarion3);
                item3.setOnClickListener(new OnClickSelect(date3, getString(R.string.day_tue)));
                String[] date4 = getDate(year, month, day, 17, tvDay4, tvReservarion4);
                item4.setOnClickListener(new OnClickSelect(date4, getString(R.string.day_wed)));
                String[] date5 = getDate(year, month, day, 18, tvDay5, tvReservarion5);
                item5.setOnClickListener(new OnClickSelect(date5, getString(R.string.day_thu)));
                String[] date6 = getDate(year, month, day, 19, tvDay6, tvReservarion6);
                item6.setOnClickListener(new OnClickSelect(date6, getString(R.string.day_fri)));
                String[] date7 = getDate(year, month, day, 20, tvDay7, tvReservarion7);
                item7.setOnClickListener(new OnClickSelect(date7, getString(R.string.day_sat)));
                String text = "";

                if (date7[1].length() > 1) {
                    text = date7[1] + getString(R.string.my_teacher_info3_2);
                } else {
                    text = "0" + date7[1] + getString(R.string.my_teacher_info3_2);
                }

                tvMonth.setText(text);
            }
            ((ViewPager) pager).addView(v, 0);
            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem added, using the key it returned.
            container.removeView((View) object);
        }
    }
}
