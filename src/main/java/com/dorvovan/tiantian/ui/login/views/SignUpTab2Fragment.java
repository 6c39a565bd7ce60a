/*
 * Handles the sign-up step that takes a phone number and a second field (etPw), requests an SMS
 * token, and then verifies it. Edits to the fields turn the SMS and Next buttons on or off. SMS
 * starts WorkGetRequestToken, and Next starts WorkGetJoinVerifyToken with the secret and sslIdx
 * saved from the token response. Results reach mWorkResultListener, which is registered with the
 * shared WorkerHttp only between onStart and onStop. A successful token request starts a
 * 120-second countdown on smsTimeHandler. A verify response either advances SignUpActivity or
 * opens PopupSignupSelect when existing users are returned.
 */
package com.dorvovan.tiantian.ui.login.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.sms.WorkGetJoinVerifyToken;
import com.dorvovan.tiantian.framework.works.sms.WorkGetRequestToken;
import com.dorvovan.tiantian.ui.login.activities.SignUpActivity;
import com.dorvovan.tiantian.ui.login.popup.PopupSignupSelect;
import com.nortevik.TianTian.R;

import java.net.HttpURLConnection;

public class SignUpTab2Fragment extends Fragment {
    private View mainView;
    private Handler handler = new Handler();
    private EditText etId;
    private EditText etPw;
    private TextView tvError;
    private String secret;
    private String sslIdx;
    private View tvNext;
    private TextView tvSMS;

