/*
 * Edits the user's address. The first field shows the stored region; tapping it fetches the
 * address codes and opens a PopupAddressSelect with them. The public setAddress stores three
 * chosen parts in add1 to add3 and shows them. Done sends a WorkGetUserUpdate with those parts and
 * the detail text, and the activity finishes on success. The static context field holds the
 * running instance between init and onDestroy.
 */
package com.dorvovan.tiantian.ui.my.activities;

import android.content.Context;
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
import com.dorvovan.tiantian.framework.works.code.WorkGetCodeAddress;
import com.dorvovan.tiantian.framework.works.user.WorkGetUserUpdate;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.dorvovan.tiantian.ui.my.popup.PopupAddressSelect;
import com.nortevik.TianTian.R;

public class MyInfo_EditAddressActivity extends BaseActivity {
    private Handler handler = new Handler();

    /**
     * Results are handled only while started, since the listener is added in onStart and removed
     * in onStop.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            if (work instanceof WorkGetCodeAddress) {
                if (state != State.Stop) {
                    return;
                }
                WorkGetCodeAddress work2 = (WorkGetCodeAddress) work;
                // A non-200 address response dismisses the loading shown by the field tap, so the
                // indicator does not stay up.
                if (work2.getResponse().getCode() != 200) {
                    dismissLoading();
                    return;
                }

                if (work2.getResponse().isSuccess()) {
                    // A new popup is created only when none is showing, so repeated taps while it
                    // is open do not stack popups.
                    if(popupAddressSelect == null || !popupAddressSelect.isShowing())
                    {
                        popupAddressSelect = new PopupAddressSelect(context, work2.getResponse().getData().getList());
                        popupAddressSelect.show();
                    }
                } else {
                    ToastMgr.getInstance(MyInfo_EditAddressActivity.this).toast(work2.getResponse().getMessage());
                }
                dismissLoading();
            } else if (work instanceof WorkGetUserUpdate) {
                if (state != State.Stop) {
                    return;
                }
                WorkGetUserUpdate work2 = (WorkGetUserUpdate) work;
                // A non-200 update response returns silently; on success the screen closes, and on
                // failure the server message is toasted.
                if (work2.getResponse().getCode() != 200) {
                    return;
                }

                if (work2.getResponse().isSuccess()) {
                    finish();
                } else {
                    ToastMgr.getInstance(MyInfo_EditAddressActivity.this).toast(work2.getResponse().getMessage());
                }
                dismissLoading();
            }
        }
    };

    private void init() {

        // Static, so code outside this instance can reach the running activity; it is passed to
        // the popup and set to null in onDestroy.
        context = this;

        TopTitleBarView topTitleBarView = (TopTitleBarView) findViewById(R.id.topTitleBarView);
        topTitleBarView.setBtnDoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText etData2 = (EditText) findViewById(R.id.etAddress2);
                // The three parts go in the eighth to tenth arguments and the detail text in the
                // eleventh; every other argument is null. add1 to add3 stay null until setAddress
                // runs, so saving without choosing a region sends nulls for them.
                new WorkGetUserUpdate(null, null, null, null,
                        null, null, null,
                        add1, add2, add3, etData2.getText().toString(), null).start();
            }
        });

        findViewById(R.id.etAddress1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading();
                new WorkGetCodeAddress().start();
            }
        });
    }

    private void setContent() {
        EditText etData1 = (EditText) findViewById(R.id.etAddress1);
        EditText etData2 = (EditText) findViewById(R.id.etAddress2);

        PreferenceMgr pmMyProfile = PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile);
        // Shows uAddr1 to uAddr3 but does not copy them into add1 to add3; only setAddress fills
        // those.
        etData1.setText(pmMyProfile.getString("uAddr1") + " " + pmMyProfile.getString("uAddr2") + " " + pmMyProfile.getString("uAddr3"));
        etData2.setText(pmMyProfile.getString("uAddr4"));
    }

    private PopupAddressSelect popupAddressSelect;
    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_edit_address);
        init();
        setContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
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


    private String add1;
    private String add2;
    private String add3;

    /**
     * Updates the visible first field and the values Done will send, in one step, so the two
     * always agree after a choice.
     */
    public void setAddress(String add1, String add2, String add3){

        EditText etData1 = (EditText) findViewById(R.id.etAddress1);
        etData1.setText(add1 + " " + add2 + " " + add3);
        this.add1 = add1;
        this.add2 = add2;
        this.add3 = add3;
    }
}
