/*
 * Searches store locations and lets the user pick one. The search icon starts a
 * WorkGetStoreLocationList with the typed text. The listener, registered with WorkerHttp between
 * onStart and onStop, refills the shared data list and the ListView. Tapping an item then branches
 * on the "flag" extra. With "signup", the item's name and code are returned to the caller with
 * result code 2. Otherwise, after a confirmation dialog, a WorkGetBindAccount is started. Its
 * success dialog logs the user out, clears the MyProfile preferences, opens IntroActivity and
 * closes both this screen and the home screen. The list stays empty until the first search.
 */
package com.dorvovan.tiantian.ui.my.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetStoreLocationListRes;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.auth.WorkGetLogOut;
import com.dorvovan.tiantian.framework.works.auth.WorkGetStoreLocationList;
import com.dorvovan.tiantian.framework.works.user.WorkGetBindAccount;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.login.activities.IntroActivity;
import com.nortevik.TianTian.R;

import java.util.ArrayList;
import java.util.List;

public class StoreLocationActivity extends BaseActivity {
    private Handler handler = new Handler();
    /**
     * Backing list for the adapter; it is cleared and refilled in place on each successful search,
     * and the adapter holds this same object.
     */
    ArrayList<GetStoreLocationListRes.bean> data = new ArrayList<>();
    private ListView lv_sl;
    /**
     * Replaced by a new instance on every successful search instead of being notified of changes.
     */
    private storeLocationAdapter storeLocationAdapter;
    /**
     * Read once in init from the "flag" extra; it is null when the extra is absent, which selects
     * the account-binding branch.
     */
    String flag;
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Work Result Listener
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {

            if (work instanceof WorkGetStoreLocationList) {
                if (state != State.Stop) return;

                WorkGetStoreLocationList _work = (WorkGetStoreLocationList) work;

                // A non-200 reply leaves the current list untouched and shows nothing.
                if (_work.getResponse().getCode() != 200) return;

                if (_work.getResponse().isSuccess()) {
                    // Clearing before addAll makes each search replace the previous results
                    // instead of appending to them.
                    data.clear();
                    List<GetStoreLocationListRes.bean> list = _work.getResponse().getData().getList();
                    data.addAll(list);
                    // The new adapter wraps data itself, so the rows shown are exactly the freshly
                    // filled list.
                    storeLocationAdapter = new storeLocationAdapter(StoreLocationActivity.this, data);
                    lv_sl.setAdapter(storeLocationAdapter);
                }
                else {
                    ToastMgr.getInstance(StoreLocationActivity.this).toast(_work.getResponse().getMessage());
                }
            } else if (work instanceof WorkGetBindAccount) {
                // Bind results are also handled only once the work has stopped.
                if (state != State.Stop) return;
                WorkGetBindAccount _work = (WorkGetBindAccount) work;

                if (_work.getResponse().getCode() != 200) return;

                if (_work.getResponse().isSuccess()) {
                    // The dialog has only a positive button, so the user can leave it only through
                    // the logout path below.
                    AlertDialog.Builder builder = new AlertDialog.Builder(StoreLocationActivity.this, R.style.BDAlertDialog);
                    builder.setTitle("绑定帐号成功,请重新登录");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PreferenceMgr prefer = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);

                            // The tokens are read before prefer.reset() runs, so the logout
                            // request still receives them whatever reset clears.
                            new WorkGetLogOut(prefer.getString("atIdx"), prefer.getString("refreshToken")).start();

                            prefer.reset();
                            // After the preferences are reset, the user is sent to IntroActivity,
                            // and both this activity and the one held in HomeActivity.context are
                            // finished.
                            Intent intent = new Intent(StoreLocationActivity.this, IntroActivity.class);
                            startActivity(intent);
                            finish();
                            ((HomeActivity) HomeActivity.context).finish();

                        }
                    });
                    builder.show();
                } else {
                    ToastMgr.getInstance(StoreLocationActivity.this).toast(_work.getResponse().getMessage());
                }
            }

        }
    };
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Init Listener
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void init() {
        flag = getIntent().getStringExtra("flag");
        lv_sl = (ListView) findViewById(R.id.lv_sl);
        EditText et = (EditText) findViewById(R.id.et_sl);
        lv_sl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getItemAtPosition reaches the adapter's getItem, which returns the bean at that
                // index of data.
                GetStoreLocationListRes.bean item = (GetStoreLocationListRes.bean) parent.getItemAtPosition(position);
                // Comparing the constant against flag avoids a NullPointerException when no flag
                // extra was given.
                if ("signup".equals(flag)) {
                    Intent intent = new Intent();
                    intent.putExtra("name", item.getAm_name());
                    // Appending "" turns am_code into its string form for both the result extra
                    // and the bind request.
                    intent.putExtra("id", item.getAm_code() + "");
                    // Result code 2 tells the caller that a store was chosen; the name and id
                    // extras carry the choice.
                    setResult(2, intent);
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StoreLocationActivity.this, R.style.BDAlertDialog);
                    builder.setTitle("是否将帐号绑定到此机构?");
                    builder.setMessage(item.getAm_name());
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //绑定帐号
                            new WorkGetBindAccount(item.getAm_code() + "").start();
                        }
                    });
                    builder.show();

                }
            }
        });

        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the second argument carries the typed text; the others are empty strings.
                // An empty search box is still sent.
                new WorkGetStoreLocationList("", et.getText().toString(), "", "", "").start();
            }
        });
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Set Content
//////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public class storeLocationAdapter extends BaseAdapter {

        private ArrayList<GetStoreLocationListRes.bean> list;
        private Context context;

        /**
         * Keeps a reference to the list it is given, so it reflects the caller's list rather than
         * a snapshot of it.
         */
        public storeLocationAdapter(Context context, ArrayList<GetStoreLocationListRes.bean> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids; the position is used as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled: a new row is inflated only when convertView is null, and its
            // ViewHolder is stored as the tag so later reuses skip findViewById.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.store_item, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_store_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Runs for both new and recycled rows, so a reused view always shows the name at the
            // current position.
            holder.tvName.setText(list.get(position).getAm_name());
            return convertView;
        }

        class ViewHolder {
            TextView tvName;
        }
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Overrides
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_location);

        // Only wires the views; no search runs here, so the list is empty until the search icon is
        // pressed.
        init();


    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener receives results only while started; a search or bind that finishes after
        // onStop is not handled here.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }
}