    /**
     * Binds the views and installs the watchers and click listeners; must run on a freshly
     * inflated layout before any other method touches the views.
     */
    private void init(View view){
        this.mainView = view;
        etId = view.findViewById(R.id.etId);
        etPw = view.findViewById(R.id.etPw);
        tvError = view.findViewById(R.id.tvError);
        tvNext = view.findViewById(R.id.tvNext);
        tvSMS = view.findViewById(R.id.tvSMS);

        etId.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void afterTextChanged(Editable s) {
                // Next needs both fields non-empty; the etPw watcher repeats this check so an edit
                // to either field updates the button.
                if (etId.getText().length() == 0 || etPw.getText().length() == 0) {
                    tvNext.setEnabled(false);
                }else{
                    tvNext.setEnabled(true);
                }
                // SMS is allowed only when the id text matches Patterns.PHONE; this is re-checked
                // only on etId edits, so typing in etPw never changes it.
                if(etId.getText().length() != 0 && Patterns.PHONE.matcher(etId.getText().toString()).matches()){
                    tvSMS.setEnabled(true);
                }else{
                    tvSMS.setEnabled(false);
                }
            }
        });

        etPw.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void afterTextChanged(Editable s) {

                if (etId.getText().length() == 0 || etPw.getText().length() == 0) {
                    tvNext.setEnabled(false);
                }else{
                    tvNext.setEnabled(true);
                }
            }
        });


        tvSMS.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Disabled at once so a second tap cannot send another request; it comes back when
                // the countdown ends, on a verify response, or when the id field is edited again.
                tvSMS.setEnabled(false);
                new WorkGetRequestToken(DeviceMgr.getCountryPhone(getContext()), etId.getText().toString()).start();
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // secret and sslIdx hold whatever the last successful token response stored, or
                // null if none has arrived yet.
                new WorkGetJoinVerifyToken(DeviceMgr.getCountryPhone(getContext()), etId.getText().toString(),
                                            etPw.getText().toString(), secret, sslIdx).start();
            }
        });

        // Both buttons start disabled because the fields start empty and no watcher has fired yet.
        tvSMS.setEnabled(false);
        tvNext.setEnabled(false);
    }

    // Counts the SMS resend delay down once per second; a negative value restores the button
    public Handler smsTimeHandler = new Handler(){
        @Override public void handleMessage(Message msg) {
            // msg.what carries the seconds left. After a successful request the text shows 120,
            // then 119 one second later, and so on down to 0. The message after 0 is -1, which
            // restores the label, background and colour about 121 seconds after the start.
            if(msg.what < 0){
                tvSMS.setEnabled(true);
                tvSMS.setText(getString(R.string.login_signup_tab2_sms));
                tvSMS.setBackgroundResource(R.drawable.selector_btn_logintab_login);
                tvSMS.setTextColor(getContext().getResources().getColor(R.color.white));
            }else {
                tvSMS.setEnabled(false);
                tvSMS.setText(String.format(getString(R.string.time_sms_second),msg.what));
                // Each message posts the next one, so removeCallbacksAndMessages(null) is enough
                // to stop the whole chain.
                smsTimeHandler.sendEmptyMessageDelayed(msg.what - 1, 1000);
            }
        }
    };

    private void setContent(){

    }

    /**
     * Gets every WorkerHttp result while registered, picks the two work types this screen starts,
     * acts only on State.Stop, and ignores responses whose HTTP code is not 200.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override public void OnWorkState(Worker worker, Work work, State state) {
            if (work instanceof WorkGetRequestToken) {
                if (state != State.Stop) return;
                WorkGetRequestToken w = (WorkGetRequestToken) work;
                if (w.getResponse().getCode() != HttpURLConnection.HTTP_OK) return;
                if (w.getResponse().isSuccess()) {
                    try {
                        // Clears any running countdown first, so an earlier chain cannot
                        // interleave with the new one.
                        smsTimeHandler.removeCallbacksAndMessages(null);
                    } catch (Exception e) {
                    }
                    tvSMS.setEnabled(false);
                    tvSMS.setText(String.format(getString(R.string.time_sms_second),120));
                    tvSMS.setTextColor(getContext().getResources().getColor(R.color.bottombar_nor));
                    smsTimeHandler.sendEmptyMessageDelayed(119, 1000);
                    tvNext.setEnabled(true);
                    // Saved for the verify call and for PopupSignupSelect; a later successful
                    // request overwrites them.
                    secret = w.getResponse().getData().getSecret();
                    sslIdx = w.getResponse().getData().getSslIdx();
                    tvSMS.setBackgroundResource(R.drawable.border_login_sms_btn);
                } else {
                    ToastMgr.getInstance(getContext()).toast(w.getResponse().getMessage());
                    ((TextView) mainView.findViewById(R.id.tvError)).setText(w.getResponse().getMessage());
                }

            }else if (work instanceof WorkGetJoinVerifyToken) {
                if (state != State.Stop) return;
                WorkGetJoinVerifyToken w = (WorkGetJoinVerifyToken) work;
                if (w.getResponse().getCode() != HttpURLConnection.HTTP_OK) return;
                // A success with no data or an empty user list means a new registration: the
                // countdown stops and the activity moves on. The cast requires the host activity
                // to be SignUpActivity.
                if (w.getResponse().isSuccess() && (w.getResponse().getData() == null || w.getResponse().getData().getUser() == null || w.getResponse().getData().getUser().size() <= 0)) {
                    try {
                        smsTimeHandler.removeCallbacksAndMessages(null);
                        tvSMS.setEnabled(true);
                    } catch (Exception e) {
                    }
                    ((SignUpActivity)getActivity()).onNextClick();
                }else if(w.getResponse().getData() != null && w.getResponse().getData().getUser() != null&& w.getResponse().getData().getUser().size() > 0){
                    try {
                        smsTimeHandler.sendEmptyMessage(-1);
                        smsTimeHandler.removeCallbacksAndMessages(null);
                        tvSMS.setEnabled(true);
                    } catch (Exception e) {
                    }
                    new PopupSignupSelect(getActivity(), w.getResponse().getData().getUser(),etId.getText().toString(), etPw.getText().toString(), secret, sslIdx).show();
                } else {
                    // Only an unsuccessful response with no users gets here; the server message is
                    // shown both as a toast and in the error text.
                    ToastMgr.getInstance(getContext()).toast(w.getResponse().getMessage());
                    ((TextView) mainView.findViewById(R.id.tvError)).setText(w.getResponse().getMessage());
                }

            }
        }
    };
    public static Context context;
    /**
     * Reads the country code fresh from DeviceMgr on each call rather than caching it.
     */
    public String getCountryPhone(){
        return DeviceMgr.getCountryPhone(getContext());
    }
    public String getPhoneNumber(){
        // Needs onCreateView to have run, since etId is null before that.
        return etId.getText().toString();
    }

    /**
     * The null check lets this be called before the view exists; clearing the text fires the etPw
     * watcher, which disables Next.
     */
    public void initPassword(){
        if(etPw != null){
            etPw.setText("");
        }
    }
    /**
     * needed to implements Fragment Life Cycle Method
     */
    public SignUpTab2Fragment() {
        super();

    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_tab2, container, false);
        init(view);
        setContent();
        return view;
    }

    @Override public void onDestroy() {
        // Stops the countdown so no pending message touches the views or getContext after the
        // fragment is destroyed.
        smsTimeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override public void onStart() {
        super.onStart();
        WorkerHttp workerHttp = WorkerHttp.getInstance();
        // Registration is paired with removal in onStop, so results are handled only while the
        // fragment is started.
        workerHttp.addListener(mWorkResultListener, handler);
    }

    @Override public void onStop() {
        super.onStop();
        WorkerHttp workerHttp = WorkerHttp.getInstance();
        workerHttp.removeListener(mWorkResultListener);
    }
}
