/*
 * Shows product classes in a list under two tabs, each tab backed by its own list filtered from
 * one product-class response. onCreateView wires the two tab headers and selects the first tab,
 * and every tab switch rebuilds the adapter over that tab's list. Between onStart and onStop the
 * fragment listens on the shared HTTP worker. When a product-class request stops successfully,
 * both lists are refilled and the list view is rebound to whichever tab is currently selected.
 */
package com.dorvovan.tiantian.ui.home.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.protocols.GetProductClassListRes;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.product.WorkGetProductClassList;
import com.dorvovan.tiantian.ui.home.adapters.BuyAdapter;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

/**
 * Category codes:
 * 10002 => piano
 * 10003 => electric piano
 */
public class BuyTab2Fragment extends Fragment implements View.OnClickListener{
    /**
     * Replaced on every tab switch and on every successful load, so it always wraps the list of
     * the tab bound last; it stays null until setContent runs.
     */
    private BuyAdapter adapter;

    private ListView listview;

    /**
     * Passed with the listener to WorkerHttp so work-state callbacks are delivered through it;
     * created when the fragment object is constructed.
     */
    private Handler handler = new Handler();
    private View mainView;

    /**
     * Items for the first tab (ccCode "10002") and the second tab (ccCode "10003"); both are
     * cleared and refilled together on each successful response and stay empty until one arrives.
     */
    private ArrayList<GetProductClassListRes.list> list1 = new ArrayList<>();
    private ArrayList<GetProductClassListRes.list> list2 = new ArrayList<>();

    /**
     * Keeps the inflated root for later lookups in setSelectTab and in the result listener, and
     * routes clicks on both tab headers to onClick; it must run before setContent, which reads
     * mainView and listview.
     */
    private void init(View view) {
        mainView = view;
        listview = (ListView) view.findViewById(R.id.lvItem);

        int[] ids = { R.id.llTime1, R.id.llTime2};

        for (int i = 0; i < ids.length; i++) {
            view.findViewById(ids[i]).setOnClickListener(this);
        }
    }

    /**
     * Starts on the first tab, which also creates the first adapter so
     * listviewNotifyDataSetChanged has something to call.
     */
    private void setContent() {
        setSelectTab(R.id.llTime1);
    }


    /**
     * Clears the selected state of both labels and indicators first, so exactly one tab looks
     * selected afterwards; an id matching neither tab leaves both unselected and keeps the
     * previous adapter.
     */
    private void setSelectTab(int tabId) {
        TextView tvTime1 = (TextView) mainView.findViewById(R.id.tvTime1);
        TextView tvTime2 = (TextView) mainView.findViewById(R.id.tvTime2);

        View ivTime1 = mainView.findViewById(R.id.ivTime1);
        View ivTime2 = mainView.findViewById(R.id.ivTime2);

        tvTime1.setSelected(false);
        ivTime1.setSelected(false);
        tvTime2.setSelected(false);
        ivTime2.setSelected(false);

        switch (tabId) {
            case R.id.llTime1:
                tvTime1.setSelected(true);
                ivTime1.setSelected(true);
                // A fresh adapter over list1 is bound, so whatever list1 holds at this moment is
                // shown, which is an empty list before the first response.
                adapter = new BuyAdapter(this.getContext(), list1, 1);
                listview.setAdapter(adapter);
                break;
            case R.id.llTime2:
                tvTime2.setSelected(true);
                ivTime2.setSelected(true);
                adapter = new BuyAdapter(this.getContext(), list2, 1);
                listview.setAdapter(adapter);
                break;
        }
    }


    /**
     * Refreshes the adapter bound last; adapter is only assigned once onCreateView has run
     * setContent, so this must not be called before that.
     */
    public void listviewNotifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llTime1:
            case R.id.llTime2:
                setSelectTab(v.getId());
                break;
        }
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_buy_tab2, container, false);

        init(view);
        setContent();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listening lasts only from here to onStop, so a result that finishes while the fragment
        // is stopped is not seen and the lists keep their previous contents.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            // Only WorkGetProductClassList reaching Stop is handled; every other work type and
            // state is ignored.
            if(work instanceof WorkGetProductClassList) {
                switch (state) {
                    case Stop:
                        WorkGetProductClassList home = (WorkGetProductClassList) work;
                        // Both the HTTP code and the success flag must pass: a non-200 code is
                        // dropped silently, while a 200 without success shows the server message
                        // as a toast and leaves the lists as they were.
                        if(home.getResponse().getCode() == 200) {
                            if (home.getResponse().isSuccess()) {
                                list1.clear();
                                list2.clear();
                                ArrayList<GetProductClassListRes.list> list3 = new ArrayList<>();

                                // Each item is sorted by its ccCode and codes other than the two
                                // tab codes are dropped. Example: codes 10002, 10003, 10002, 10009
                                // give list1 two items and list2 one, and the last item is
                                // discarded.
                                for (int i = 0; i < home.getResponse().getData().getList().size(); i++) {
                                    if (home.getResponse().getData().getList().get(i).getCcCode().equals("10002")) {
                                        list1.add(home.getResponse().getData().getList().get(i));
                                    } else if (home.getResponse().getData().getList().get(i).getCcCode().equals("10003")) {
                                        list2.add(home.getResponse().getData().getList().get(i));
                                    }
                                }

                                // The selected state of the second tab's label decides which list
                                // to rebind, so the user stays on the same tab after a reload; in
                                // the example above, with the second tab selected, the list shows
                                // one item.
                                adapter = new BuyAdapter(BuyTab2Fragment.this.getContext(), mainView.findViewById(R.id.tvTime2).isSelected() ? list2 : list1, 1);
                                listview.setAdapter(adapter);
                            } else {
                                ToastMgr.getInstance(getContext()).toast(home.getResponse().getMessage());
                            }
                        }
                        break;
                }
            }
        }
    };
}
