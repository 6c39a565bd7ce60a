/*
 * First sign-up step: collects a name and a three-level address. Tapping the address field shows
 * loading and starts WorkGetCodeAddress. Its result reaches mWorkResultListener, which is
 * registered only between onStart and onStop, and opens PopupAddressSelect; that popup's
 * OnAddrListener fills the field and address1–3. Next is enabled only while the name and address
 * texts are both non-empty, and it hands the name and the three stored parts to
 * SignUpActivity.onNextNameClick. A separate etAm field opens StoreLocationActivity and keeps the
 * returned name and id.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.code.WorkGetCodeAddress;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.login.activities.SignUpActivity;
import com.dorvovan.tiantian.ui.my.activities.StoreLocationActivity;
import com.dorvovan.tiantian.ui.my.popup.PopupAddressSelect;
import com.nortevik.TianTian.R;

public class SignUpTab1Fragment extends Fragment {
    private View tvNext;
    private EditText etName;
    private EditText etAddress1;
    private TextView etAm;
    /**
     * Kept so that a popup already on screen is reused instead of a second one being stacked.
     */
    private PopupAddressSelect popupAddressSelect;
    private Handler handler = new Handler();
    /**
     * Set from the "id" extra of the StoreLocationActivity result.
     */
    private String amCode;
    /**
     * address1–3 stay null until a popup selection is made.
     */
    private String address1;
    private String address2;
    private String address3;

    private void init(View root) {
        etName = root.findViewById(R.id.etName);
        tvNext = root.findViewById(R.id.tvNext);
        etAddress1 =  root.findViewById(R.id.etAddress1);

        // Loading shown here is dismissed in mWorkResultListener once the work reaches Stop, on
        // both the non-200 and the normal path.
        etAddress1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).showLoading();
                (new WorkGetCodeAddress()).start();
            }
        });

        etAddress1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same rule appears in both watchers, so Next tracks edits to either field.
                if(etName.getText().length() == 0 || etAddress1.getText().length() == 0) {
                    tvNext.setEnabled(false);
                }
                else {
                    tvNext.setEnabled(true);
                }
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(etName.getText().length() == 0 || etAddress1.getText().length() == 0) {
                    tvNext.setEnabled(false);
                }
                else {
                    tvNext.setEnabled(true);
                }
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            // Passes the stored parts rather than etAddress1's text, so they are whatever the last
            // popup selection set, or null.
            @Override
            public void onClick(View v) {
                ((SignUpActivity)getActivity()).onNextNameClick(etName.getText().toString(),address1,address2,address3);
            }
        });

        // Starts disabled, because the watchers fire only on edits.
        tvNext.setEnabled(false);
        etAm = root.findViewById(R.id.etAm);
        etAm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件
                Intent intent = new Intent(getContext(), StoreLocationActivity.class);
                intent.putExtra("flag","signup");
                // Request code 131 must match the check in onActivityResult, or the result is
                // ignored.
                startActivityForResult(intent, 131);

            }
        });
    }

    //为了获取地址
    public String getAddress1() {
        return address1;
    }
    public String getAddress2() {
        return address2;
    }
    public String getAddress3() {
        return address3;
    }

    /**
     * Reads the live text, so it needs init to have run first; before that etName is null.
     */
    public String getName() {
        return etName.getText().toString();
    }

    private void setContent() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_tab1, container, false);
        init(view);
        setContent();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 131) {
            // Only result code 2 is applied; any other code, including a cancel, leaves etAm and
            // amCode unchanged.
            if (resultCode == 2) {
                //获得数据显示在文本内
                String codeName = data.getStringExtra("name");
                amCode = data.getStringExtra("id");
                etAm.setText(codeName);
            }
        }
    }

    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            if (work instanceof WorkGetCodeAddress) {
                if (state == State.Stop) {
                    WorkGetCodeAddress w = (WorkGetCodeAddress) work;
                    if (w.getResponse().getCode() != 200) {
                        ((BaseActivity) getActivity()).dismissLoading();
                        return;
                    }

                    if(w.getResponse().isSuccess()) {
                        // A new popup is built only when none exists or the previous one has
                        // closed; while one is showing, the freshly loaded list is not used.
                        if(popupAddressSelect == null || (popupAddressSelect != null && !popupAddressSelect.isShowing())) {
                            popupAddressSelect = new PopupAddressSelect(getContext(), w.getResponse().getData().getList());
                            popupAddressSelect.setListener(new OnAddrListener() {
                                @Override
                                public void onAddrListener(String sido, String city, String area) {
                                    // For example, a choice of "A", "B", "C" shows "A B C", while
                                    // the parts are also kept separately for onNextNameClick.
                                    etAddress1.setText(sido+" "+city+" "+area);
                                    address1=sido;
                                    address2=city;
                                    address3=area;
                                }
                            });
                            popupAddressSelect.show();
                        }
                    }
                    else {
                        // On failure only a toast is shown; address1–3 keep their previous values.
                        ToastMgr.getInstance(getContext()).toast(w.getResponse().getMessage());
                    }
                    ((BaseActivity) getActivity()).dismissLoading();
                }
            }
        }
    };

    /**
     * Called by the address popup with the three levels in order, from the widest to the
     * narrowest.
     */
    public interface OnAddrListener {
        public void onAddrListener(String area1, String area2, String area3);
    }
}
