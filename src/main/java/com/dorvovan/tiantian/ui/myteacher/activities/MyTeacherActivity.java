/*
 * Lists the teachers the user has liked and lets a long press on a row open a delete popup. Each
 * onStart registers mWorkResultListener with WorkerHttp and starts WorkGetLikeTeacher with the
 * "sIdx" string from the MyProfile preferences, and onStop unregisters the listener. When that
 * work stops with code 200 and success, the listener stores the list in response and shows it
 * through a new MyTeacherAdapter. When a WorkGetLikeTeacherRemove stops successfully, the listener
 * starts WorkGetLikeTeacher again so the list reloads.
 */
package com.dorvovan.tiantian.ui.myteacher.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetLikeTeacherRes;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.teacher.WorkGetLikeTeacher;
import com.dorvovan.tiantian.framework.works.teacher.WorkGetLikeTeacherRemove;
import com.dorvovan.tiantian.ui.booking.popup.DeletePopup;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.myteacher.adapters.MyTeacherAdapter;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

/*获取我喜欢的老师 */
public class MyTeacherActivity extends BaseActivity{

    /**
     * Created on the main thread along with the activity, and handed to WorkerHttp with the
     * listener in onStart.
     */
    private Handler handler = new Handler();
    private int currentPage = 1;
    private MyTeacherAdapter adapter;
    /* 接收response */
    private ArrayList<GetLikeTeacherRes.list> response;

    private ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_teacher);
        init();
        setContent();
    }

    private void init() {

        listview = (ListView) findViewById(R.id.listview);

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the pressed entry's LtIdx and the literal 1 to DeletePopup.
                DeletePopup deletePopup = new DeletePopup(MyTeacherActivity.this, response.get(position).getLtIdx(), 1);
                deletePopup.show();
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
    }

    private void setContent() {


    }

    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            if(work instanceof WorkGetLikeTeacher){
                if (state == State.Stop){
                        WorkGetLikeTeacher workLike = (WorkGetLikeTeacher)work;
                        // A code of 200 with a failure shows the server's message, and any other
                        // code is dropped without feedback.
                        if(workLike.getResponse().getCode() ==200){
                            if(workLike.getResponse().isSuccess()){
                                response = workLike.getResponse().getData().getList();
                                // Each load builds a new adapter instead of updating the old one.
                                adapter = new MyTeacherAdapter(MyTeacherActivity.this, workLike.getResponse().getData().getList());
                                listview.setAdapter(adapter);
                            }else{
                                ToastMgr.getInstance(MyTeacherActivity.this).toast(workLike.getResponse().getMessage());
                            }
                        }
                }
            }else if(work instanceof WorkGetLikeTeacherRemove){
                if (state == State.Stop){
                        WorkGetLikeTeacherRemove workLikeRemove = (WorkGetLikeTeacherRemove)work;
                        if(workLikeRemove.getResponse().getCode() ==200){
                            if(workLikeRemove.getResponse().isSuccess()){
                                // Reloads with the same preference value onStart uses, so the list
                                // reflects the removal.
                                PreferenceMgr prefer = PreferenceMgr.getInstance(MyTeacherActivity.this, PreferenceMgr.PrefName.MyProfile);
                                new WorkGetLikeTeacher(prefer.getString("sIdx")).start();
                            }else{
                                ToastMgr.getInstance(MyTeacherActivity.this).toast(workLikeRemove.getResponse().getMessage());
                            }
                        }
                }
            }

        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The listener is registered before the work starts so its result has a receiver. The list
        // is fetched again every time the screen becomes visible.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);


        /* 获取我喜欢的老师 */
        PreferenceMgr prefer = PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile);
        new WorkGetLikeTeacher(prefer.getString("sIdx")).start();
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }
}
