/*
 * Lists the accounts linked to the current user and lets the user switch to one of them. onStart
 * registers mWorkResultListener and requests the list with WorkGetUnionAccountList; a successful
 * reply is wrapped in UserSelectAdapter and shown in lvAc. Tapping a row's select label starts
 * WorkGetUnionAccountLogin with that account's uIdx and uId. On success, an existing HomeActivity
 * is finished and gotoActivity is called for HomeActivity before this screen closes.
 */
package com.dorvovan.tiantian.ui.my.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.protocols.GetUnionAccountListRes;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.user.WorkGetUnionAccountList;
import com.dorvovan.tiantian.framework.works.user.WorkGetUnionAccountLogin;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

public class AccountChangeActivity extends BaseActivity {
    private ListView lvAc;

    private void init() {
        lvAc = (ListView) findViewById(R.id.lv_ac);
        TextView tvChange = (TextView) findViewById(R.id.tv_change);
    }



    /**
     * Adapter over the linked-account list; each item's id is its position, and the list passed in
     * is read directly.
     */
    class UserSelectAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private ArrayList<GetUnionAccountListRes.data> response;

        public UserSelectAdapter(Context context, ArrayList<GetUnionAccountListRes.data> response) {
            this.context = context;
            this.response = response;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return response.size();
        }

        @Override
        public Object getItem(int i) {
            return response.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup viewGroup) {
            // Reuses the row view when one is passed in; the texts and listener are set again each
            // time, so a reused row switches to the account at its current position.
            if (view == null) view = inflater.inflate(R.layout.item_signup_user_select_layout, viewGroup, false);
            View llItem = view.findViewById(R.id.llItem);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            TextView tvSelect = (TextView) view.findViewById(R.id.tvSelect);
            TextView tvInfo = (TextView) view.findViewById(R.id.tvInfo);
            View llIdInput = view.findViewById(R.id.llIdInput);
            EditText etId = (EditText) view.findViewById(R.id.etId);
            EditText etPw = (EditText) view.findViewById(R.id.etPw);
            // The shared row layout includes id and password inputs, which this screen hides; only
            // the name, the id and the switch label stay visible.
            llIdInput.setVisibility(View.GONE);
            tvName.setText(response.get(pos).getuName());
            // For example, an account whose uId is abc shows as (abc) next to its name.
            tvInfo.setText("("+response.get(pos).getuId()+")");
            tvSelect.setText(context.getString(R.string.changing_over));
            tvSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //切换
                    new WorkGetUnionAccountLogin(response.get(pos).getuIdx(), response.get(pos).getuId()).start();
                }
            });
            return view;
        }
    }

    /**
     * Empty Handler passed to WorkerHttp along with the listener.
     */
    private Handler handler = new Handler();
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            if (work instanceof WorkGetUnionAccountList) {
                if (state == State.Stop){
                    WorkGetUnionAccountList information = (WorkGetUnionAccountList) work;
                    // A reply whose code is not 200 is ignored, so the list stays empty or keeps
                    // its previous adapter.
                    if(information.getResponse().getCode() != 200)
                        return;

                    if (information.getResponse().isSuccess()){
                        // A fresh adapter is set after every successful fetch, and a fetch happens
                        // each time onStart runs.
                        lvAc.setAdapter(new UserSelectAdapter(AccountChangeActivity.this, information.getResponse().getData()));
                    } else {
                        ToastMgr.getInstance(AccountChangeActivity.this).toast(information.getResponse().getMessage());
                    }
                }
            } else if (work instanceof WorkGetUnionAccountLogin) {
                if (state == State.Stop){
                    WorkGetUnionAccountLogin information = (WorkGetUnionAccountLogin) work;
                    ToastMgr manager = ToastMgr.getInstance(AccountChangeActivity.this);
                    if(information.getResponse().getCode() != 200)
                        return;
                    if (information.getResponse().isSuccess()) {
                        manager.toast("切换账户成功");
                        // HomeActivity.context is a static reference. When it is null, no home
                        // screen is finished and gotoActivity is not called, but this screen still
                        // closes.
                        if(HomeActivity.context != null) {
                            ((HomeActivity)HomeActivity.context).finish();
                            gotoActivity(HomeActivity.class);
                        }
                        finish();
                    } else {
                        manager.toast(information.getResponse().getMessage());
                    }
                }
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_change);
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
        // The list is fetched again each time the screen becomes visible; registering the listener
        // first lets the response reach it.
        new WorkGetUnionAccountList().start();
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }
}
