/*
 * Hosts two swipeable tabs, NotiFragment and EventFragment, under a header of two tappable labels.
 * Swiping fires onPageSelected, which highlights the matching header. Tapping a header sets
 * currentPage, posts the page change and highlights the header directly. Opening the screen writes
 * "-1" under "dotFlag" in the MyProfile preferences. A WorkerHttp listener is added in onStart and
 * removed in onStop, but its callback body is empty.
 */
package com.dorvovan.tiantian.ui.mynotievent.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.mynotievent.views.EventFragment;
import com.dorvovan.tiantian.ui.mynotievent.views.NotiFragment;
import com.nortevik.TianTian.R;

public class MyNotiEventActivity extends BaseActivity implements View.OnClickListener {

    private Handler handler = new Handler();

    private ViewPager viewpager;

    private NotiFragment notiFragment;
    private EventFragment eventFragment;

    /**
     * Page indexes used by both the pager adapter and the tab switches; they must match the order
     * of the header ids in init.
     */
    private final int TAB_1 = 0;
    private final int TAB_2 = 1;

    private final int COUNT_TAB = 2;

    private int currentPage = 0;
    private void init() {

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(new ReservationPagerAdapter(getSupportFragmentManager()));
        viewpager.setCurrentItem(TAB_1);
        // With only two pages, a limit of 2 keeps both fragment pages alive once they are created.
        viewpager.setOffscreenPageLimit(COUNT_TAB);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the header in step when the page changes by swipe; a header tap also
                // reaches here and repeats the same highlight.
                switch (i) {
                    case TAB_1: setSelectTab(R.id.llPackage1); break;
                    case TAB_2: setSelectTab(R.id.llPackage2); break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Both headers share this activity as their click listener, and onClick tells them apart
        // by view id.
        int[] ids = {R.id.llPackage1, R.id.llPackage2};

        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }

    private void setContent() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_event);

        PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile).setString("dotFlag", "-1"); // 点消掉

        init();
        setContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    /**
     * Results for any work reach this listener while the activity is started, and the empty body
     * ignores them.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, final Work information, State state) {

        }
    };

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

    private void setSelectTab(int id) {
        TextView tvPackage1 = (TextView) findViewById(R.id.tvPackage1);
        View ivPackage1 = findViewById(R.id.ivPackage1);
        TextView tvPackage2 = (TextView) findViewById(R.id.tvPackage2);
        View ivPackage2 = findViewById(R.id.ivPackage2);


        // Both headers are cleared first so that only the requested one ends up selected; an id
        // other than the two header ids leaves both cleared.
        tvPackage1.setSelected(false);
        ivPackage1.setVisibility(View.INVISIBLE);
        tvPackage2.setSelected(false);
        ivPackage2.setVisibility(View.INVISIBLE);

        switch (id) {
            case R.id.llPackage1:
                tvPackage1.setSelected(true);
                ivPackage1.setVisibility(View.VISIBLE);
                break;
            case R.id.llPackage2:
                tvPackage2.setSelected(true);
                ivPackage2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.llPackage1:
            case R.id.llPackage2:
                // Any id other than llPackage1 maps to TAB_2; only the two header ids reach this
                // case.
                currentPage = id == R.id.llPackage1 ? TAB_1 : TAB_2;
                // The page switch is posted to the pager's queue while the header is updated at
                // once; currentPage is read when the runnable runs.
                viewpager.post(new Runnable() {
                    @Override
                    public void run() {
                        viewpager.setCurrentItem(currentPage);
                    }
                });
                setSelectTab(id);
                break;
        }
    }

    private class ReservationPagerAdapter extends FragmentPagerAdapter {

        public ReservationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Fragments are created on first request and cached in fields, so FragmentPagerAdapter
            // gets the same instance if it asks again. Other positions would return null, but
            // getCount limits positions to 0 and 1.
            Fragment newFragment = null;
            switch (position) {
                case TAB_1: {
                    if (notiFragment == null) {
                        notiFragment = new NotiFragment();
                    }
                    newFragment = notiFragment;
                }
                break;
                case TAB_2: {
                    if (eventFragment == null) {
                        eventFragment = new EventFragment();
                    }
                    newFragment = eventFragment;
                }
                break;
            }

            return newFragment;
        }

        @Override
        public int getCount() {
            return COUNT_TAB;
        }
    }
}
