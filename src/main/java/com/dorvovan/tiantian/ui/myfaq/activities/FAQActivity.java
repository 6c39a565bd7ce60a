/*
 * Shows a paged FAQ list that loads more entries when the user scrolls to the bottom. onStart
 * registers the result listener and requests page 1. The scroll listener requests currentPage + 1
 * once scrolling stops on the last row. Each finished WorkGetFaqList reaches mWorkResultListener,
 * which updates currentPage and hasMore, then either builds the adapter for page 1 or appends to
 * the list for later pages. isLoading is set before each request and cleared when a result
 * arrives, and scroll-triggered requests are not started while it is true.
 */
package com.dorvovan.tiantian.ui.myfaq.activities;

import android.os.Bundle;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetFaqListRes;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.board.WorkGetFaqList;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.myfaq.adapters.FAQAdapter;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

public class FAQActivity extends BaseActivity {

    private Handler handler = new Handler();

    private ListView listview;
    private FAQAdapter adapter;

    private int currentPage = 1;
    private ArrayList<GetFaqListRes.list> response;

    boolean hasMore = true;
    private boolean isLoading = false;

    private void init() {
        listview = (ListView) findViewById(R.id.listview);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean lastitemVisibleFlag = false;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last adapter row is on screen; for example, first visible row 12
                // plus 8 visible rows reaches a total of 20. It stays false for an empty list.
                lastitemVisibleFlag = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (lastitemVisibleFlag && hasMore && !isLoading) {
                        // Set before the work starts so that later idle events are ignored until a
                        // result clears it.
                        isLoading = true;
                        PreferenceMgr.getInstance(FAQActivity.this, PreferenceMgr.PrefName.MyProfile);
                        new WorkGetFaqList(currentPage + 1, null, null).start();
                    }
                }
            }
        });


    }

    private void setContent() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_faq);

        init();
        setContent();
    }

    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, final Work information, State state) {
            if (information instanceof WorkGetFaqList) {
                if (state == State.Stop) {
                    WorkGetFaqList work = (WorkGetFaqList) information;
                    // Cleared for every stopped FAQ work before the status checks, so a non-200 or
                    // unsuccessful response still lets the next scroll try again.
                    isLoading = false;
                    // http 응답 결과를 UI에 반영한다.
                    if (work.getResponse().getCode() == 200) {
                        if (work.getResponse().isSuccess()) {
                            currentPage = work.getPage();
                            // FAQ List 반영
                            if (work.getPage() < Integer.valueOf(work.getResponse().getData().getPaging().getTotalPage())) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }

                            // Page 1 replaces both the list and the adapter, which also resets the
                            // list each time onStart reloads. Later pages depend on response and
                            // adapter having been set by an earlier page 1.
                            if (work.getPage() == 1) {
                                response = work.getResponse().getData().getList();
                                adapter = new FAQAdapter(FAQActivity.this, work.getResponse().getData().getList());
                                listview.setAdapter(adapter);
                            } else {
                                response.addAll(work.getResponse().getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A 200 code with an unsuccessful body shows the server message; a
                            // non-200 code changes nothing on screen.
                            ToastMgr.getInstance(FAQActivity.this).toast(work.getResponse().getMessage());
                        }
                    }
                }
            }

        }
    };

    @Override
    public void onStart() {
        super.onStart();

        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
        // Starts again from page 1 each time the activity becomes visible; isLoading blocks scroll
        // loads until this result arrives.
        currentPage = 1;
        isLoading = true;
        new WorkGetFaqList(currentPage, null, null).start();
    }

    @Override
    public void onStop() {
        super.onStop();

        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }
}
