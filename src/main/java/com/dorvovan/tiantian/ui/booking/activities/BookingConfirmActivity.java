/*
 * Shows a read-only booking summary filled from the launching intent's extras and reacts to two
 * kinds of background work reported by the shared WorkerHttp worker. The listener is registered in
 * onStart and removed in onStop, so results are handled only while the screen is visible, and it
 * is passed the handler created with the activity. A finished WorkGetCodeAddress opens an address
 * picker, and a finished WorkGetUserUpdate closes the screen. The static context, which the
 * address picker is built from, is set in onCreate and cleared in onDestroy.
 */
package com.dorvovan.tiantian.ui.booking.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.code.WorkGetCodeAddress;
import com.dorvovan.tiantian.framework.works.user.WorkGetUserUpdate;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.my.popup.PopupAddressSelect;
import com.nortevik.TianTian.R;

public class BookingConfirmActivity extends BaseActivity {
    private Handler handler = new Handler();
    public static Context context;
    /**
     * Only the Stop state does anything. A reply whose code is not 200 is ignored silently, while
     * a 200 reply with isSuccess false shows the server message as a toast.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State resultState) {
            if (work instanceof WorkGetCodeAddress) {
                switch (resultState) {
                    case Start:
                        break;
                    case Stop:
                        WorkGetCodeAddress e = (WorkGetCodeAddress) work;
                        if (e.getResponse().getCode() == 200) {
                            if (e.getResponse().isSuccess()) {
                                // Builds the popup from the static context, which init sets to
                                // this activity, rather than from the listener's enclosing
                                // instance.
                                PopupAddressSelect popupAddressSelect = new PopupAddressSelect(context, e.getResponse().getData().getList());
                                popupAddressSelect.show();
                            } else {
                                ToastMgr.getInstance(BookingConfirmActivity.this).toast(e.getResponse().getMessage());
                            }
                        }
                        break;
                }
            } else if (work instanceof WorkGetUserUpdate) {
                switch (resultState) {
                    case Start:
                        break;
                    case Stop:
                        WorkGetUserUpdate e = (WorkGetUserUpdate) work;
                        if (e.getResponse().getCode() == 200) {
                            if (e.getResponse().isSuccess()) {
                                finish();
                            } else {
                                ToastMgr.getInstance(BookingConfirmActivity.this).toast(e.getResponse().getMessage());
                            }
                        }
                        break;
                }
            }
        }
    };

    private void init(){
        context = this;
    }

    private void setContent() {
        TextView tvTitle = (TextView) findViewById(R.id.tvbTitle);
        ImageView ivUser = (ImageView) findViewById(R.id.ivbUser);
        TextView tvCount = (TextView) findViewById(R.id.tvCount);
        TextView tvDate = (TextView) findViewById(R.id.tvDate);
        ImageView ivType = (ImageView) findViewById(R.id.ivType);
        TextView tvType = (TextView) findViewById(R.id.tvType);
        TextView tvName = (TextView) findViewById(R.id.tvName);

        tvTitle.setText(getIntent().getStringExtra("tvbTitle"));
        ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImageRound(getIntent().getStringExtra("ivbUser"), ivUser, R.drawable.avatar1);
        // tvCount arrives as a string and is converted with Integer.valueOf before formatting; for
        // example "3" fills the booking_confirm_count pattern with 3, and a missing extra gives
        // empty text.
        tvCount.setText(getIntent().getStringExtra("tvCount")!=null?String.format(getString(R.string.booking_confirm_count), Integer.valueOf(getIntent().getStringExtra("tvCount"))):"");
        tvDate.setText(getIntent().getStringExtra("tvDate"));
        // A missing ivType extra yields 0, which is passed to setImageResource unchanged.
        ivType.setImageResource(getIntent().getIntExtra("ivType", 0));
        tvType.setText(getIntent().getStringExtra("tvType"));
        tvName.setText(getIntent().getStringExtra("tvName"));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_confirm);

        // init runs first so the static context is set before onStart registers the listener that
        // uses it.
        init();
        setContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops it from holding on to the destroyed activity.
        context = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // start listen all works state
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        // stop listen all works state
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }
}
