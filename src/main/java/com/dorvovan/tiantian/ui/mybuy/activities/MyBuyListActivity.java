/*
 * Shows the user's purchase history in a ListView, loading every page in sequence. onCreate
 * registers the result listener and starts the page 1 request. Each successful page is added to
 * listData, which the inner adapter reads directly, and then starts the next request until the
 * reported total page count is reached. The listener stays registered until onDestroy.
 */
package com.dorvovan.tiantian.ui.mybuy.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.protocols.GetProductClassAddHistoryRes;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.StringUtils;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.inventory.WorkGetMyAddHistory;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

/*购买历史: 学生购买(入库)的课时, 每笔的课时数, 已用课时和状态 (class/addHistory) */
public class MyBuyListActivity extends BaseActivity {

    private Handler handler = new Handler();

    private ListView listview;
    private View tvEmpty;
    private BuyListAdapter adapter;
    /**
     * Filled by the listener and read by BuyListAdapter; notifyDataSetChanged must follow every
     * change.
     */
    private ArrayList<GetProductClassAddHistoryRes.list> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_buylist);

        listview = (ListView) findViewById(R.id.listview);
        tvEmpty = findViewById(R.id.tv_empty);
        adapter = new BuyListAdapter(this);
        listview.setAdapter(adapter);

        // Registered first so the listener is already in place when the first request is started.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);

        new WorkGetMyAddHistory(null, null, 1).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            if (work instanceof WorkGetMyAddHistory) {
                // Only the Stop state is handled; a non-200 code then ends handling silently.
                if (state != State.Stop) return;
                WorkGetMyAddHistory mWork = (WorkGetMyAddHistory) work;
                if (mWork.getResponse().getCode() != 200) return;

                if (mWork.getResponse().isSuccess()) {
                    GetProductClassAddHistoryRes.data data = mWork.getResponse().getData();
                    // Page 1 replaces what is shown and later pages append, so a new load from
                    // page 1 does not duplicate rows.
                    if (mWork.getPage() <= 1) listData.clear();
                    if (data != null && data.getList() != null) listData.addAll(data.getList());
                    adapter.notifyDataSetChanged();
                    // The empty text is shown only when no rows exist after the merge.
                    tvEmpty.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);

                    // 다음 페이지
                    if (data != null && data.getPaging() != null) {
                        // Chains requests: with totalPage 3, the page 1 result starts page 2, page
                        // 2 starts page 3, and page 3 starts nothing.
                        int totalPage = StringUtils.getInt(data.getPaging().getTotalPage());
                        if (mWork.getPage() < totalPage) {
                            new WorkGetMyAddHistory(null, null, mWork.getPage() + 1).start();
                        }
                    }
                } else {
                    ToastMgr.getInstance(MyBuyListActivity.this).toast(mWork.getResponse().getMessage());
                }
            }
        }
    };

    /**
     * An inner class, so it reads the activity's listData directly; getCount follows its size.
     */
    private class BuyListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        BuyListAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when convertView is given, so every field below is set on each call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_my_buylist_layout, parent, false);
            }
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            TextView tvCount = (TextView) convertView.findViewById(R.id.tvCount);
            TextView tvState = (TextView) convertView.findViewById(R.id.tvState);

            GetProductClassAddHistoryRes.list item = listData.get(position);

            tvTitle.setText(item.getCiaTitle());

            String date = item.getCiaDtIn();
            if (date != null) {
                date = DeviceMgr.utcToLocal(date);
                // Keeps only the first 10 characters of the local time string, dropping the time
                // of day after them.
                if (date.length() > 10) date = date.substring(0, 10);
            }
            tvDate.setText(context.getString(R.string.my_buylist_date) + (date == null ? "" : date));

            int countIn = StringUtils.getInt(item.getCiaCountIn());
            int countUse = StringUtils.getInt(item.getCiaCountUse());
            // The format receives the used count first and the bought count second; for example,
            // used 3 and bought 10 fill the string in that order.
            tvCount.setText(String.format(context.getString(R.string.my_buylist_count), countUse, countIn));

            // 상태: 만료 / 모두 사용 / 사용중
            if ("Y".equals(item.getCiaExpired())) {
                tvState.setText(context.getString(R.string.my_buylist_state_expired));
            } else if (countUse >= countIn) {
                // Reached only when the entry is not expired. Used at or above bought, for example
                // 10 of 10, reads as used up, while 3 of 10 falls through to in use. Expiry is
                // checked first, so an expired entry shows expired even if it is fully used.
                tvState.setText(context.getString(R.string.my_buylist_state_used));
            } else {
                tvState.setText(context.getString(R.string.my_buylist_state_using));
            }
            return convertView;
        }
    }
}
