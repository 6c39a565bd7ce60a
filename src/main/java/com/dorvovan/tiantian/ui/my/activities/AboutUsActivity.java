/*
 * Shows the installed app version and, once a version check answers, whether a newer build exists.
 * It also offers rows that rate the app in a store, open terms and info pages in WebViewActivity,
 * and open the update download. onStart registers mWorkResultListener with WorkerHttp and starts a
 * WorkGetAppVersion request. The listener stores downloadUrl and description, and only then
 * attaches the update row's click handler, so the update dialog cannot open before a URL is known.
 * onStop unregisters the listener. A separate download path saves an APK to external storage and
 * reports progress and completion through handler, which installs the file.
 */
package com.dorvovan.tiantian.ui.my.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.protocols.GetAppVersionRes;
import com.dorvovan.tiantian.framework.utils.StringUtils;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.apps.WorkGetAppVersion;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.common.activities.WebViewActivity;
import com.dorvovan.tiantian.ui.home.views.updataApkDialog;
import com.dorvovan.tiantian.ui.my.downloadapk.DownloadApkUtil;
import com.dorvovan.tiantian.ui.my.downloadapk.DownloadListener;
import com.nortevik.TianTian.R;

import java.io.File;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    /**
     * Download address from the latest successful version check; the update dialog's button opens
     * it.
     */
    private String downloadUrl;
    /**
     * Release notes from the version check, passed to the update dialog.
     */
    private String description;
    /**
     * Shows the current version at first; after the check it shows either an update prompt or a
     * no-update message.
     */
    private TextView versionNum;
    /**
     * installAPK uses this as the file name of the downloaded APK inside mSavePath.
     */
    private String maxVersion;
    /**
     * Shared click handler for the rating, update and terms rows; a view id not listed here falls
     * through with no action.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Uri uri;
            Intent intent;
            switch (view.getId()) {
                case R.id.ll_to_score:
                    try {
                        uri = Uri.parse("market://details?id=" + getPackageName());
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(AboutUsActivity.this, getString(R.string.market_error), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
                case R.id.ll_update_app:
                    // This case is reachable only after the version check finds a newer version,
                    // because only then is the listener attached to ll_update_app. The dialog's
                    // button passes downloadUrl to whatever activity handles ACTION_VIEW for it.
                    new updataApkDialog(AboutUsActivity.this,new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse(downloadUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                            startActivity(intent);
                        }
                    },description).show();
                    break;
                case R.id.ll_terms:
                    // Opens the terms page in the in-app web view; tvInfo1 in onCreate opens the
                    // same page.
                    intent = new Intent(AboutUsActivity.this, WebViewActivity.class);
                    intent.putExtra("url","http://www.pianoapp.example/event/10008");
                    startActivity(intent);
                    break;
            }
        }
    };


    //下载进度
    private int mProgress;

    /* 下载保存路径 */
    private String mSavePath;

    /**
     * 开始下载apk
     */
    private void startDownloda(String downloadUrl) {
        // 判断SD卡是否存在，并且是否具有读写权限
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 获得存储卡的路径
            String path = Environment.getExternalStorageDirectory() + "/";
            // Files go into ttpldownload at the root of external storage; if storage is not
            // mounted, no download starts at all.
            mSavePath = path + "ttpldownload";
            // 将下载任务分配给DownloadApkUtil
            DownloadApkUtil downloadApkUtil = new DownloadApkUtil(AboutUsActivity.this, downloadUrl,
                    mSavePath, new DownloadListener() {
                @Override
                public void onStart() {

                }

                // 记录下载进度
                @Override
                public void onProgress(int progress) {
                    // Progress is stored in a field and the handler is only signalled, so the
                    // logging runs on the handler's thread rather than on the thread that calls
                    // back.
                    mProgress = progress;
                    handler.sendEmptyMessage(2);
                }

                // 下载完毕后安装
                @Override
                public void onFinish(String filePath) {
                    // The path passed in is not used here; installAPK rebuilds the file location
                    // from mSavePath and maxVersion.
                    handler.sendEmptyMessage(3);
                }

                @Override
                public void onFail(String errorinfo) {

                }
            });
        }
    }



    /**
     * Message codes: 2 logs the latest mProgress, 3 installs the APK, and any other code is
     * ignored. onStart also hands this same handler to WorkerHttp.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    Log.d("mProgress", "" + mProgress + "...");
                    break;
                case 3:
                    installAPK();
                    break;
                default:
                    break;
            }
        }


    };

    protected void installAPK() {
        File apkfile = new File(mSavePath, maxVersion);
        if (!apkfile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.ll_to_score).setOnClickListener(listener);
        versionNum = (TextView)findViewById(R.id.tv_version_num);
        TextView tvVersionNow = (TextView)findViewById(R.id.tv_version_now);
        // Fallback shown if the package lookup fails; NameNotFoundException is swallowed so the
        // screen still renders.
        String version = "2.0.0";
        try {
           version = getPackageManager().getPackageInfo(getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Both labels start with the same V-prefixed version; the version check later overwrites
        // versionNum.
        versionNum.setText("V "+version);
        tvVersionNow.setText("V "+version);
        findViewById(R.id.ll_terms).setOnClickListener(listener);
        View tvInfo = findViewById(R.id.tvInfo);
        View tvInfo1 = findViewById(R.id.tvInfo1);

        // tvInfo and tvInfo1 open two different event pages in WebViewActivity.
        tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                intent = new Intent(AboutUsActivity.this, WebViewActivity.class);
                intent.putExtra("url","http://www.pianoapp.example/event/10015");
                startActivity(intent);
            }
        });
        tvInfo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                intent = new Intent(AboutUsActivity.this, WebViewActivity.class);
                intent.putExtra("url","http://www.pianoapp.example/event/10008");
                startActivity(intent);
            }
        });
    }

    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            // Only the Stop state of a WorkGetAppVersion is handled; other works and states that
            // reach this shared listener are ignored.
            if(work instanceof WorkGetAppVersion) {
                if(state == State.Stop) {
                    WorkGetAppVersion workGetAppVersion = (WorkGetAppVersion) work;
                    GetAppVersionRes response = workGetAppVersion.getResponse();
                    if(response.isSuccess()) {
                        downloadUrl = response.getData().getDownloadUrl();
                        String maxVersion = response.getData().getMaxVersion();
                        description = response.getData().getDescription();
                        String version = "2.0.0";
                        try {
                            version = getPackageManager().getPackageInfo(getPackageName(),0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // A negative result from StringUtils.compareVersion is taken to mean the
                        // installed version is older than maxVersion. In that case the label shows
                        // the go_updata text followed by V and maxVersion (for maxVersion 2.1.0 it
                        // ends in V2.1.0), and the update row gets its click handler. Otherwise
                        // the row gets none.
                        if (StringUtils.compareVersion(version, maxVersion) < 0) {
                            versionNum.setText(getString(R.string.go_updata)+"V"+maxVersion);
                            findViewById(R.id.ll_update_app).setOnClickListener(listener);
                        } else {
                            versionNum.setText(getString(R.string.donot_need_updata));
                        }
                    }else{
                        ToastMgr.getInstance(AboutUsActivity.this).toast(workGetAppVersion.getResponse().getMessage());
                    }
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The listener is registered before the request starts, so the request's result can reach
        // it. The check reruns every time the screen becomes visible.
        WorkerHttp.getInstance().addListener(mWorkResultListener,handler);
        new WorkGetAppVersion("ANDROID").start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here keeps a result that arrives after the screen stops from being applied
        // to its views.
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }
}
