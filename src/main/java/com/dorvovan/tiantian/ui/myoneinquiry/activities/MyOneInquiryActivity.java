/*
 * Hosts a two-page ViewPager, with an add-inquiry fragment on page 0 and an inquiry-list fragment
 * on page 1, and keeps the two tab headers in step with both swipes and header clicks. On every
 * start it registers mWorkResultListener with the shared WorkerHttp and starts a WorkGetCodeList
 * request with "10001" and "Y". A successful response replaces the list that getCategory and
 * getCategoryList read from. The listener is removed again in onStop, and the static context field
 * refers to this activity from init until onDestroy.
 */
package com.dorvovan.tiantian.ui.myoneinquiry.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.protocols.GetCodeRes;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.code.WorkGetCodeList;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.myoneinquiry.views.MyOneInquiryAddFragment;
import com.dorvovan.tiantian.ui.myoneinquiry.views.MyOneInquiryListFragment;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

public class MyOneInquiryActivity extends BaseActivity implements View.OnClickListener {

    private MyOneInquiryAddFragment myOneInquiryAddFragment;
    private MyOneInquiryListFragment myOneInquiryListFragment;

    private ViewPager viewpager;
    private Handler handler = new Handler();

    /**
     * TAB_1 and TAB_2 serve both as pager indices and as switch case labels; they are final with
     * constant initializers, so they count as constant expressions and are legal in a switch.
     */
    private final int TAB_1 = 0;
    private final int TAB_2 = 1;
    private final int COUNT_TAB = 2;

    /**
     * Holds the page last requested by a header click or by setListPage; the runnable posted
     * afterwards reads it.
     */
    private int currentPage = 0;

    public static Context context;

    /**
     * Starts empty, so getCategory returns "" until the code list response arrives; a response
     * replaces the whole list rather than merging into it.
     */
    private ArrayList<GetCodeRes.list> list = new ArrayList<>();

    /**
     * Scans the whole list without breaking, so when codes repeat the last matching entry's name
     * wins; an unknown or null code gives "".
     */
    public String getCategory(String code){
        String name = "";
        for(int i=0;i<list.size();i++){
            if(list.get(i).getCdCode().equals(code)){
                name = list.get(i).getCdNameZhCn();
            }
        }
        return name;
    }

    /**
     * Returns the field's current list object, and a later response assigns a new list, so a
     * reference taken earlier keeps the older entries.
     */
    public ArrayList<GetCodeRes.list> getCategoryList(){
        return list;
    }

    public MyOneInquiryActivity() {
    }

    /**
     * Skips other work types and every state but Stop; a status code other than 200 is dropped
     * with no message, and a non-success body shows the server message as a toast.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            if(work instanceof WorkGetCodeList ){
                if(state != State.Stop ) return;
                WorkGetCodeList res = (WorkGetCodeList) work;
                if(res.getResponse().getCode()!=200) return;
                if(res.getResponse().isSuccess()){
                    list = res.getResponse().getData().getList();

                }else{
                    ToastMgr.getInstance(MyOneInquiryActivity.this).toast(res.getResponse().getMessage());
                }
            }
        }
    };

    private void init() {
        context = this;
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter builds each page fragment on demand and caches it in the activity fields.
        viewpager.setAdapter(new ReservationPagerAdapter(getSupportFragmentManager()));
        viewpager.setCurrentItem(TAB_1);
        // A limit of 2 keeps both pages attached, so switching tabs does not tear down either
        // fragment.
        viewpager.setOffscreenPageLimit(COUNT_TAB);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int where) {
                switch(where){
                    case TAB_1:
                        setSelectTab(R.id.llPackage1);
                        break;
                    case TAB_2:
                        setSelectTab(R.id.llPackage2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Matches the header to the page set just above, because onPageSelected is not called for
        // that initial item.
        setSelectTab(R.id.llPackage1);
        int[] btnIds = {R.id.llPackage1, R.id.llPackage2};
        for (int id : btnIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void setContent() {
    }

    /**
     * Clears both headers before marking one; an id other than llPackage1 or llPackage2 leaves
     * both unselected.
     */
    private void setSelectTab(int selectId) {
        TextView tvPackage1 = (TextView) findViewById(R.id.tvPackage1);
        View ivPackage1 = findViewById(R.id.ivPackage1);
        TextView tvPackage2 = (TextView) findViewById(R.id.tvPackage2);
        View ivPackage2 = findViewById(R.id.ivPackage2);

        tvPackage1.setSelected(false);
        ivPackage1.setVisibility(View.INVISIBLE);
        tvPackage2.setSelected(false);
        ivPackage2.setVisibility(View.INVISIBLE);

        switch (selectId) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the activity is recreated, FragmentManager can restore page fragments without
        // calling getItem, which leaves the field null; the search finds the restored instance.
        if (myOneInquiryAddFragment == null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof MyOneInquiryAddFragment)
                    myOneInquiryAddFragment = (MyOneInquiryAddFragment) f;
            }
        }
        // Only the add fragment gets the result; the list fragment is not notified.
        if (myOneInquiryAddFragment != null)
            myOneInquiryAddFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // An unmatched id leaves currentPage as it was, so the pager re-selects the current page.
        switch (view.getId()) {
            case R.id.llPackage1:
                currentPage = TAB_1;
                break;
            case R.id.llPackage2:
                currentPage = TAB_2;
                break;
        }

        // The page change is posted to the pager's queue and runs after this click returns, while
        // the header below updates at once.
        viewpager.post(new Runnable() {
            @Override
            public void run() {
                viewpager.setCurrentItem(currentPage);
            }
        });

        setSelectTab(view.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_inquiry);
        init();
        setContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
    }

    /**
     * getItem is called only for positions with no attached fragment, and the activity fields make
     * it reuse earlier instances.
     */
    private class ReservationPagerAdapter extends FragmentPagerAdapter {

        public ReservationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return COUNT_TAB;
        }

        @Override
        public Fragment getItem(int pos) {
            switch (pos) {
                case TAB_1:
                    if (myOneInquiryAddFragment == null)
                        myOneInquiryAddFragment = new MyOneInquiryAddFragment();
                    return myOneInquiryAddFragment;
                case TAB_2:
                    if (myOneInquiryListFragment == null)
                        myOneInquiryListFragment = new MyOneInquiryListFragment();
                    return myOneInquiryListFragment;
            }
            // Not reached while getCount returns COUNT_TAB, since only 0 and 1 are requested.
            return null;
        }
    }

    /**
     * Lets other code jump to the list page, using the same posted switch and header update as a
     * click on llPackage2.
     */
    public void setListPage(){
        currentPage = TAB_2;
        viewpager.post(new Runnable() {
            @Override
            public void run() {
                viewpager.setCurrentItem(currentPage);
            }
        });
        setSelectTab(R.id.llPackage2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is registered before the request starts, and the code list is fetched again
        // on every start.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
        new WorkGetCodeList("10001","Y").start();
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

}
