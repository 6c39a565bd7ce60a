/*
 * Logs a user in from an id and password form. onCreateView inflates layoutId() and init wires the
 * views. The login button is enabled only while both fields have text, and a click needs the terms
 * checkbox before it builds a request through login() and starts it. Results come back through a
 * listener registered with WorkerHttp between onStart and onStop; they are matched to the request
 * by identity and read through responseOf(). Subclasses change the layout, the request and the
 * response reader by overriding those three hooks.
 */
package com.dorvovan.tiantian.ui.login.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;
import com.dorvovan.tiantian.framework.works.auth.WorkGetLoginId;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.common.activities.WebViewActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.login.activities.IntroActivity;
import com.nortevik.TianTian.R;

/**
 * 아이디 로그인: log in with the account id and password.
 */
public class LoginTab1Fragment extends Fragment {
    private View mainView;
    /**
     * Created with the fragment and handed to WorkerHttp together with the listener in onStart.
     */
    private Handler handler = new Handler();
    private View tvLogin;

    private EditText etId;
    private EditText etPw;
    private TextView tvError;
    private CheckBox checkBox;
    /**
     * The latest started request. Only results for this exact object are acted on, so each new
     * click causes the results of earlier requests to be ignored.
     */
    private Work loginWork;

    /**
     * Hook for subclasses: the layout to inflate, which must contain the same view ids that init
     * looks up.
     */
    protected int layoutId() {
        return R.layout.fragment_login_tab1;
    }

    protected Work login(String id, String password) {
        return new WorkGetLoginId(id, password);
    }

    /**
     * Hook paired with login(): it must cast to the Work type that login() creates, or the cast
     * fails.
     */
    protected BaseProtocolRes responseOf(Work work) {
        return ((WorkGetLoginId) work).getResponse();
    }

    private void init(View root) {
        mainView = root;

        etId = root.findViewById(R.id.etId);
        etPw = root.findViewById(R.id.etPw);
        tvError = root.findViewById(R.id.tvError);
        tvLogin = root.findViewById(R.id.tvLogin);
        checkBox = root.findViewById(R.id.signup_cb);

        // One watcher on both fields recomputes the button state from both texts, whichever field
        // changed.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvLogin.setEnabled(etId.getText().length() > 0 && etPw.getText().length() > 0);
            }
        };
        etId.addTextChangedListener(watcher);
        etPw.addTextChangedListener(watcher);

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the terms checkbox is not ticked, no request is made and only a toast is
                // shown.
                if (checkBox.isChecked()) {
                    tvError.setText("");
                    loginWork = login(etId.getText().toString(), etPw.getText().toString());
                    loginWork.start();
                } else {
                    Toast.makeText(getContext(), "请先阅读并同意服务条款,以便为您提供更优质服务", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Starts disabled because the watcher runs only after a text change.
        tvLogin.setEnabled(false);

        TextView tvInfo = mainView.findViewById(R.id.tvInfo);
        TextView tvInfo1 = mainView.findViewById(R.id.tvInfo1);
        // Each info link opens WebViewActivity with a page address passed as the url extra.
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
        View view = inflater.inflate(layoutId(), container, false);
        init(view);
        setContent();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while the fragment is started; a result that arrives after onStop is not
        // seen by this fragment.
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
            if (work == loginWork) {
                if (state == State.Stop) {
                    BaseProtocolRes response = responseOf(work);

                    // A response with a code other than 200 ends handling with no message shown.
                    if (response.getCode() != 200) {
                        return;
                    }

                    if (response.isSuccess()) {
                        PreferenceMgr pref = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
                        // When the visitorWatch flag is set, it is cleared and no new home screen
                        // is opened. Otherwise any home activity still alive is finished and a new
                        // one is started.
                        if (pref.getBoolean("visitorWatch")) {
                            pref.setBoolean("visitorWatch", false);
                        } else {
                            if (HomeActivity.context != null) {
                                ((Activity) HomeActivity.context).finish();
                            }

                            ((BaseActivity) getActivity()).gotoActivity(HomeActivity.class);
                        }

                        // The login activity closes in both cases, and so does the intro activity
                        // if its static reference is set.
                        getActivity().finish();

                        if (IntroActivity.context != null) {
                            ((IntroActivity) IntroActivity.context).finish();
                        }
                    } else {
                        // A refused login shows the server's message both as a toast and in the
                        // error text.
                        ToastMgr.getInstance(getContext()).toast(response.getMessage());
                        tvError.setText(response.getMessage());
                    }
                }
            }
        }
    };
}
