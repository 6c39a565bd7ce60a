/*
 * Lets the user edit one text value, taken from the MyProfile preferences under "sCurrentCourse",
 * and send it to the server. onCreate inflates the layout, wires the clear and done buttons, then
 * fills the field. The done button shows a loading indicator and starts a WorkGetStudentUpdate.
 * The reply comes back through a listener that is registered with WorkerHttp only between onStart
 * and onStop, so a reply that finishes while the activity is stopped is not handled here. A
 * successful reply closes the screen, an unsuccessful one shows its message, and each stopped
 * reply hides the loading indicator.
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
import com.dorvovan.tiantian.framework.works.student.WorkGetStudentUpdate;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.nortevik.TianTian.R;

public class MyInfo_EditTestBookActivity extends BaseActivity {

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper; onStart
     * hands it to WorkerHttp together with the listener.
     */
    private Handler handler = new Handler();
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Work Result Listener
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {

            if (work instanceof WorkGetStudentUpdate) {
                // Earlier states of the work are ignored; the response is read only once the work
                // has stopped.
                if (state != State.Stop) return;

                WorkGetStudentUpdate _work = (WorkGetStudentUpdate) work;

                // A non-200 code only ends the wait: there is no toast, and the screen stays open
                // so the user can press done again.
                if (_work.getResponse().getCode() != 200) {
                    dismissLoading();
                    return;
                }

                // With a 200 code, isSuccess chooses between closing the screen and showing the
                // server's message.
                if (_work.getResponse().isSuccess()) {
                    finish();
                }
                else {
                    ToastMgr.getInstance(MyInfo_EditTestBookActivity.this).toast(_work.getResponse().getMessage());
                }
                // Reached from both branches; finish() does not return early, so the indicator is
                // also hidden after a successful close.
                dismissLoading();
            }
        }
    };
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Init Listener
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void init() {

        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = (EditText) findViewById(R.id.editText);
                editText.setText("");
            }
        });

        TopTitleBarView topTitleBarView = (TopTitleBarView) findViewById(R.id.topTitleBarView);
        topTitleBarView.setBtnDoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();

                EditText editText = (EditText) findViewById(R.id.editText);

                PreferenceMgr prefer = PreferenceMgr.getInstance(MyInfo_EditTestBookActivity.this, PreferenceMgr.PrefName.MyProfile);

                // Only the stored "sIdx" and the entered text are filled in; the three middle
                // arguments are passed as null.
                new WorkGetStudentUpdate(prefer.getString("sIdx"), null, null, null, editText.getText().toString()).start();
            }
        });
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Set Content
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void setContent() {

        PreferenceMgr prefer = PreferenceMgr.getInstance(MyInfo_EditTestBookActivity.this, PreferenceMgr.PrefName.MyProfile);

        EditText editText = (EditText) findViewById(R.id.editText);
        editText.setText(prefer.getString("sCurrentCourse"));
    }

//////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Overrides
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_edit_textbook);

        init();

        // Runs after setContentView and init, because it looks up the EditText in the inflated
        // layout.
        setContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the listener here pairs with onStart, so the activity is not called back while
        // it is stopped.
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }
}
