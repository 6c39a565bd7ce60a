/*
 * Lists the first package's products under two time sub-tabs, splitting the product class list
 * response into two lists by ccCode. init wires the sub-tab clicks, and setContent selects the
 * first sub-tab and attaches an adapter. Between onStart and onStop, the work listener refills
 * both lists and rebuilds the adapter for whichever sub-tab is selected. BuyFragment reads this
 * list's adapter to get the chosen product and refreshes it through listviewNotifyDataSetChanged.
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

public class BuyTab1Fragment extends Fragment implements View.OnClickListener {

    private ListView listview;
    private View mainView;

    private BuyAdapter adapter;
    private Handler handler = new Handler();
    /**
     * list1 holds items with ccCode "10000" and list2 those with "10001"; items with other codes
     * are dropped.
     */
    private ArrayList<GetProductClassListRes.list> list1 = new ArrayList<>();
    private ArrayList<GetProductClassListRes.list> list2 = new ArrayList<>();

    private void init(View view) {
        mainView = view;
        listview = (ListView)view.findViewById(R.id.lvItem);

        //클릭 이벤트
        int[] ids = {
                R.id.llTime1,
                R.id.llTime2
        };
        for(int i = 0; i < ids.length; i++)
            mainView.findViewById(ids[i]).setOnClickListener(this);
    }

    private void setContent() {
        setSelectTab(R.id.llTime1);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.llTime1:
            case R.id.llTime2:
                setSelectTab(v.getId());
                break;
        }
    }

    //시간 Tab 설정 변경
    private void setSelectTab(int id) {
        TextView tvTime1 = mainView.findViewById(R.id.tvTime1);
        TextView tvTime2 = mainView.findViewById(R.id.tvTime2);

        View ivTime1 = mainView.findViewById(R.id.ivTime1);
        View ivTime2 = mainView.findViewById(R.id.ivTime2);

        tvTime1.setSelected(false);
        ivTime1.setSelected(false);
        tvTime2.setSelected(false);
        ivTime2.setSelected(false);

        switch(id) {
            case R.id.llTime1:
                tvTime1.setSelected(true);
                ivTime1.setSelected(true);
                adapter = new BuyAdapter(getContext(), list1, 0);
                listview.setAdapter(adapter);
                break;
            case R.id.llTime2:
                tvTime2.setSelected(true);
                ivTime2.setSelected(true);
                adapter = new BuyAdapter(getContext(), list2, 0);
                listview.setAdapter(adapter);
                break;
        }
    }

    /**
     * Depends on adapter being set, which happens in setContent during onCreateView.
     */
    public void listviewNotifyDataSetChanged(){
        adapter.notifyDataSetChanged();
    }

    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            if(work instanceof WorkGetProductClassList) {
                if(state == State.Stop) {
                    WorkGetProductClassList workList = (WorkGetProductClassList)work;

                    // Responses with a code other than 200 are ignored without a message; a 200
                    // that is not a success shows the server message.
                    if(workList.getResponse().getCode() == 200) {
                        if(workList.getResponse().isSuccess()) {
                            // The lists are refilled in place, so earlier data never mixes with
                            // the new response.
                            list1.clear();
                            list2.clear();

                            for(int i = 0; i < workList.getResponse().getData().getList().size(); i++) {
                                // Example: ccCodes "10000", "10001", "10000" give list1 two items
                                // and list2 one.
                                if(workList.getResponse().getData().getList().get(i).getCcCode().equals("10000")) {
                                    list1.add(workList.getResponse().getData().getList().get(i));
                                }
                                else if(workList.getResponse().getData().getList().get(i).getCcCode().equals("10001")) {
                                    list2.add(workList.getResponse().getData().getList().get(i));
                                }
                            }

                            // Chooses the list from tvTime2's selected state, so a refresh keeps
                            // the user on the current sub-tab.
                            adapter = new BuyAdapter(getContext(), mainView.findViewById(R.id.tvTime2).isSelected() ? list2 : list1, 0);
                            listview.setAdapter(adapter);
                        }
                        else {
                            ToastMgr.getInstance(getContext()).toast(workList.getResponse().getMessage());
                        }
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_buy_tab1, container, false);
        init(view);
        setContent();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is active only while started, so a product list that arrives while this tab
        // is stopped is not applied.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }


}
