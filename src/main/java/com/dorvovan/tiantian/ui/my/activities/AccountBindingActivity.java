/*
 * Binds another account through an SMS code. The SMS button is enabled only while the etId text
 * matches Android's phone pattern, and the bind button only while both fields are non-empty.
 * Requesting a code runs WorkGetRequestToken; a successful reply stores secret and sslIdx and
 * starts a countdown on smsTimeHandler that keeps the SMS button disabled. Binding sends the etId
 * and etPw text together with secret and sslIdx through WorkGetBindUnionAccount, and success
 * closes the screen. Results arrive through mWorkResultListener, which is registered in onStart
 * and removed in onStop.
 */
package com.dorvovan.tiantian.ui.my.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.sms.WorkGetRequestToken;
import com.dorvovan.tiantian.framework.works.user.WorkGetBindUnionAccount;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.nortevik.TianTian.R;

public class AccountBindingActivity extends BaseActivity {
    private TextView tvSMS;
    private EditText etId;
    private EditText etPw;
    private TextView tvError;
    private TextView tv_bind;


    /**
     * Looks up the views, wires both text watchers and both click handlers, then leaves both
     * buttons disabled until the user types.
     */
    private void init() {
        tvSMS = (TextView) findViewById(R.id.tvSMS);
        etId = (EditText) findViewById(R.id.etId);
        etPw = (EditText) findViewById(R.id.etPw);
        tvError = (TextView) findViewById(R.id.tvError);
        tv_bind = (TextView) findViewById(R.id.tv_bind);
        etId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both watchers repeat this check, so it runs again after every edit of either
                // field; an empty id or password disables binding.
                if (etId.getText().length() == 0 || etPw.getText().length() == 0) {
                    tv_bind.setEnabled(false);
                } else {
                    tv_bind.setEnabled(true);
                }
                // Patterns.PHONE is Android's general phone-number pattern and is not tied to a
                // country; text that does not match keeps the SMS button disabled.
                if (etId.getText().length() != 0 && Patterns.PHONE.matcher(etId.getText().toString()).matches()) {
                    tvSMS.setEnabled(true);
                } else {
                    tvSMS.setEnabled(false);
                }
            }
        });

        etPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The password watcher controls only the bind button; the SMS button depends on
                // the id field alone.
                if (etId.getText().length() == 0 || etPw.getText().length() == 0) {
                    tv_bind.setEnabled(false);
                } else {
                    tv_bind.setEnabled(true);
                }
            }
        });
        tvSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so repeated taps cannot send several code requests. The
                // countdown, or a later edit of the id field, enables it again.
                tvSMS.setEnabled(false);
                new WorkGetRequestToken(DeviceMgr.getCountryPhone(AccountBindingActivity.this), etId.getText().toString()).start();
            }
        });
        //绑定帐号
        tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // secret and sslIdx are the values stored by the most recent successful token
                // response.
                new WorkGetBindUnionAccount(etId.getText().toString(), etPw.getText().toString(), secret, sslIdx).start();
            }
        });
        tv_bind.setEnabled(false);
        tvSMS.setEnabled(false);
    }

    //短信验证时间
    public Handler smsTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what holds the seconds left. Each message shows that count and posts what minus
            // one a second later, so starting from 119 the label runs 119, 118, and so on down to
            // 0. The following -1 message then restores the enabled SMS text, background and white
            // colour.
            if (msg.what < 0) {
                tvSMS.setEnabled(true);
                tvSMS.setText(getString(R.string.login_signup_tab2_sms));
                tvSMS.setBackgroundResource(R.drawable.selector_btn_logintab_login);
                tvSMS.setTextColor(getResources().getColor(R.color.white));
                return;
            }
            tvSMS.setEnabled(false);
            tvSMS.setText(String.format(getString(R.string.time_sms_second), msg.what));
            smsTimeHandler.sendEmptyMessageDelayed(msg.what - 1, 1000);
        }
    };

    private Handler handler = new Handler();
    private String secret;
    private String sslIdx;
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            if (work instanceof WorkGetRequestToken) {
                if (state == State.Stop) {
                    WorkGetRequestToken request = (WorkGetRequestToken) work;
                    // A response whose code is not 200 is dropped with no message, before
                    // isSuccess is even checked.
                    if(request.getResponse().getCode() != 200)
                        return;

                    if (request.getResponse().isSuccess()) {

                        try {
                            // Clears any countdown left from an earlier request, so two chains of
                            // delayed messages cannot alternate on the label.
                            smsTimeHandler.removeCallbacksAndMessages(null);
                        } catch (Exception e) {
                        }
                        // Shows 120 at once and schedules 119 one second later, so the button
                        // comes back after about two minutes.
                        tvSMS.setText(String.format(getString(R.string.time_sms_second), 120));
                        tvSMS.setTextColor(getResources().getColor(R.color.bottombar_nor));
                        smsTimeHandler.sendEmptyMessageDelayed(119, 1000);

                        tv_bind.setEnabled(true);
                        // Kept for the bind request; a newer successful token response overwrites
                        // both values.
                        secret = request.getResponse().getData().getSecret();
                        sslIdx = request.getResponse().getData().getSslIdx();
                        tvSMS.setBackgroundResource(R.drawable.border_login_sms_btn);
                    } else {
                        ToastMgr.getInstance(AccountBindingActivity.this).toast(request.getResponse().getMessage());
                        tvError.setText(request.getResponse().getMessage());
                    }
                }
            } else if (work instanceof WorkGetBindUnionAccount) {
                if (state == State.Stop) {
                    WorkGetBindUnionAccount information = (WorkGetBindUnionAccount) work;
                    ToastMgr manager = ToastMgr.getInstance(AccountBindingActivity.this);
                    if(information.getResponse().getCode() != 200)
                        return;
                    if (information.getResponse().isSuccess()) {
                        try {
                            // Stops the countdown before finish, so no delayed message updates the
                            // views of a closing screen.
                            smsTimeHandler.removeCallbacksAndMessages(null);
                        } catch (Exception e) {
                        }
                        manager.toast("绑定账户成功");
                        finish();
                    } else {
                        manager.toast(information.getResponse().getMessage());
                        tvError.setText(information.getResponse().getMessage());
                    }
                }
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_binding);
        init();
    }

    @Override
    public void onDestroy() {
        // Removes pending countdown messages so none of them run after the activity is destroyed.
        smsTimeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // handler is an empty Handler, created on the main thread along with the activity, and
        // passed to WorkerHttp with the listener.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }
}
