/*
 * Starts a test HTTP work item each time the activity becomes visible and listens for its result
 * only while the activity is started. The listener is added to the shared WorkerHttp in onStart
 * and removed in onStop, together with a Handler created with the activity. The listener acts only
 * when a WorkGetTest reports the Stop state, and then reads that work's response code. FLAG_SECURE
 * is set so the window's contents are kept out of screenshots and non-secure displays.
 */
package com.dorvovan.tiantian;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.main.WorkGetTest;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;

public class MainActivity extends BaseActivity {
    private Handler handler = new Handler();

    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            do {
                if(work instanceof WorkGetTest) {
                    // Other states and other work types fall through without effect.
                    if(state == State.Stop) {
                        WorkGetTest workGetTest = (WorkGetTest) work;
                        workGetTest.getResponse().getCode();
                    }
                }
            } while(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering before start() means the listener is already attached when the new work can
        // first report a state.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
        new WorkGetTest().start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with addListener in onStart, so each start/stop cycle registers exactly once.
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }
}
