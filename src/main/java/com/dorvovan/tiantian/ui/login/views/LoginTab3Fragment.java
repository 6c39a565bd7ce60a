/*
 * Runs phone-number login with an SMS code. Typing enables the send-code and login buttons.
 * Send-code starts a token-request work, and login starts a phone-certificate work that carries
 * the secret and sslIdx taken from the token reply. WorkerHttp sends both results to
 * mWorkResultListener on this fragment's handler, and only between onStart and onStop, so replies
 * that finish while the fragment is stopped are not seen here. A successful token reply starts a
 * countdown, driven by smsTimeHandler re-posting itself once a second; a successful login, the
 * multi-account reply and onDestroy cancel it.
 */
package com.dorvovan.tiantian.ui.login.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.auth.WorkGetLoginPhonecert;
import com.dorvovan.tiantian.framework.works.sms.WorkGetRequestToken;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.common.activities.WebViewActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.login.activities.IntroActivity;
import com.dorvovan.tiantian.ui.login.popup.PopupLoginSelect;
import com.nortevik.TianTian.R;

import java.util.HashMap;

public class LoginTab3Fragment extends Fragment {
    /**
     * Holds the account chooser opened for error 13035, so that a later successful login can
     * dismiss it if it is still showing.
     */
    private PopupLoginSelect popup;

    private View mainView;
    /**
     * Created on the thread that builds the fragment and handed to WorkerHttp, which delivers the
     * listener callbacks through it.
     */
    private Handler handler = new Handler();
    private View tvLogin;

    private EditText etId;
    private EditText etPw;
    private TextView tvSMS;
    private TextView tvError;
    private CheckBox checkBox;
    /**
     * Set only by the one-argument constructor; it stays null when the fragment is built with the
     * no-argument constructor.
     */
    private HashMap<String, String> country;

    /**
     * secret and sslIdx are filled from a successful WorkGetRequestToken reply and passed to the
     * login work and the account popup; they are null until a code has been requested.
     */
    private String secret;
    private String sslIdx;

    public LoginTab3Fragment(HashMap<String, String> country) {
        this.country = country;
    }

    /**
     * The framework uses this constructor when it re-creates the fragment, so country is null in
     * that case.
     */
    public LoginTab3Fragment() {
        super();
    }

