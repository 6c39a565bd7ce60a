/*
 * Edits the user's email. The field is filled from the stored uEmail, and the close icon clears
 * it. Done shows loading and sends a WorkGetUserUpdate that carries only the email. The listener,
 * active between onStart and onStop, finishes the screen on success, toasts the server message on
 * failure, and dismisses loading in every Stop case.
 */
package com.dorvovan.tiantian.ui.my.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.user.WorkGetUserUpdate;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.nortevik.TianTian.R;

public class MyInfo_EditEmailActivity extends BaseActivity {
    private Handler handler = new Handler();

    /**
     * Only a stopped WorkGetUserUpdate is acted on; all other works and states pass through
     * untouched.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            if (work instanceof WorkGetUserUpdate) {
                if (state != State.Stop) {
                    return;
                }
                WorkGetUserUpdate work2 = (WorkGetUserUpdate) work;
                // Loading is dismissed before the early return, so a non-200 response does not
                // leave the indicator showing.
                if (work2.getResponse().getCode() != 200) {
                    dismissLoading();
                    return;
                }

                if (work2.getResponse().isSuccess()) {
                    finish();
                } else {
                    ToastMgr.getInstance(MyInfo_EditEmailActivity.this).toast(work2.getResponse().getMessage());
                }
                dismissLoading();
            }
        }
    };

    private void init() {

        // Clears only the text field; nothing is sent until Done is pressed.
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EditText etData1 = (EditText) findViewById(R.id.editText);
                etData1.setText("");
            }
        });

        TopTitleBarView topTitleBarView = (TopTitleBarView) findViewById(R.id.topTitleBarView);
        topTitleBarView.setBtnDoneOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading();
                EditText etData1 = (EditText) findViewById(R.id.editText);
                // The email goes in the fifth of twelve arguments; the other eleven are null. The
                // text is sent as typed, so an empty field sends an empty string.
                new WorkGetUserUpdate(null, null, null, null,
                        etData1.getText().toString(), null, null,
                        null, null, null, null, null).start();
            }
        });
    }

    private void setContent() {
        EditText etData1 = (EditText) findViewById(R.id.editText);
        PreferenceMgr pmMyProfile = PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile);
        // Filled once in onCreate; returning to this screen does not reload it from preferences.
        etData1.setText(pmMyProfile.getString("uEmail"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_edit_email);
        init();
        setContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is attached only while started, so an update result that arrives after
        // onStop is not handled here.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }
}
