/*
 * Shows the user's inquiries with a title search and scroll-to-load paging. Each fetch is a
 * WorkGetQnaList started with a page number and the search text, and its result comes back through
 * mWorkResultListener while the fragment is started. Page 1 replaces the adapter; later pages are
 * appended. hasMore and isLoading gate the scroll listener so that only one next page is in flight
 * and none past the last page. onStart always reloads page 1.
 */
package com.dorvovan.tiantian.ui.myoneinquiry.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetQnaListRes;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.board.WorkGetQnaList;
import com.dorvovan.tiantian.ui.myoneinquiry.adapters.OneInquiryAdapter;
import com.nortevik.TianTian.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class MyOneInquiryListFragment extends Fragment implements View.OnClickListener {

    private View mainView;
    private Handler handler = new Handler();

    private ListView listview;
    private OneInquiryAdapter adapter;
    private EditText etTitle;
    private View ivSearch;
    private TextView tvCount;

    private ArrayList<GetQnaListRes.list> response;
    /**
     * Shared by the scroll listener, the search button and the result listener. A response for
     * page 1 resets it to 1.
     */
    private int currentPage = 1;
    boolean hasMore = true;
    boolean isLoading = false;


    private void init(View view) {
        mainView = view;
        etTitle = mainView.findViewById(R.id.etTitle);
        ivSearch = mainView.findViewById(R.id.ivSearch);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to page 1 makes the result replace the list instead of appending to
                // it.
                currentPage = 1;
                new WorkGetQnaList(currentPage, null, etTitle.getText().toString(), null).start();
            }
        });
        tvCount = mainView.findViewById(R.id.tvCount);

        listview = mainView.findViewById(R.id.listview);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean lastitemVisibleFlag = false;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                /**
                 * 当不滚动时
                 */
                if (scrollState == SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    if (lastitemVisibleFlag & hasMore && !isLoading) {//加载数据的操作
                        currentPage++;
                        isLoading = true;
                        PreferenceMgr.getInstance(getContext(), PreferenceMgr.PrefName.MyProfile);
                        new WorkGetQnaList(currentPage, null, etTitle.getText().toString(), null).start();
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                /**
                 * firstVisibleItem:当前能看见的第一个列表项ID（从0开始）
                 * visibleItemCount：当前能看见的列表项个数（小半个也算）
                 * totalItemCount:列表项共数
                 */
                //是否滚动到最底部
                boolean b = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount);
                lastitemVisibleFlag = b;
            }
        });
    }

    private void setContent() {
        // Shows a count of 0 until the first response arrives.
        tvCount.setText(String.format(getString(R.string.my_oneInquiry_part2_info2), 0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one_inquiry_tab2, container, false);
        init(view);
        setContent();
        return view;
    }

    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker w, Work work, State state) {
            if (work instanceof WorkGetQnaList) {
                if (state == State.Stop) {
                    WorkGetQnaList e = (WorkGetQnaList) work;
                    // Cleared whatever the outcome, so a later idle scroll at the bottom can
                    // request again.
                    isLoading = false;
                    if (e.getResponse().getCode() == HttpURLConnection.HTTP_OK) {
                        if (e.getResponse().isSuccess()) {

                            // totalPage arrives as a string and is parsed. Example: page 2 of 3
                            // keeps hasMore true, while page 3 of 3 sets it false.
                            if (e.getPage() < Integer.valueOf(e.getResponse().getData().getPaging().getTotalPage())) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            // Page 1 builds a new adapter. Later pages are added to response and
                            // the adapter is told to redraw.
                            if (e.getPage() == 1) {
                                currentPage = 1;
                                response = e.getResponse().getData().getList();
                                adapter = new OneInquiryAdapter(getActivity(),e.getResponse().getData().getList());
                                listview.setAdapter(adapter);
                            } else {
                                response.addAll(e.getResponse().getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                            // The count shows totalRecords from paging, not the number of rows
                            // loaded so far.
                            tvCount.setText(String.format(getString(R.string.my_oneInquiry_part2_info2), Integer.valueOf(e.getResponse().getData().getPaging().getTotalRecords())));
                        } else {
                            ToastMgr.getInstance(getContext()).toast(e.getResponse().getMessage());
                        }
                    }
                }
            }
        }

    };

    @Override
    public void onStart() {
        super.onStart();
        // The listener is added before the fetch starts, so the page 1 result cannot be missed.
        // Resetting state here reloads the list each time the fragment is shown again.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
        isLoading = false;
        currentPage = 1;
        PreferenceMgr.getInstance(getContext(), PreferenceMgr.PrefName.MyProfile);
        new WorkGetQnaList(currentPage, null, etTitle.getText().toString(), null).start();
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