    /**
     * Binds the views and wires every listener; the watchers and click handlers read these fields,
     * so this must finish before any input event arrives.
     */
    private void init(View root) {
        mainView = root;

        etId = root.findViewById(R.id.etId);
        etPw = root.findViewById(R.id.etPw);
        tvError = root.findViewById(R.id.tvError);
        tvLogin = root.findViewById(R.id.tvLogin);
        tvSMS = root.findViewById(R.id.tvSMS);
        checkBox = root.findViewById(R.id.signup_cb);

        etId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Login is enabled only while both fields are non-empty; the password watcher
                // repeats the same test, so an edit to either field re-evaluates it.
                if (etId.getText().length() == 0 || etPw.getText().length() == 0) {
                    tvLogin.setEnabled(false);
                } else {
                    tvLogin.setEnabled(true);
                }

                // Send-code also needs the ID to match Patterns.PHONE: "13800138000" enables it,
                // "abc" does not.
                if (etId.getText().length() == 0
                        || !Patterns.PHONE.matcher(etId.getText().toString()).matches()) {
                    tvSMS.setEnabled(false);
                } else {
                    tvSMS.setEnabled(true);
                }
            }
        });

        etPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password has no bearing on send-code, so this watcher updates the login
                // button only.
                if (etId.getText().length() == 0 || etPw.getText().length() == 0) {
                    tvLogin.setEnabled(false);
                } else {
                    tvLogin.setEnabled(true);
                }
            }
        });

        tvSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so that a second tap cannot start another request while the
                // first is in flight.
                tvSMS.setEnabled(false);
                (new WorkGetRequestToken(DeviceMgr.getCountryPhone(LoginTab3Fragment.this.getContext()), etId.getText().toString())).start();
            }
        });

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The terms checkbox gates login; if no code was requested yet, secret and sslIdx
                // go out as null.
                if (checkBox.isChecked()) {
                    (new WorkGetLoginPhonecert(etId.getText().toString(), etPw.getText().toString(), secret, sslIdx)).start();
                } else {
                    Toast.makeText(getContext(), "请先阅读并同意服务条款,以便为您提供更优质服务", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Both buttons start disabled, because the watchers run only on edits and the fields start
        // empty.
        tvLogin.setEnabled(false);
        tvSMS.setEnabled(false);

        TextView tvInfo =  mainView.findViewById(R.id.tvInfo);
        TextView tvInfo1 =  mainView.findViewById(R.id.tvInfo1);
        // Both info links open WebViewActivity with a fixed page passed in the "url" extra.
        tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", "http://www.appsite.example/event/10015");
                getContext().startActivity(intent);
            }
        });

        tvInfo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", "http://www.appsite.example/event/10008");
                getContext().startActivity(intent);
            }
        });
    }

    private void setContent() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_login_tab3, container, false);
        init(view);
        setContent();
        return view;
    }

    @Override
    public void onDestroy() {
        // Drops pending countdown messages so that handleMessage does not update tvSMS after the
        // fragment is destroyed.
        smsTimeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with removal in onStop; results that arrive outside that
        // window are not delivered to this listener.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

    // Counts down the SMS resend button; msg.what holds the remaining seconds
    public Handler smsTimeHandler = new Handler() {
        // Each message shows its seconds value and posts value−1 one second later; a negative
        // value restores the idle label, style and enabled state. Trace: the token reply shows 120
        // and posts 119, messages 119 to 0 follow, and -1 arrives about 121 s after the reply.
        @Override
        public void handleMessage(Message msg) {
            int sec = msg.what;
            if(sec < 0) {
                tvSMS.setText(getString(R.string.login_signup_tab2_sms));
                tvSMS.setBackgroundResource(R.drawable.selector_btn_logintab_login);
                tvSMS.setTextColor(getContext().getResources().getColor(R.color.white));
                tvSMS.setEnabled(true);
            }
            else {
                tvSMS.setText(String.format(getString(R.string.time_sms_second), sec));
                smsTimeHandler.sendEmptyMessageDelayed(sec-1, 1000);
            }
        }
    };

    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            // Only the Stop state of the two login works is handled; other states and other work
            // types are ignored.
            if (work instanceof WorkGetRequestToken) {
                if (state == State.Stop) {
                    WorkGetRequestToken w = (WorkGetRequestToken) work;

                    // A non-200 HTTP code returns without any UI change, so tvSMS stays disabled
                    // until the phone field is edited.
                    if (w.getResponse().getCode() != 200) {
                        return;
                    }

                    if (w.getResponse().isSuccess()) {
                        try {
                            // Cancels any countdown already running, so two chains never decrement
                            // the label at the same time.
                            smsTimeHandler.removeCallbacksAndMessages(null);
                        } catch (Exception e) {

                        }
                        tvSMS.setText(String.format(getString(R.string.time_sms_second), 120));
                        tvSMS.setTextColor(getContext().getResources().getColor(R.color.bottombar_nor));
                        // The first delayed value is 119 because 120 was just shown.
                        smsTimeHandler.sendEmptyMessageDelayed(119, 1000);
                        // Login is enabled here whatever the password field holds; the watchers
                        // recompute it on the next edit.
                        tvLogin.setEnabled(true);
                        secret = w.getResponse().getData().getSecret();
                        sslIdx = w.getResponse().getData().getSslIdx();
                        tvSMS.setBackgroundResource(R.drawable.border_login_sms_btn);
                    } else {
                        // The server message is both toasted and written into tvError.
                        ToastMgr.getInstance(getContext()).toast(w.getResponse().getMessage());
                        TextView mTextView = mainView.findViewById(R.id.tvError);
                        mTextView.setText(w.getResponse().getMessage());
                    }
                }
            } else if (work instanceof WorkGetLoginPhonecert) {
                if (state == State.Stop) {
                    WorkGetLoginPhonecert w = (WorkGetLoginPhonecert) work;

                    if (w.getResponse().getCode() != 200) {
                        return;
                    }

                    if (w.getResponse().isSuccess()) {
                        try {
                            smsTimeHandler.removeCallbacksAndMessages(null);
                        } catch (Exception e) {

                        }

                        if (popup != null && popup.isShowing()) {
                            popup.dismiss();
                        }

                        // Puts the SMS button back in its idle look, as the countdown does when it
                        // reaches -1.
                        tvSMS.setText(getString(R.string.login_signup_tab2_sms));
                        tvSMS.setEnabled(true);
                        tvSMS.setBackgroundResource(R.drawable.selector_btn_logintab_login);
                        tvSMS.setTextColor(getContext().getResources().getColor(R.color.white));

                        // When visitorWatch is set it is cleared and HomeActivity is not started;
                        // otherwise any HomeActivity already held in its static context is
                        // finished and a new one is opened.
                        PreferenceMgr pref = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
                        if (pref.getBoolean("visitorWatch")) {
                            pref.setBoolean("visitorWatch", false);
                        } else {
                            if (HomeActivity.context != null) {
                                ((Activity) HomeActivity.context).finish();
                            }

                            ((BaseActivity) getActivity()).gotoActivity(HomeActivity.class);
                        }

                        // Finishes the login activity, then IntroActivity if its static context is
                        // set.
                        getActivity().finish();

                        if (IntroActivity.context != null) {
                            ((IntroActivity) IntroActivity.context).finish();
                        }
                    } else {
                        if (!w.getResponse().isSuccess()) {
                            // 13035: the phone number maps to several accounts, let the user pick one
                            if (w.getResponse().getErrorCode() == 13035) {
                                try {
                                    // Stops the countdown before opening the account chooser.
                                    smsTimeHandler.removeCallbacksAndMessages(null);
                                } catch (Exception e) {

                                }

                                tvSMS.setEnabled(true);
                                // The popup receives the candidate users from the response,
                                // together with the typed phone, the typed password field value,
                                // secret and sslIdx.
                                popup = new PopupLoginSelect(getActivity(), w.getResponse().getData().getUser()
                                        , etId.getText().toString(), etPw.getText().toString(), secret, sslIdx);
                                popup.show();
                            } else {
                                // Any other business error is shown as a toast and in tvError.
                                ToastMgr.getInstance(getContext()).toast(w.getResponse().getMessage());
                                TextView mTextView = mainView.findViewById(R.id.tvError);
                                mTextView.setText(w.getResponse().getMessage());
                            }
                        }
                    }
                }
            }
        }
    };
}
