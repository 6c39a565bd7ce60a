/*
 * Shows a waiting screen with an animation, then moves the user into ClassRoomActivity once the
 * score preview for the lesson has loaded. onCreate reads the lesson details from the launching
 * Intent and sends an "ENTER" connection work. onStart registers a result listener on WorkerHttp
 * and starts WorkGetScorePreview. A successful preview collects the page image URLs and calls
 * onJoinRoom, which sends "STANDBY" and forwards every value to the classroom. A failed preview
 * shows the server message and closes the screen; a non-200 code leaves the screen waiting.
 */
package com.dorvovan.tiantian.framework.tencentrtc.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.protocols.GetFindClassRes;
import com.dorvovan.tiantian.framework.protocols.GetScorePreviewRes;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.ClassRoomActivity;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetConnection;
import com.dorvovan.tiantian.framework.works.score.WorkGetScorePreview;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CreateRtcActivity extends BaseActivity {
    /**
     * Created on the main thread and passed to WorkerHttp together with the listener in onStart.
     */
    private Handler   handler       = new Handler();

    private final static int CONNECTION_REQUEST = 1;
    private String tIdx;
    private String rIdx;
    private String usProfileImgUrl;
    private String rDuration;
    private String uName;
    private String sbmTitle;
    private String sbmIdx;
    private String ccCode;
    private long rTimeStart;
    private String roomId;
    private String userId;
    private String userSig;
    private String rRequestMemo;
    private ArrayList<GetFindClassRes.rRequestMemoUrl> memoUrl;
    /**
     * Collects the large image URL of each score page from the preview result, and is sent to the
     * classroom under "sbiFileNameUrl".
     */
    private ArrayList<String> sbiFileNameUrl = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_rtc);
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageLoaderMgr.getInstance(CreateRtcActivity.this).DisplayGif(R.drawable.class_wait_animation,(ImageView)findViewById(R.id.iv_class_wait_animation));
        initData();
                // Depends on initData having already filled rIdx and roomId.
                new WorkGetConnection(rIdx, "ENTER",null,roomId).start();
    }

    private void initData() {
        tIdx = getIntent().getStringExtra("tIdx");
        rIdx = getIntent().getStringExtra("rIdx");
        usProfileImgUrl = getIntent().getStringExtra("usProfileImgUrl");
        rDuration = getIntent().getStringExtra("rDuration");
        uName = getIntent().getStringExtra("uName");
        sbmTitle = getIntent().getStringExtra("sbmTitle");
        sbmIdx = getIntent().getStringExtra("sbmIdx");
        ccCode = getIntent().getStringExtra("ccCode");
        // Falls back to 0 when the extra is absent.
        rTimeStart = getIntent().getLongExtra("rTimeStart",0);
        userId = getIntent().getStringExtra("userId");
        userSig = getIntent().getStringExtra("userSig");
        rRequestMemo = getIntent().getStringExtra("rRequestMemo");
        // Unchecked cast; this is null when the extra is missing, and onJoinRoom checks for that.
        memoUrl  = (ArrayList<GetFindClassRes.rRequestMemoUrl>) getIntent().getSerializableExtra("memoUrl");
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(calendar.getTimeInMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddkkmmss");
        String  dateTime = simpleDateFormat.format(date);
        // The room ID is the reservation index itself.
        roomId = rIdx;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onJoinRoom() {

            new WorkGetConnection(rIdx, "STANDBY",null,roomId).start();
            finish();
            // Wraps each memo URL as the "large" image of a GetScorePreviewRes.list so memo
            // pictures arrive in the same shape as score pages. For example, two memo URLs give
            // two entries, and each one has only its large URL set.
            ArrayList<GetScorePreviewRes.list> sbiFileNameUrl1=new ArrayList<>();
            if (memoUrl!=null){
                for (GetFindClassRes.rRequestMemoUrl one:memoUrl){
                    GetScorePreviewRes.list list=new GetScorePreviewRes.list();
                    GetScorePreviewRes.sbiFileNameUrl url=new GetScorePreviewRes.sbiFileNameUrl();
                    url.setLarge(one.getScmu_url());
                    list.setSbiFileNameUrl(url);
                    sbiFileNameUrl1.add(list);
                }
            }
            Intent intent = new Intent(CreateRtcActivity.this, ClassRoomActivity.class);
            intent.putExtra("rIdx", rIdx);
            intent.putExtra("tIdx", tIdx);
            intent.putExtra("usProfileImgUrl", usProfileImgUrl);
            intent.putExtra("rDuration", rDuration);
            intent.putExtra("uName", uName);
            intent.putExtra("sbmTitle", sbmTitle);
            intent.putExtra("sbmIdx", sbmIdx);
            intent.putExtra("ccCode", ccCode);
            intent.putExtra("rTimeStart", rTimeStart);
            intent.putStringArrayListExtra("sbiFileNameUrl", sbiFileNameUrl);
            intent.putExtra("roomId", roomId);
            intent.putExtra("userId", userId);
            intent.putExtra("userSig", userSig);
            intent.putExtra("rRequestMemo", rRequestMemo);
            // The "memoUrl" key here carries the converted list, not the GetFindClassRes type that
            // was received.
            intent.putExtra("memoUrl", sbiFileNameUrl1);
            startActivity(intent);

    }


    @Override
    public void onStart() {
        super.onStart();
        // The listener is registered before the preview work starts, so its Stop state can reach
        // this screen; onStop removes it again.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
        new WorkGetScorePreview(sbmIdx,rIdx).start();
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            // Other works reported by WorkerHttp are ignored, and only the final Stop state is
            // handled.
            if (work instanceof WorkGetScorePreview) {
                if (state == State.Stop) {
                    WorkGetScorePreview resultWork = (WorkGetScorePreview) work;
                    // Any code other than 200 does nothing, so the waiting screen stays open.
                    if (resultWork.getResponse().getCode() == 200 ){
                        if ( resultWork.getResponse().isSuccess()){
                            for (int i=0;i<resultWork.getResponse().getData().getList().size();i++){
                                sbiFileNameUrl.add(resultWork.getResponse().getData().getList().get(i).getSbiFileNameUrl().getLarge());
                            }
                            // An empty score list shows only a toast; the user still joins the
                            // room.
                            if (sbiFileNameUrl.size() < 1) {
                                Toast.makeText(CreateRtcActivity.this, getString(R.string.not_found_score), Toast.LENGTH_SHORT).show();
                            }
                            onJoinRoom();
                        }else {
                            ToastMgr.getInstance(CreateRtcActivity.this).toast(resultWork.getResponse().getMessage());
                            finish();
                        }
                    }


                }
            }
        }
    };


}
