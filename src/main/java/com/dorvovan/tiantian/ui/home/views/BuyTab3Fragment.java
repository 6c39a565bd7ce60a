/*
 * Shows product classes in a list under three tabs, each tab backed by its own list filtered from
 * one product-class response. onCreateView wires the three tab headers and selects the first, and
 * each tab switch binds a new adapter over that tab's list. While the fragment is started it
 * listens on the shared HTTP worker. A successful product-class result refills the three lists in
 * place and asks the current adapter to redraw instead of rebinding.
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

public class BuyTab3Fragment extends Fragment implements View.OnClickListener{
    /**
     * Replaced on each tab switch, so it always wraps the list of the selected tab; null until
     * setContent runs in onCreateView.
     */
    private BuyAdapter adapter;

    private ListView listview;

    /**
     * Handed to WorkerHttp together with the listener so work-state callbacks are delivered
     * through it.
     */
    private Handler handler = new Handler();
    private View mainView;

    /**
     * Per-tab item lists, filled from ccCode "10004", "10005" and "10006" in that order; these
     * fields are never reassigned, only cleared and refilled, so the adapters built over them keep
     * pointing at the same list objects.
     */
    private ArrayList<GetProductClassListRes.list> list1 = new ArrayList<>();
    private ArrayList<GetProductClassListRes.list> list2 = new ArrayList<>();
    private ArrayList<GetProductClassListRes.list> list3 = new ArrayList<>();

    /**
     * Saves the root view for later lookups and sends clicks on all three tab headers to onClick;
     * setContent depends on mainView and listview set here.
     */
    private void init(View view) {
        mainView = view;

        listview = (ListView)view.findViewById(R.id.lvItem);

        int[] ids = { R.id.llTest1, R.id.llTest2, R.id.llTest3 };

        for (int i = 0; i < ids.length; i++) {
            view.findViewById(ids[i]).setOnClickListener(this);
        }
    }


    /**
     * The first tab is selected initially, which also creates the first adapter.
     */
    private void setContent() {
        setSelectTab(R.id.llTest1);
    }


    /**
     * All six label and indicator views are unselected before one pair is selected, so only the
     * chosen tab looks active; an unknown id leaves all three unselected and the old adapter in
     * place.
     */
    private void setSelectTab(int tabId) {
        TextView tvTest1 = (TextView) mainView.findViewById(R.id.tvTest1);
        TextView tvTest2 = (TextView) mainView.findViewById(R.id.tvTest2);
        TextView tvTest3 = (TextView) mainView.findViewById(R.id.tvTest3);

        View ivTest1 = mainView.findViewById(R.id.ivTest1);
        View ivTest2 = mainView.findViewById(R.id.ivTest2);
        View ivTest3 = mainView.findViewById(R.id.ivTest3);

        tvTest1.setSelected(false);
        ivTest1.setSelected(false);
        tvTest2.setSelected(false);
        ivTest2.setSelected(false);
        tvTest3.setSelected(false);
        ivTest3.setSelected(false);
        switch (tabId) {
            case R.id.llTest1:
                tvTest1.setSelected(true);
                ivTest1.setSelected(true);
                // Builds a new adapter over list1 and binds it; before any response arrives the
                // list is empty.
                adapter = new BuyAdapter(this.getContext(), list1, 2);
                listview.setAdapter(adapter);
                break;

            case R.id.llTest2:
                tvTest2.setSelected(true);
                ivTest2.setSelected(true);
                adapter = new BuyAdapter(this.getContext(), list2, 2);
                listview.setAdapter(adapter);
                break;

            case R.id.llTest3:
                tvTest3.setSelected(true);
                ivTest3.setSelected(true);
                adapter = new BuyAdapter(this.getContext(), list3, 2);
                listview.setAdapter(adapter);
                break;
        }
    }


    /**
     * Requires adapter, which exists only after onCreateView has run setContent.
     */
    public void listviewNotifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }




    @Override
    public void onClick(View v) {
        // Only the three tab headers are handled; each passes its own id, which setSelectTab
        // matches against the same three ids.
        switch (v.getId()) {
            case R.id.llTest1:
            case R.id.llTest2:
            case R.id.llTest3:
                setSelectTab(v.getId());
                break;
        }
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_buy_tab3, container, false);
        init(view);
        setContent();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Results are received only between this call and the removal in onStop; anything that
        // finishes outside that window leaves the lists unchanged.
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
            // Handles only a WorkGetProductClassList that has reached Stop; other work types and
            // states fall through.
            if(work instanceof WorkGetProductClassList) {
                switch (state) {
                    case Stop:
                        WorkGetProductClassList home = (WorkGetProductClassList) work;
                        // A non-200 code is ignored without feedback; a 200 with the success flag
                        // unset shows the server message as a toast.
                        if(home.getResponse().getCode() == 200) {
                            if (home.getResponse().isSuccess()) {
                                list1.clear();
                                list2.clear();
                                list3.clear();
                                ArrayList<GetProductClassListRes.list> list4 = new ArrayList<>();

                                // Items are distributed by ccCode, and any code other than the
                                // three tab codes is dropped. Example: codes 10005, 10004, 10006,
                                // 10005 leave list1 with one item, list2 with two and list3 with
                                // one.
                                for (int i = 0; i < home.getResponse().getData().getList().size(); i++) {
                                    if (home.getResponse().getData().getList().get(i).getCcCode().equals("10004")) {
                                        list1.add(home.getResponse().getData().getList().get(i));
                                    } else if (home.getResponse().getData().getList().get(i).getCcCode().equals("10005")) {
                                        list2.add(home.getResponse().getData().getList().get(i));
                                    } else if (home.getResponse().getData().getList().get(i).getCcCode().equals("10006")) {
                                        list3.add(home.getResponse().getData().getList().get(i));
                                    }
                                }

                                // Because the lists were cleared and refilled in place, redrawing
                                // the adapter bound to the selected tab is enough to show its new
                                // contents without building a new adapter.
                                adapter.notifyDataSetChanged();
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
