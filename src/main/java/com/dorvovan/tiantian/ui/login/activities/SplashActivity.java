/*
 * Runs the launch screen, which first waits for a stored protocol agreement. It then holds for at
 * least three seconds while, for a returning user with a stored uIdx, an access-token request
 * runs. timeHandler ticks once a second and opens HomeActivity once three ticks have passed and
 * finishState is true. finishState is set at once for a new user, or otherwise by the
 * WorkGetAccessToken listener. The permission methods re-check the listed permissions and call
 * init once all are granted.
 */
package com.dorvovan.tiantian.ui.login.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.auth.WorkGetAccessToken;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.login.popup.ProtocolDialog;
import com.nortevik.TianTian.R;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    ProtocolDialog protocolDialog;
    /**
     * Checked by the permission methods; the denied ones are requested together under request code
     * 1.
     */
    private String[] permissions ={
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private Handler handler = new Handler();
    /**
     * Becomes true once nothing is left to wait for: there is no stored uIdx, or the token request
     * ended with success or a non-200 code. timeHandler stays on the splash until then.
     */
    private boolean finishState = false;

    /**
     * Starts the tick chain at message 0. Then it either starts the token request or marks the
     * wait as done.
     */
    private void init() {
        timeHandler.sendEmptyMessage(0);
        PreferenceMgr intro
                = PreferenceMgr.getInstance(
                BaseApplication.getContext(),
                PreferenceMgr.PrefName.MyProfile);
        if (intro.getString("uIdx") != null && intro.getString("uIdx").length() > 0) {
            new WorkGetAccessToken().start();
        } else {
            finishState = true;
        }
    }

    private void setContent() {

    }

    /**
     * On API 23 and up, only the permissions not yet granted are requested. When none are missing,
     * or on older versions, init runs at once.
     */
    private void setPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionList = new ArrayList<String>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
            if (!permissionList.isEmpty()) {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
            } else {
                init();
            }

        } else {
            init();
        }
    }

    /**
     * Back and outside taps cannot dismiss the dialog. The user must either open this app's system
     * settings page, whose return arrives in onActivityResult under code 123, or exit the process.
     */
    private void showDialogTipUserGoToAppSettting() {
        new AlertDialog.Builder(this, R.style.BDAlertDialog)
                .setTitle(getString(R.string.permissions_title))
                .setMessage(getString(R.string.permissions_content))
                .setPositiveButton(getString(R.string.access_permissions), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 123);
                    }
                })
                .setNegativeButton(getString(R.string.my_reservationlist_type4), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the settings page, the setPermissions check runs again: still-missing
        // permissions are requested once more, and a full grant goes on to init.
        if (requestCode == 123) {
            if (Build.VERSION.SDK_INT >= 23) {
                List<String> permissionList = new ArrayList<String>();
                for(String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(permission);
                    }
                }
                if (!permissionList.isEmpty()) {
                    ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
                } else {
                    init();
                }
            } else {
                init();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        // Hides the status bar while the splash is shown.
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        PreferenceMgr protocol = PreferenceMgr
                .getInstance(
                        BaseApplication.getContext(),
                        PreferenceMgr.PrefName.Settings);
        // Only the agree button stores protocolFlag and continues; any other button using this
        // listener just dismisses the dialog and leaves the splash idle.
        protocolDialog = new ProtocolDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                protocolDialog.dismiss();

                switch (view.getId()) {
                    case R.id.tv_agr: // 동의
                        protocol.setBoolean("protocolFlag",true);
                        init();
                        break;
                }
            }
        });

        // protocolFlag stays stored in the Settings preferences, so later launches skip the
        // dialog.
        if (protocol.getBoolean("protocolFlag")) {
            init();
        } else {
            protocolDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array leaves the screen as it is: no dialog and no init.
        if (grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (!deniedPermissions.isEmpty()) {
                showDialogTipUserGoToAppSettting();
            } else {
                init();
            }
        }
    }

    /**
     * msg.what counts elapsed seconds: init posts message 0, and each tick that cannot finish
     * posts what + 1 one second later. For example, if the token reply sets finishState at 4.5
     * seconds, ticks 3 and 4 fail and tick 5 opens HomeActivity at about five seconds. If
     * finishState is already true, tick 3 opens it at about three seconds.
     */
    public Handler timeHandler= new Handler() {
        @Override
        public void handleMessage(Message msg){

            if (msg.what >= 3 && finishState) {

                PreferenceMgr intro
                        = PreferenceMgr.getInstance(
                        BaseApplication.getContext(),
                        PreferenceMgr.PrefName.MyProfile);
                Intent intent;
                if(intro.getString("uIdx") != null && intro.getString("uIdx").length() > 0)// 최초접속된것이 아니라면
                {
                    // 메인화면으로 이동
                    intent = new Intent(SplashActivity.this, HomeActivity.class);
                    // A returning user's launch-intent extras pslLanding and pslLandingKey are
                    // passed on to the home screen.
                    intent.putExtra("pslLanding", getIntent().getStringExtra("pslLanding"));
                    intent.putExtra("pslLandingKey", getIntent().getStringExtra("pslLandingKey"));
                } else {
                    // Without a stored uIdx, the MyProfile preferences are reset before going
                    // home.
                    PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile).reset();
                    intent = new Intent(SplashActivity.this, HomeActivity.class);
                }
                startActivity(intent);
                finish();

            } else {
                timeHandler.sendEmptyMessageDelayed(msg.what + 1, 1000); // 반복해서 메세지 전달
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The token result is only received between onStart and onStop, delivered through this
        // activity's handler.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

    private WorkerResultListener mWorkResultListener = new WorkerResultListener(){

        @Override
        public void OnWorkState(Worker worker, Work work, State state) {

            if (work instanceof WorkGetAccessToken) {
                if (state == State.Stop) {
                    WorkGetAccessToken wg = (WorkGetAccessToken) work;
                    com.dorvovan.tiantian.framework.protocols.GetAccessTokenRes res = wg.getResponse();
                    // A 200 with success ends the wait. A 200 without success shows the message,
                    // clears the stored profile and opens HomeActivity directly. Any other code
                    // also ends the wait, so the timer still goes home with the stored uIdx.
                    if (res.getCode() == 200) {
                        if (res.isSuccess()) {
                            finishState = true;
                        } else {
                            ToastMgr.getInstance(SplashActivity.this).toast(res.getMessage());
                            PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile).reset();
                            finish();
                            PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile).reset();
                            Intent it = new Intent(SplashActivity.this, HomeActivity.class);
                            startActivity(it);
                        }
                    } else {
                        finishState = true;
                    }
                }
            }
        }
    };
}
