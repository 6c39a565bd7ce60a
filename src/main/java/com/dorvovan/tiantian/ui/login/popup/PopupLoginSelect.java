/*
 * Lists the user accounts from a phone-certificate login response and lets the user pick one to
 * finish logging in. The dialog keeps tId, tPw, secret and sslIdx from the earlier step. The inner
 * adapter's click handler passes them, with the chosen user's uIdx, to WorkGetLoginPhonecert and
 * starts it. A row whose user already has a uId only needs a tap on tvSelect. A row without one
 * shows an ID and password input that must be filled before the request is sent. Back cannot
 * cancel the dialog.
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

import com.dorvovan.tiantian.framework.protocols.GetLoginPhonecertRes;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.works.auth.WorkGetLoginPhonecert;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

public class PopupLoginSelect extends Dialog {
    private Context context;
    private ListView listview;
    private UserSelectAdapter adapter;
    private ArrayList<GetLoginPhonecertRes.user> response;

    /**
     * These values come from the earlier login step and are kept unchanged so that any row's
     * selection can send them again.
     */
    private String tId, tPw, secret, sslIdx;

    public PopupLoginSelect(Context context, ArrayList<GetLoginPhonecertRes.user> response, //params
                            String tId, String tPw, String secret, String sslIdx) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.response = response;
        this.tId = tId; this.tPw= tPw; this.secret = secret; this.sslIdx = sslIdx;
        initComponent();
    }

    private void initComponent(){
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.popup_login_user_select);
        setCancelable(false);

        listview = (ListView) findViewById(R.id.listview);
        // The adapter holds the same list instance as the dialog, so initComponent must run after
        // response is assigned in the constructor.
        adapter = new UserSelectAdapter(this.context, this.response);
        listview.setAdapter(adapter);
    }


    class UserSelectAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<GetLoginPhonecertRes.user> response;
        private LayoutInflater inflater;

        public UserSelectAdapter(Context context, ArrayList<GetLoginPhonecertRes.user> response) {
            this.context = context;
            this.response = response;
            inflater  = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            // Recycled row views are reused as they are, so each branch below must set both the
            // info text and the input visibility. Otherwise a row could keep the state of the user
            // it showed last.
            if (view == null) {
                view = inflater.inflate(R.layout.item_signup_user_select_layout, parent, false);
            }

            view.findViewById(R.id.llItem);
            TextView tvName = (TextView)view.findViewById(R.id.tvName);
            TextView tvSelect = (TextView)view.findViewById(R.id.tvSelect);
            TextView tvInfo = (TextView)view.findViewById(R.id.tvInfo);

            View llIdInput = view.findViewById(R.id.llIdInput);
            EditText etId = (EditText)view.findViewById(R.id.etId);
            EditText etPw = (EditText)view.findViewById(R.id.etPw);

            // 각종 데이터 init
            tvName.setText(this.response.get(position).getuName());

            // A non-empty uId means the account already has an ID. It is shown in parentheses, so
            // uId abc becomes (abc), and the input is hidden. A null or empty uId shows a hint and
            // the ID and password fields.
            if (this.response.get(position).getuId() != null && this.response.get(position).getuId().length() > 0) {
                llIdInput.setVisibility(View.GONE);
                tvInfo.setText("("+this.response.get(position).getuId()+")");
            }else {
                llIdInput.setVisibility(View.VISIBLE);
                tvInfo.setText(context.getString(R.string.login_login_popup_id_hint));
            }

            // A new listener is attached on every bind. It captures this row's position and its
            // own EditTexts, so a recycled view never sends another row's input.
            tvSelect.setOnClickListener(new OnClickSelect(position, etId, etPw));

            return view;
        }

        /**
         * Holds the row position and that row's input fields as they were at bind time.
         */
        private class OnClickSelect implements View.OnClickListener {
            int position;
            EditText etId, etPw;

            public OnClickSelect(int position, EditText etId, EditText etPw){
                this.position = position;
                this.etId = etId; this.etPw = etPw;
            }

            @Override
            public void onClick(View view) {
                Work work = null;

                // Uses the same uId test as getView to choose the request. An account with an
                // existing ID sends only its uIdx along with the stored login values.
                if (UserSelectAdapter.this.response.get(position).getuId() != null && UserSelectAdapter.this.response.get(position).getuId().length() > 0) {
                    work = new WorkGetLoginPhonecert(tId, tPw, secret, sslIdx, UserSelectAdapter.this.response.get(position).getuIdx());
                }else {

                    // For an account without an ID, both fields must be non-empty. If either is
                    // blank, the tap is ignored and no request starts.
                    if (etId.getText().toString() != null && etId.getText().toString().length() > 0 &&
                            etPw.getText().toString() != null && etPw.getText().toString().length() > 0) {
                        work = new WorkGetLoginPhonecert(tId, tPw, secret, sslIdx, UserSelectAdapter.this.response.get(position).getuIdx() , etId.getText().toString(), etPw.getText().toString());
                    }else {
                        return ;
                    }
                }

                // work is non-null here, because the only other path returns early.
                work.start();
            }
        }
    }

}
