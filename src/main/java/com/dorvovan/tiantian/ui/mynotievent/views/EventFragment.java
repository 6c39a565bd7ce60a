/*
 * Shows event entries in a paged ListView. onCreateView requests page 1, and stopping the scroll
 * with the last row visible requests the next page. Results arrive through a WorkerHttp listener
 * that is registered in onStart and removed in onStop. Page 1 builds an EventAdapter over the
 * returned list and keeps that same list in response; later pages are appended to it and the
 * adapter is notified. The scroll listener and the result listener share currentPage, hasMore and
 * loading to decide when another page may be requested.
 */
package com.dorvovan.tiantian.ui.mynotievent.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetEventListRes;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.board.WorkGetEventList;
import com.dorvovan.tiantian.ui.mynotievent.adapters.EventAdapter;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

public class EventFragment extends Fragment implements View.OnClickListener{

  private EventAdapter adapter;
    private ListView listview;
    private View mainView;

    private Handler handler = new Handler();

    /**
     * Same list object the adapter holds after page 1, so appending here adds rows. It stays null
     * until a page 1 result succeeds.
     */
    private ArrayList<GetEventListRes.list> response;
    /**
     * Last page applied successfully; scrolling asks for currentPage + 1.
     */
    private int currentPage = 1;
    boolean hasMore = true;
    /**
     * Set when a scroll request starts and checked before starting another, so scrolling cannot
     * queue a second page while one is pending.
     */
    boolean loading = false;

    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            // Other work types that reach this listener are ignored.
            if (!(work instanceof WorkGetEventList)) {return;}

            if (state == State.Stop) {
                // Cleared before the status checks, so a failed or non-200 result still lets the
                // next scroll retry the same page.
                loading = false;
                WorkGetEventList w = (WorkGetEventList) work;
                if (w.getResponse().getCode() == 200) {
                    if (w.getResponse().isSuccess()) {
                        currentPage = w.getPage();
                        // totalPage arrives as a string and is parsed here. On page 2 of 3 hasMore
                        // stays true; on page 3 of 3 it becomes false and scrolling stops
                        // requesting.
                        if (w.getPage() < Integer.valueOf(w.getResponse().getData().getPaging().getTotalPage())) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        // Page 1 replaces both the list and the adapter, which also covers the
                        // fresh load started by setContent.
                        if (w.getPage() == 1) {
                            response = w.getResponse().getData().getList();
                            adapter = new EventAdapter(getActivity(), w.getResponse().getData().getList());
                            listview.setAdapter(adapter);
                        } else {
                            // Works only because response and the adapter share one list. It needs
                            // page 1 to have succeeded first, since response is assigned only
                            // there.
                            response.addAll(w.getResponse().getData().getList());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A 200 reply that reports failure shows the server's message; a non-200
                        // reply only clears loading.
                        ToastMgr.getInstance(getActivity()).toast(w.getResponse().getMessage());
                    }
                }
            }
        }
    };

    public EventFragment() {
        // Required empty public constructor
    }

    private void init(View v) {
        mainView = v;

        listview = (ListView) v.findViewById(R.id.listview);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            boolean lastitemVisibleFlag = false;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // True when the list is non-empty and its last item is on screen, for example
                // first 5 plus 10 visible reaching 15 total.
                lastitemVisibleFlag = (totalItemCount > 0)
                        && (firstVisibleItem + visibleItemCount >= totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //OnScrollListener.SCROLL_STATE_IDLE是当屏幕停止滚动时为0；
                //OnScrollListener.SCROLL_STATE_TOUCH_SCROLL是当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；
                //OnScrollListener.SCROLL_STATE_FLING是当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时为2
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastitemVisibleFlag) {
                    // Requests only once the list is at rest with its last row showing and another
                    // page exists. loading is set first so later scroll stops skip this branch.
                    if (hasMore && !loading) {
                        loading = true;
                        PreferenceMgr.getInstance(getActivity(), PreferenceMgr.PrefName.MyProfile);
                        WorkGetEventList work = new WorkGetEventList(currentPage + 1, null);
                        work.start();
                    }

                }
            }

        });

    }

    private void setContent() {
        // Resetting to 1 makes the reply take the page 1 branch, which rebuilds the adapter.
        currentPage = 1;
        WorkGetEventList work = new WorkGetEventList(currentPage,null);
        work.start();
    }



    @Override
    public void onClick(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_noti, container, false);

        // init must run first so listview exists before a result sets its adapter.
        init(v);
        setContent();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears loading so that a request whose result came while the listener was removed does
        // not block further paging.
        loading = false;
        WorkerHttp worker = WorkerHttp.getInstance();
        // The listener is registered only between onStart and onStop, with this fragment's Handler
        // passed for delivery.
        worker.addListener(mWorkResultListener ,handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }
}
