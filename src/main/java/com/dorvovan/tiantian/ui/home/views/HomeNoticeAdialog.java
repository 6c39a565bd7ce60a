/*
 * Shows a notice popup as a full activity with a transparent background, wakes the screen and
 * shows over the lock screen. It reads one banner entry and its image URL from the launching
 * intent, then offers three exits: close, open the notice's detail, or open the full notice and
 * event list. A screen wake lock is taken in onCreate and released in onDestroy, so every path
 * that leaves calls finish.
 */
package com.dorvovan.tiantian.ui.home.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.banner.BannerList;
import com.dorvovan.tiantian.ui.mynotievent.activities.MyNotiEventActivity;
import com.dorvovan.tiantian.ui.mynotievent.activities.NotiEventDetailActivity;
import com.nortevik.TianTian.R;

public class HomeNoticeAdialog extends BaseActivity {

    /**
     * The banner entry shown by this popup; read from the intent extra "List".
     */
    private BannerList mItems;
    /**
     * Image URL of the notice, shown in the popup and forwarded to the detail screen as "Large".
     */
    private String original;
    /**
     * Kept so onDestroy can release the lock acquired in onCreate.
     */
    private PowerManager.WakeLock mWakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //타이틀바 없애기
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //배경 투명하게
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //플래그 등록
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); //플래그 보안 설정
        //바깥레이어 클릭시 안닫히게
        setFinishOnTouchOutside(false);

        //WakeLock 사용권한 필요함 AndroidManifest.xml에 퍼미션 추가해야함
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Combines a bright-screen lock with ACQUIRE_CAUSES_WAKEUP so the screen turns on when the
        // lock is acquired, not merely stays on.
        @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wakeLock = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TAG");
        // Acquired without a timeout, so it is held until onDestroy releases it.
        wakeLock.acquire();
        mWakeLock = wakeLock;

        // Content is set only after the window features and flags above, since
        // requestWindowFeature must be called before setContentView.
        setContentView(R.layout.dialog_home_notice);

        //    공지사항
        mItems = getIntent().getParcelableExtra("List");
        // The launching intent must carry a BannerList under "List" and the image URL under
        // "Original"; the title lookup that follows reads mItems directly.
        original = getIntent().getStringExtra("Original");

        ((TextView)findViewById(R.id.tv_title)).setText(mItems.getBnTitle());

        // All three clickable views share one listener, which tells them apart by id.
        findViewById(R.id.iv_finish).setOnClickListener(listener);
        findViewById(R.id.tv_more).setOnClickListener(listener);
        findViewById(R.id.iv_notice).setOnClickListener(listener);

        // Loads the notice image from the URL passed in.
        ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImage(original, (ImageView)findViewById(R.id.iv_notice));
    }

    @Override
    protected void onDestroy() {
        // Released only if still held, so a second release is not attempted.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        super.onDestroy();
    }

    /**
     * Each branch ends in finish so the popup, and with it the wake lock, does not outlive the
     * user's choice.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.iv_finish:
                    finish();
                    break;

                case R.id.iv_notice:
                    Intent intent = new Intent(HomeNoticeAdialog.this, NotiEventDetailActivity.class);
                    // The detail screen receives the banner index, event set to false, the whole
                    // banner entry and the image URL.
                    intent.putExtra("bnIdx", mItems.getBnIdx());
                    intent.putExtra("event", false);
                    intent.putExtra("BannerList", mItems);
                    intent.putExtra("Large", original);
                    startActivity(intent);
                    // Finishing after starting the detail screen keeps the popup from reappearing
                    // on back.
                    finish();
                    break;

                // Opens the full notice and event list and closes the popup.
                case R.id.tv_more:
                    startActivity(new Intent(HomeNoticeAdialog.this, MyNotiEventActivity.class));
                    finish();
                    break;
            }
        }
    };
}
