/*
 * Collects and confirms a password in the last sign-up step, registers the student with the
 * details passed in from earlier steps, then logs in with the same phone and password. Two text
 * watchers enable the confirm view only for matching, non-empty passwords, and its click starts a
 * registration work only while the terms checkbox is ticked. Results arrive through a listener
 * that is added to the shared HTTP worker in onStart and removed in onStop, and they are posted on
 * this fragment's handler. A successful registration starts a login work, and a successful login
 * tells the hosting SignUpActivity to move on.
 */
package com.dorvovan.tiantian.ui.login.views;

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

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.auth.WorkGetLoginPhone;
import com.dorvovan.tiantian.framework.works.auth.WorkGetRegistStudent;
import com.dorvovan.tiantian.ui.common.activities.WebViewActivity;
import com.dorvovan.tiantian.ui.login.activities.SignUpActivity;
import com.nortevik.TianTian.R;

import java.net.HttpURLConnection;

public class SignUpTab3Fragment extends Fragment {
    private View mainView;
    /**
     * Created on the thread that builds the fragment and handed to the worker, so result callbacks
     * run on that thread, where views can be changed.
     */
    private Handler handler = new Handler();
    private EditText etPw1;
    private EditText etPw2;
    private TextView tvError;
    private CheckBox checkBox;
    private View tvConfirm;
    /**
     * Sign-up data from earlier steps, set only by the eight-argument constructor; with the empty
     * constructor these stay null and are sent to the server as null.
     */
    private String country;
    private String phone;
    private String name;
    private String id;
    private String address1;
    private String address2;
    private String address3;
    private String amCode;

    public SignUpTab3Fragment(){}

    public SignUpTab3Fragment(String country, String phone, String name,  String id, String address1, String address2, String address3, String amCode){
        this.country =  country;
        this.phone = phone;
        this.name = name;
        this.id = id;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.amCode = amCode;
    }

    /**
     * Every listener here reads the fields assigned at the top of this method, so those lookups
     * must come first.
     */
    private void init(View view){
        this.mainView = view;
        etPw1 = view.findViewById(R.id.etPw1);
        etPw2 = view.findViewById(R.id.etPw2);
        tvError = view.findViewById(R.id.tvError);
        tvConfirm = view.findViewById(R.id.tvConfirm);
        checkBox = view.findViewById(R.id.signup_cb);

        etPw1.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Enables confirm only when both fields are non-empty and hold the same text, e.g.
            // "abc" and "abc" enables it, with no length limit applied here.
            @Override public void afterTextChanged(Editable s) {
                if (etPw1.getText().length() == 0 || etPw2.getText().length() == 0 || !etPw1.getText().toString().equals(etPw2.getText().toString())) {
                    tvConfirm.setEnabled(false);
                }else{
                    tvConfirm.setEnabled(true);
                }
            }
        });

        etPw2.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Adds a length rule to the same check: equal passwords of five or fewer characters
            // keep confirm disabled, e.g. "abc12" twice stays disabled while "abc123" twice
            // enables it; this rule runs only when this second field is edited.
            @Override public void afterTextChanged(Editable s) {
                if (etPw1.getText().length() == 0 || etPw2.getText().length() == 0 || !etPw1.getText().toString().equals(etPw2.getText().toString())) {
                    tvConfirm.setEnabled(false);
                }else if(etPw1.getText().length() != 0 && etPw2.getText().length() != 0 && etPw2.getText().length() <= 5){
                    tvConfirm.setEnabled(false);
                }else{
                    tvConfirm.setEnabled(true);
                }
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
               if (checkBox.isChecked()){
                   // Disabled before the request starts so repeated taps do not send a second
                   // registration; the result listener re-enables it when the server rejects the
                   // request.
                   tvConfirm.setEnabled(false);
                   new WorkGetRegistStudent("10001", country, phone, etPw1.getText().toString(), name, id, address1, address2, address3, amCode).start();
               }else{
                   Toast toast = Toast.makeText(getContext(), "请先阅读并同意服务条款,以便为您提供更优质服务",  Toast.LENGTH_SHORT);
                   toast.show();
               }
            }
        });
        // Starts disabled until a watcher sees valid input.
        tvConfirm.setEnabled(false);
        ((TextView)mainView.findViewById(R.id.tvInfo)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Both info links open the web view activity, passing the page address as the
                // "url" extra.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", "http://www.pianoapp.example/event/10015");
                getContext().startActivity(intent);
            }
        });
        ((TextView)mainView.findViewById(R.id.tvInfo1)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", "http://www.pianoapp.example/event/10008");
                getContext().startActivity(intent);
            }
        });
    }

    private void setContent(){

    }

    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        // Only finished works (state Stop) with an HTTP 200 response are handled; any other state
        // or status returns without touching the views.
        @Override public void OnWorkState(Worker worker, Work work, State state) {
            if (work instanceof WorkGetRegistStudent) {
                if (state != State.Stop) return;
                WorkGetRegistStudent w = (WorkGetRegistStudent) work;
                if (w.getResponse().getCode() != HttpURLConnection.HTTP_OK) return;
                // On success, logs in with the registered phone and the current text of the first
                // password field.
                if (w.getResponse().isSuccess()) {
                    // 注册完成接下来直接登录
                    new WorkGetLoginPhone(phone , etPw1.getText().toString()).start();
                } else {
                    // The server refused the request: its message is shown both as a toast and in
                    // the error text, and confirm is re-enabled so the user can retry.
                    ToastMgr.getInstance(getContext()).toast(w.getResponse().getMessage());
                    tvConfirm.setEnabled(true);
                    ((TextView) mainView.findViewById(R.id.tvError)).setText(w.getResponse().getMessage());
                }

            }else if (work instanceof WorkGetLoginPhone) {
                if (state != State.Stop) return;
                WorkGetLoginPhone w = (WorkGetLoginPhone) work;
                if (w.getResponse().getCode() != HttpURLConnection.HTTP_OK) return;
                // The cast assumes the host activity is SignUpActivity; any other host throws
                // ClassCastException here.
                if (w.getResponse().isSuccess()) {
                    //自动登录成功
                    ((SignUpActivity)getActivity()).onNextClick();
                } else {
                    ToastMgr.getInstance(getContext()).toast(w.getResponse().getMessage());
                    tvConfirm.setEnabled(true);
                    ((TextView) mainView.findViewById(R.id.tvError)).setText(w.getResponse().getMessage());
                }

            }
        }
    };

    /**
     * needed to implements Fragment Life Cycle Method
     */

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_signup_tab3, container, false);
        init(view);
        setContent();
        return view;
    }


    @Override public void onStart() {
        super.onStart();
        WorkerHttp workerHttp = WorkerHttp.getInstance();
        // Because registration happens here and removal in onStop, responses that finish while the
        // fragment is stopped are not delivered to this listener.
        workerHttp.addListener(mWorkResultListener, handler);
    }

    @Override public void onStop() {
        super.onStop();
        WorkerHttp workerHttp = WorkerHttp.getInstance();
        workerHttp.removeListener(mWorkResultListener);
    }
}
