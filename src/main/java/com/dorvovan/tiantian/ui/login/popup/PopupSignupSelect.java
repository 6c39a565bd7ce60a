/*
 * Shows a full-screen, non-cancelable list of existing accounts found during sign-up verification,
 * with a name field and a next button below it. Tapping a row's tvSelect starts
 * WorkGetLoginPhonecert for that user's uIdx, with the stored login values and the flag true. The
 * number of users decides the footer. With at most two users, the next button needs a non-empty
 * name and hands it to SignUpActivity before dismissing. With more than two, the name input and
 * its prompts are hidden, the button is relabeled, and it only dismisses.
 */
package com.dorvovan.tiantian.ui.login.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.protocols.GetJoinVerifyTokenRes;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.works.auth.WorkGetLoginPhonecert;
import com.dorvovan.tiantian.ui.login.activities.SignUpActivity;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

public class PopupSignupSelect extends Dialog {
    private Context context;
    private ListView listview;
    private UserSelectAdapter adapter;
    private ArrayList<GetJoinVerifyTokenRes.user> response;
    private EditText etName;
    private View tvNext;

    private String tId, tPw, secret, sslIdx;

    public PopupSignupSelect(Context context, ArrayList<GetJoinVerifyTokenRes.user> response, //params
                             String tId, String tPw, String secret, String sslIdx) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.response = response;
        this.tId = tId;
        this.tPw = tPw;
        this.secret = secret;
        this.sslIdx = sslIdx;
        initComponent();
    }

    private void initComponent() {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);
        // MATCH_PARENT on both axes makes this dialog fill the screen, unlike the wrap-content
        // popups beside it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.popup_signup_user_select);
        setCancelable(false);

        listview = (ListView) findViewById(R.id.listview);
        adapter = new UserSelectAdapter(this.context, this.response);
        listview.setAdapter(adapter);

        etName = (EditText) findViewById(R.id.etName);
        tvNext = findViewById(R.id.tvNext);
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With two users and an empty name, the tap returns early and the dialog stays
                // open; with a name filled in, the name is sent on and the dialog closes. With
                // three users this block is skipped and the tap only dismisses.
                if (response.size() <= 2) {
                    if (etName.getText().toString() != null &&
                            etName.getText().toString().length() > 0) {
                        // The activity is reached through a static context field on
                        // SignUpActivity. When that field is null, the name is dropped but the
                        // dialog still dismisses.
                        Context context1 = SignUpActivity.context;
                        if (context1 != null) {
                            ((SignUpActivity) context1).onNextIDClick(etName.getText().toString());
                        }
                    } else {
                        return;
                    }
                }
                dismiss();
            }
        });

        // This runs once at setup, so the footer reflects the list size given to the constructor.
        // It must agree with the size > 2 test in the click handler above.
        if (response.size() > 2) {
            etName.setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
            findViewById(R.id.tv_next_prompt).setVisibility(View.GONE);
            ((TextView)tvNext).setText(context.getString(R.string.register_again));

            TextView tvPrompt = (TextView)findViewById(R.id.tv_prompt);
            tvPrompt.setText(context.getString(R.string.registration_prompt));
        }
    }


    class UserSelectAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<GetJoinVerifyTokenRes.user> response;
        private LayoutInflater inflater;

        public UserSelectAdapter(Context context, ArrayList<GetJoinVerifyTokenRes.user> response) {
            this.context = context;
            this.response = response;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return this.response.size();
        }

        @Override
        public Object getItem(int i) {
            return this.response.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.item_signup_user_select_layout, parent, false);
            }

            view.findViewById(R.id.llItem);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            TextView tvSelect = (TextView) view.findViewById(R.id.tvSelect);
            TextView tvInfo = (TextView) view.findViewById(R.id.tvInfo);

            View llIdInput = view.findViewById(R.id.llIdInput);

            // 각종 데이터 init
            tvName.setText(this.response.get(position).getuName());

            // Follows the same uId rule as the login list: a non-empty uId shows (uId) and hides
            // the input, otherwise the hint and input show. Both branches set both values because
            // row views are recycled.
            if (this.response.get(position).getuId() != null && this.response.get(position).getuId().length() > 0) {
                tvInfo.setText("(" + this.response.get(position).getuId() + ")");
                llIdInput.setVisibility(View.GONE);
            } else {
                tvInfo.setText(context.getString(R.string.login_login_popup_id_hint));
                llIdInput.setVisibility(View.VISIBLE);
            }

            // Only the position is captured. This row's input fields are never read when it is
            // selected.
            tvSelect.setOnClickListener(new OnClickSelect(position));

            return view;
        }

        private class OnClickSelect implements View.OnClickListener {
            int position;

            public OnClickSelect(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // Every row sends the same request whether or not it has a uId, with true added as
                // the last argument.
                Work work = new WorkGetLoginPhonecert(tId, tPw, secret, sslIdx, UserSelectAdapter.this.response.get(position).getuIdx(), true);
                work.start();
            }
        }
    }

}
