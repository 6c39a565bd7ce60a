/*
 * Lets the user pick a score from three pager tabs and hands the choice back. Either it calls
 * setScoreText on whichever booking screen currently exposes a static context, or, when the intent
 * asks for replacement, it starts a WorkReplaceScore request. Intent extras seed the ids and name,
 * and setSelectTab keeps the tab headers and the ViewPager in step. frgmentId records which tab's
 * fragment the Cancel and Done buttons act on, and a selection that arrives only as a list of ids
 * is first given a name in an inline panel. Server replies arrive through a WorkerHttp listener
 * that is attached only between onStart and onStop.
 */
package com.dorvovan.tiantian.ui.booking.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.score.WorkGetScorePreview;
import com.dorvovan.tiantian.framework.works.score.WorkReplaceScore;
import com.dorvovan.tiantian.ui.booking.activities.MultiBookingSettingsActivity;
import com.dorvovan.tiantian.ui.booking.activities.ReservationActivity;
import com.dorvovan.tiantian.ui.booking.activities.ScoreAddActivity;
import com.dorvovan.tiantian.ui.booking.views.ScoreTab1Fragment;
import com.dorvovan.tiantian.ui.booking.views.ScoreTab2Fragment;
import com.dorvovan.tiantian.ui.booking.views.ScoreTab3Fragment;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PopupScoreSelect extends BaseActivity implements View.OnClickListener
{
    /**
     * Set to this activity in init and cleared in onDestroy, so it is non-null only while this
     * screen exists; the two view fields beside it are also reset to null there.
     */
    public static Context context;
    public static View ivSelectIcon = null;
    public static View tvSelectName = null;

    /**
     * Filled either by getItem when the pager creates a page or by instantiateItem when the
     * fragment manager hands back an existing one; Cancel and Done call into these, so they must
     * be set before those buttons are pressed.
     */
    private ScoreTab1Fragment scoreTab1Fragment;
    private ScoreTab2Fragment scoreTab2Fragment;
    private ScoreTab3Fragment scoreTab3Fragment;

    private ViewPager vpScore;
    private String sbmIdx;
    private String scoreName;
    private String sIdxArr;
    private String rIdx;
    /**
     * When true, Done sends a WorkReplaceScore request and waits for its reply before closing;
     * when false it writes the choice straight into the open booking screens and closes at once.
     */
    private boolean replaceScore;
    /**
     * Given to WorkerHttp with the listener so callbacks are posted to the thread that created
     * this activity, where they can touch views and call finish.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_booking_score_select);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the statics stops them pointing at a destroyed activity and its views.
        context = null;
        ivSelectIcon = null;
        tvSelectName = null;

    }

    /**
     * Page indexes used both as pager positions and as case labels, so they must stay constant
     * expressions; COUNT_TAB must match the number of cases handled in getItem.
     */
    private final int PACKAGE1_TAB = 0;
    private final int PACKAGE2_TAB = 1;
    private final int PACKAGE3_TAB = 2;
    private final int COUNT_TAB = 3;

    /**
     * Page to show after a tab header click; only the three header cases in onClick change it.
     */
    private int currentPage = 0;




    private void init()
    {
        TopTitleBarView topTitleBarView = ((TopTitleBarView)findViewById(R.id.topTitleBarView));
        topTitleBarView.setIvMainTitle(getString(R.string.booking_popup_score_title));
        context = this;
        // Any of these extras may be absent; getStringExtra then leaves the field null, and
        // replaceScore defaults to false.
        sbmIdx = getIntent().getStringExtra("sbmIdx");
        scoreName = getIntent().getStringExtra("scoreName");

        sIdxArr = getIntent().getStringExtra("sIdxArr");
        rIdx = getIntent().getStringExtra("rIdx");
        replaceScore = getIntent().getBooleanExtra("replaceScore", false);

        vpScore = findViewById(R.id.viewpager);
        vpScore.setAdapter(new ScorePagerAdapter(getSupportFragmentManager()));
        vpScore.setCurrentItem(PACKAGE1_TAB);
        // With three pages, a limit of three keeps every fragment created and attached, so all
        // three fragment fields are set early and no page is torn down when paging away.
        vpScore.setOffscreenPageLimit(COUNT_TAB);

        vpScore.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case PACKAGE1_TAB:
                        setSelectTab(R.id.llPackage1);
                        break;
                    case PACKAGE2_TAB:
                        setSelectTab(R.id.llPackage2);
                        break;
                    case PACKAGE3_TAB:
                        setSelectTab(R.id.llPackage3);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Matches the page chosen above so the first header is highlighted when the popup opens.
        setSelectTab(R.id.llPackage1);

        findViewById(R.id.llPackage1).setOnClickListener(this);
        findViewById(R.id.llPackage2).setOnClickListener(this);
        findViewById(R.id.llPackage3).setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
    }

    /**
     * Layout id of the highlighted tab header, not a fragment id; Cancel and Done switch on it to
     * pick the fragment to query. It is 0 until init calls setSelectTab.
     */
    private int frgmentId;

    private void setSelectTab(int id) {
        TextView tvPackage1, tvPackage2, tvPackage3;
        tvPackage1 = (TextView) findViewById(R.id.tvPackage1);
        tvPackage2 = (TextView) findViewById(R.id.tvPackage2);
        tvPackage3 = (TextView) findViewById(R.id.tvPackage3);
        // Stored before any lookup, so whatever id is passed in becomes the current tab for Cancel
        // and Done.
        frgmentId = id;

        View tvPackage1Icon, tvPackage2Icon, tvPackage3Icon;
        tvPackage1Icon = findViewById(R.id.ivPackage1);
        tvPackage2Icon = findViewById(R.id.ivPackage2);
        tvPackage3Icon = findViewById(R.id.ivPackage3);

        // All three are cleared first so at most one is selected afterwards; an id that matches no
        // case leaves none selected.
        tvPackage1.setSelected(false);
        tvPackage2.setSelected(false);
        tvPackage3.setSelected(false);

        switch (id) {
            case R.id.llPackage1:
                tvPackage1.setSelected(true);
                break;
            case R.id.llPackage2:
                tvPackage2.setSelected(true);
                break;
            case R.id.llPackage3:
                tvPackage3.setSelected(true);
                break;

            default:
                break;

        }
    }

    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying code 31 moves to the third page and its header, whatever request
        // produced it.
        if (31 == resultCode) {
            vpScore.setCurrentItem(PACKAGE3_TAB);
            setSelectTab(R.id.llPackage3);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Close, Cancel, Add and Done return from inside the switch; only the three tab headers
        // fall through to the paging code at the end.
        switch (view.getId())
        {
            case R.id.ivClose:
                finish();
                return;
            case R.id.llPackage1:
                currentPage = PACKAGE1_TAB;
                break;
            case R.id.llPackage2:
                currentPage = PACKAGE2_TAB;
                break;
            case R.id.llPackage3:
                currentPage = PACKAGE3_TAB;
                break;
            case R.id.tv_cancel:
                // Cancel clears the selection in the fragment of the highlighted tab and leaves
                // the popup open.
                switch (frgmentId) {
                    case R.id.llPackage1://框架
                        scoreTab1Fragment.deleteSelect();
                        break;
                    case R.id.llPackage2://自定义
                        scoreTab2Fragment.deleteSelect();
                        break;
                    case R.id.llPackage3://最近的
                        scoreTab3Fragment.deleteSelect();
                        break;
                }
                return;
                case R.id.tv_add:
                    // Request code 25; the reply comes back through onActivityResult, which looks
                    // only at the result code.
                    gotoActivityForResult(ScoreAddActivity.class,25);

                return;
            case R.id.tv_done:
                // The active fragment supplies two things: a list of selected ids and, for an
                // existing score, one string holding its id and name.
                String s_name = null;
                List<String> list = null;
                switch (frgmentId) {
                    case R.id.llPackage1://框架
                        list = scoreTab1Fragment.getSelect();
                        s_name = scoreTab1Fragment.getSbmIdx();
                        break;
                    case R.id.llPackage2://自定义
                        list = scoreTab2Fragment.getSelect();
                        s_name = scoreTab2Fragment.getSbmIdx();
                        break;
                    case R.id.llPackage3://最近的
                        list = scoreTab3Fragment.getSelect();
                        s_name = scoreTab3Fragment.getSbmIdx();
                        break;
                }
                // A null name with a non-empty list means a new combination that needs a name. A
                // null name with an empty list skips both branches, so Done does nothing.
                if (s_name == null && !list.isEmpty()){
                    String ss = null;
                    // Joins the ids with commas and no trailing separator; for example [3, 7, 9]
                    // gives "3,7,9".
                    for(String s : list){
                            if(ss == null){
                                ss = s;
                            }else{
                                ss = ss + "," +s ;
                            }
                    }
                    sIdxArr = ss;
                    findViewById(R.id.pop_ll).setVisibility(View.VISIBLE);
                    EditText et = findViewById(R.id.pop_et);
                    // Pre-fills a suggested name: the literal prefix followed by the current local
                    // time formatted to the minute.
                    et.setText("自定义"+new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));

                    // The confirm listener is set again on every Done press, replacing the
                    // previous one, and reads the edited text only when tapped.
                    findViewById(R.id.pop_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            scoreName = et.getText().toString();
                            if (replaceScore) {
                                // A custom combination has no existing id, so null goes in its
                                // place alongside the joined ids.
                                new WorkReplaceScore(null, sIdxArr, scoreName, "10001", rIdx).start();
                            } else {
                                // Each booking screen is updated only when its static context is
                                // set, so either, both or neither may receive the choice before
                                // the popup closes.
                                if (ReservationActivity.context != null)
                                    ((ReservationActivity) ReservationActivity.context).setScoreText(sbmIdx, scoreName, sIdxArr);

                                if (MultiBookingSettingsActivity.context != null)
                                    ((MultiBookingSettingsActivity) MultiBookingSettingsActivity.context).setScoreText(sbmIdx, scoreName, sIdxArr);
                                finish();
                            }
                        }
                    });
                    findViewById(R.id.pop_tv_c).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Hiding the panel leaves sIdxArr holding the joined ids until the
                            // next Done.
                            findViewById(R.id.pop_ll).setVisibility(View.GONE);
                        }
                    });

                    return;
                }
                if(s_name != null) {
                    // The string is split on commas and its first two parts are taken as id and
                    // name, so "12,Morning" gives sbmIdx "12" and scoreName "Morning".
                    String ss[] = s_name.split(",");
                    sbmIdx = ss[0];
                    scoreName = ss[1];

                    // Here sIdxArr still holds the intent value, or the ids joined by an earlier
                    // custom Done.
                    if(replaceScore) {
                        new WorkReplaceScore(sbmIdx, sIdxArr, scoreName, "10001", rIdx).start();
                    } else {
                        if (ReservationActivity.context != null)
                            ((ReservationActivity) ReservationActivity.context).setScoreText(sbmIdx, scoreName, sIdxArr);

                        if (MultiBookingSettingsActivity.context != null)
                            ((MultiBookingSettingsActivity) MultiBookingSettingsActivity.context).setScoreText(sbmIdx, scoreName, sIdxArr);
                        finish();
                    }
                }

                return;



        }

        // Posting defers the page change until the pager's queue runs it, after this click has
        // been handled; the header below is highlighted immediately.
        vpScore.post(new Runnable() {
            @Override
            public void run() {
                vpScore.setCurrentItem(currentPage);
            }
        });
        setSelectTab(view.getId());
    }

    /**
     * Builds each tab's fragment once and keeps the activity's fields pointing at whichever
     * instance the pager actually shows.
     */
    private class ScorePagerAdapter extends FragmentPagerAdapter {
        public ScorePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return COUNT_TAB;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for a position outside the three tabs; getCount keeps the pager from
            // asking for one.
            Fragment fragment = null;
            switch (position) {
                case PACKAGE1_TAB:
                    if (scoreTab1Fragment == null)
                        scoreTab1Fragment = new ScoreTab1Fragment();
                    fragment = scoreTab1Fragment;
                    break;
                case PACKAGE2_TAB:
                    if (scoreTab2Fragment == null)
                        scoreTab2Fragment = new ScoreTab2Fragment();
                    fragment = scoreTab2Fragment;
                    break;
                case PACKAGE3_TAB:
                    if (scoreTab3Fragment == null)
                        scoreTab3Fragment = new ScoreTab3Fragment();
                    fragment = scoreTab3Fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the activity is recreated, the fragment manager can return a restored fragment
            // without calling getItem, so the field is re-pointed at the instance actually in use.
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case PACKAGE1_TAB:
                    scoreTab1Fragment = (ScoreTab1Fragment) item;
                    break;
                case PACKAGE2_TAB:
                    scoreTab2Fragment = (ScoreTab2Fragment) item;
                    break;
                case PACKAGE3_TAB:
                    scoreTab3Fragment = (ScoreTab3Fragment) item;
                    break;
            }
            return item;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with removeListener in onStop, so the listener is attached only between these two
        // callbacks.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);

    }
    private WorkerResultListener mWorkResultListener = new WorkerResultListener()
    {
        @Override
        public void OnWorkState(Worker worker, Work work, State state)
        {
            // Only the Stop state is handled, and only responses with code 200 lead to any action;
            // other codes show nothing.
            if(work instanceof WorkGetScorePreview)
            {
                switch(state)
                {
                    case Stop:
                        WorkGetScorePreview workGetScorePreview = (WorkGetScorePreview)work;
                        if(workGetScorePreview.getResponse().getCode() == 200)
                        {
                            if(!workGetScorePreview.getResponse().isSuccess())
                            {
                                /**
                                 * 스코어에러
                                 */
                                ToastMgr.getInstance(PopupScoreSelect.this).toast(workGetScorePreview.getResponse().getMessage());
                            }
                        }
                        break;
                }
            }
            else if(work instanceof WorkReplaceScore)
            {
                switch(state)
                {
                    case Stop:
                        WorkReplaceScore workReplaceScore = (WorkReplaceScore)work;
                        if(workReplaceScore.getResponse().getCode() == 200)
                        {
                            // A successful replacement is the only way the replace flow closes the
                            // popup; a failure shows the server message and keeps it open.
                            if(workReplaceScore.getResponse().isSuccess())
                            {
                                finish();
                            }
                            else
                            {
                                ToastMgr.getInstance(PopupScoreSelect.this).toast(workReplaceScore.getResponse().getMessage());
                            }
                        }
                        break;
                }
            }
        }
    };

    /**
     * Replaces the stored id and name; a later Done overwrites scoreName, and overwrites sbmIdx as
     * well when an existing score is chosen.
     */
    public void setScore(String sbmIdx, String scoreName){
        this.sbmIdx = sbmIdx;
        this.scoreName = scoreName;
    }
}
