/*
 * Splash screen that decides where the app goes next. onCreate sets up crash reporting, the shared
 * Realm configuration, the "tokens" preferences, JPush and the API service, then calls
 * checkVersion. An installed version older than the server's gets showUpdateDialog. Otherwise
 * loadNotices runs after two seconds, pages through the notices and shows the first popup notice
 * through showPopup. The branches lead to ReservationActivity, LoginActivity, NoticeDetailActivity
 * or a download url, with the login-or-reservation choice often made by whether the "accesstoken"
 * preference is non-empty.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.crashlytics.android.Crashlytics;
import com.nortevik.TianTian.R;

import io.fabric.sdk.android.Fabric;
import io.realm.RealmConfiguration;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.validator.routines.UrlValidator;
import org.webrtc.voiceengine.WebRtcAudioUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntroActivity extends Activity {

    /**
     * Public static flag: onResume sets it and onPause clears it.
     */
    public static boolean isForeground = false;
    ApiService apiService;
    SharedPreferences prefs;
    Intent nextIntent;

    /**
     * Created in onCreate and only appended to by loadNotices, so it holds every page fetched so
     * far.
     */
    ArrayList<Notice> notices;
    /**
     * Static and rebuilt in every onCreate of this activity: schema version 0 with
     * RealmSchemaMigration.
     */
    public static RealmConfiguration realmConfig;

    /**
     * Handles the message broadcast registered in registerJPushReceiver and logs its message and
     * extras. Any exception is caught and ignored, so a malformed broadcast does not propagate out
     * of onReceive.
     */
    public class JPushMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String messge = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");

                    Log.d("intro onReceive", messge + ":" + extras);

                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!com.nemodign.Jpush.JPushUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                }
            } catch (Exception e){
            }
        }

    }

    /**
     * Returns the installed package's versionName, or null when the package lookup throws
     * NameNotFoundException.
     */
    public String getAppVersionName(Context context) {
        String versionName = null;
        try {
            PackageInfo pm = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pm.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public  void checkVersion() {
        // Three setting keys go in one comma-separated string, and the handler below reads the
        // result list by index.
        apiService.getAppSettings("asv,popup_noti,asdownurl").enqueue(new Callback<ArrayList<VersionInfo>>() {
            @Override
            public void onFailure(Call<ArrayList<VersionInfo>> call, Throwable t) {
                Log.d("versionCheck fail", "" + t.getMessage());

                // On failure the version check and notices are both skipped. After 2000 ms the
                // user goes to ReservationActivity if a token is stored, else to LoginActivity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Log.d("intro", "" + prefs.getString("accesstoken", "").equals(""));

                        // A missing key defaults to "", so an absent token and an empty token both
                        // lead to LoginActivity.
                        if (!(prefs.getString("accesstoken", "").equals(""))) {
                            nextIntent = new Intent(IntroActivity.this, ReservationActivity.class);
                        } else {
                            nextIntent = new Intent(IntroActivity.this, LoginActivity.class);
                        }

                        startActivity(nextIntent);
                        finish();
                    }
                }, 2000);
            }

            @Override
            public void onResponse(Call<ArrayList<VersionInfo>> call, Response<ArrayList<VersionInfo>> response) {
                Log.d("versionCheck code", "" + response.a());

                // When response.d() is false, the error body is logged and the same delayed
                // token-based routing runs. The post sits inside the try, so if reading the error
                // body throws IOException, no navigation is scheduled.
                if (!(response.d())) {
                    try {
                        Log.d("versionCheck error", "" + response.f().e());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                Log.d("intro", "" + prefs.getString("accesstoken", "").equals(""));

                                if (!(prefs.getString("accesstoken", "").equals(""))) {
                                    nextIntent = new Intent(IntroActivity.this, ReservationActivity.class);
                                } else {
                                    nextIntent = new Intent(IntroActivity.this, LoginActivity.class);
                                }

                                startActivity(nextIntent);
                                finish();
                            }
                        }, 2000);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ArrayList<VersionInfo> versionInfos = response.e();
                    Log.d("versionCheck", versionInfos.get(0).toString());
                    Log.d("versionCheck", getAppVersionName(getApplicationContext())+":"+versionInfos.get(0).getValue());

                    // Entry 0 holds the latest version, entry 2 the download url.
                    if(isOutdated(getAppVersionName(getApplicationContext()), versionInfos.get(0).getValue())) {
                        showUpdateDialog(versionInfos.get(2).getValue());
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadNotices(1);
                            }
                        }, 2000);
                    }
                }
            }
        });
    }

    // Loads notices in pages of 100, then shows the first popup notice if there is one.
    public void loadNotices(final int page) {
        // The page size is fixed at 100 here and matches the full-page check below.
        apiService.getNoticeList(page, 100, 0).enqueue(new Callback<ArrayList<Notice>>() {
            @Override
            public void onFailure(Call<ArrayList<Notice>> call, Throwable t) {
                Log.d("Notice fail", "" + t.getMessage());
                if (!(prefs.getString("accesstoken", "").equals(""))) {
                    nextIntent = new Intent(IntroActivity.this, ReservationActivity.class);
                } else {
                    nextIntent = new Intent(IntroActivity.this, LoginActivity.class);
                }
                startActivity(nextIntent);
                finish();
            }

            @Override
            public void onResponse(Call<ArrayList<Notice>> call, Response<ArrayList<Notice>> response) {
                Log.d("Notice", "" + response.a());

                if ((response.d())) {
                    notices.addAll(response.e());

                    // A full page means more may follow, so the next page is fetched and this call
                    // returns. The routing below then runs once, on the last page; for example,
                    // replies of 100 and 12 make two requests and 112 notices.
                    if (response.e().size() == 100) {
                        loadNotices(page+1);
                        return;
                    }

                    // With no notices the user goes to ReservationActivity whatever the token, and
                    // the loop below does not run.
                    if(notices.size() == 0) {
                        Intent intent = new Intent(IntroActivity.this, ReservationActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    // Scans in order, and the first notice whose type is "popup" decides. A valid
                    // http or https image url shows the popup; any other url goes to
                    // ReservationActivity. The return then ignores later notices. If none is a
                    // popup, the iteration at the last index routes to ReservationActivity.
                    for(int i=0; i<notices.size(); i++) {
                        if(notices.get(i).getType().equals("popup")) {
                            String[] schemes = { "http", "https" };

                            UrlValidator urlValidator = new UrlValidator(schemes);
                            String url = notices.get(i).getImageUrl();
                            String title = notices.get(i).getTitle();
                            String content = notices.get(i).getContent();
                            long date = notices.get(i).getDate();

                            // A BadTokenException from showing the dialog is caught and printed,
                            // and no navigation follows in that case.
                            if(urlValidator.isValid(url)) {
                                try {
                                    showPopup(url, title, content, date);
                                } catch (WindowManager.BadTokenException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Intent intent = new Intent(IntroActivity.this, ReservationActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            return;
                        }
                        if(i==notices.size()-1) {
                            Intent intent = new Intent(IntroActivity.this, ReservationActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                else {
                    // When response.d() is false for notices, the user goes to LoginActivity
                    // whatever the stored token.
                    nextIntent = new Intent(IntroActivity.this, LoginActivity.class);
                    startActivity(nextIntent);
                    finish();
                }
            }
        });
    }

    /**
     * Shows a non-cancelable dialog built from reservation_fail_dialog with the new-version text.
     * For a valid http or https url, the button is relabelled Download and opens the url, then
     * finishes. Otherwise the button keeps the layout's label and, after 2 s, routes by token;
     * notices are never loaded from this dialog.
     */
    public void showUpdateDialog(final String url) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.reservation_fail_dialog);
        // With cancelling disabled, the button is the only way out of the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView newVersion = (TextView) dialog.findViewById(R.id.textView57);
        newVersion.setText(getString(R.string.new_version_released));

        String[] schemes = { "http", "https" };

        UrlValidator urlValidator = new UrlValidator(schemes);
        final boolean canDownload;
        // UrlValidator accepts only the http and https schemes listed above. A null or malformed
        // url leaves canDownload false.
        if(urlValidator.isValid(url)) {
            ((Button)dialog.findViewById(R.id.button13)).setText(getString(R.string.download));
            canDownload = true;
        } else {
            canDownload = false;
        }

        ((Button)dialog.findViewById(R.id.button13)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(canDownload) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    finish();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        Log.d("intro", "" + prefs.getString("accesstoken", "").equals(""));

                        if (!(prefs.getString("accesstoken", "").equals(""))) {
                            nextIntent = new Intent(IntroActivity.this, ReservationActivity.class);
                        } else {
                            nextIntent = new Intent(IntroActivity.this, LoginActivity.class);
                        }

                        startActivity(nextIntent);
                        finish();
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * Shows the popup notice image in a fixed-size dialog. The width is 60% of the screen width
     * and the height is 4/3 of that; for example, a 1080 px wide screen gives 648 by 864 px. The
     * close button and cancel route by token, and an image tap opens NoticeDetailActivity.
     */
    public void showPopup(final String url, final String title, final String content, final long date) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_dialog_imageview);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        float deviceHeight = getResources().getDisplayMetrics().heightPixels;
        final float deviceWidth = (float) (getResources().getDisplayMetrics().widthPixels * 0.6);

        lp.width = (int) deviceWidth;
        lp.height = (int) (deviceWidth*4/3);
        dialog.getWindow().setAttributes(lp);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // In popup_dialog_imageview, the ids textView57 and button13 are ImageViews, unlike in the
        // update dialog's layout.
        ImageView imageView = (ImageView) dialog.findViewById(R.id.textView57);
        Log.d("Popup url", url);

        ImageLoader.with(getApplicationContext()).load(url).placeholder(R.drawable.profile).into(imageView);
        ((ImageView)dialog.findViewById(R.id.button13)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!(prefs.getString("accesstoken","").equals(""))) {
                    nextIntent = new Intent(IntroActivity.this, ReservationActivity.class);
                } else {
                    nextIntent = new Intent(IntroActivity.this, LoginActivity.class);
                }
                startActivity(nextIntent);
                finish();
                dialog.dismiss();
            }
        });

        // Because setCancelable(false) blocks the back key and outside touches, this listener runs
        // only if the dialog is cancelled from code.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog1) {
                if(!(prefs.getString("accesstoken","").equals(""))) {
                    nextIntent = new Intent(IntroActivity.this, ReservationActivity.class);
                } else {
                    nextIntent = new Intent(IntroActivity.this, LoginActivity.class);
                }
                startActivity(nextIntent);
                finish();
                dialog.dismiss();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image goes under the key "image" here, not "imageUrl" as on the FAQ screen,
                // along with the notice's date in milliseconds as a long.
                Intent intent = new Intent(IntroActivity.this, NoticeDetailActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("content", content);
                intent.putExtra("image", url);
                intent.putExtra("date", date);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });
    }

    // Compares "major.minor.patch" versions; true if currentVersion is older.
    public boolean isOutdated(String currentVersion, String latestVersion) {
        // split takes a regex, so the dot is escaped to split on a literal dot. Parts are compared
        // numerically: "1.10.0" is newer than "1.9.5" because 10 > 9, though a string comparison
        // would say otherwise. Equal versions return false. Fewer than three parts throw
        // ArrayIndexOutOfBoundsException, non-numeric parts throw NumberFormatException, and parts
        // after the third are ignored.
        String[] currentVersions = currentVersion.split("\\.");
        String[] latestVersions = latestVersion.split("\\.");

        if(Integer.parseInt(currentVersions[0]) < Integer.parseInt(latestVersions[0])) {
            return true;
        } else if(Integer.parseInt(currentVersions[0]) == Integer.parseInt(latestVersions[0])) {
            if(Integer.parseInt(currentVersions[1]) < Integer.parseInt(latestVersions[1])) {
                return true;
            } else if(Integer.parseInt(currentVersions[1]) == Integer.parseInt(latestVersions[1])) {
                // Reached only when major and minor are equal. For example, "2.4.1" against
                // "2.4.3" returns true because 1 < 3.
                if(Integer.parseInt(currentVersions[2]) < Integer.parseInt(latestVersions[2])) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private JPushMessageReceiver messageReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is started before any other setup, so failures later in onCreate are
        // reported.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_intro);

        notices = new ArrayList<>();
        realmConfig = new RealmConfiguration.Builder().schemaVersion(0L).migration(new RealmSchemaMigration()).build();
        // prefs must be set before checkVersion, because every routing callback reads
        // "accesstoken" from it.
        prefs = getSharedPreferences("tokens", Context.MODE_PRIVATE);

        // The receiver is registered before JPush is initialised, so messages delivered right
        // after init can reach it.
        registerJPushReceiver();
        JPushInterface.init(getApplicationContext());

        Log.d("AEC", "" + WebRtcAudioUtils.isAcousticEchoCancelerSupported() + WebRtcAudioUtils.isNoiseSuppressorSupported());

        // When launched from a notification, logs its title and alert. A RuntimeException while
        // reading the extras is printed and startup continues.
        if(getIntent() != null) {
            try {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    Log.d("intro onReceive", bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE)
                        + ":" + bundle.getString(JPushInterface.EXTRA_ALERT));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        ApiServiceFactory factory = new ApiServiceFactory(this);
        factory.init();
        apiService = factory.getService();
        // Runs last, after apiService and prefs exist; all further navigation happens in its
        // callbacks.
        checkVersion();
    }

    public void registerJPushReceiver() {
        messageReceiver = new JPushMessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Priority 1000 places this receiver ahead of others with lower priority for the same
        // action.
        intentFilter.setPriority(1000);
        intentFilter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        com.nemodign.Jpush.MessageBroadcastManager.getInstance(this).registerReceiver(messageReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Paired with registerJPushReceiver in onCreate, so the manager does not keep a receiver
        // of a destroyed activity.
        com.nemodign.Jpush.MessageBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        // JPush is told of each pause and resume together with the isForeground flag, in both
        // lifecycle methods.
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        isForeground = true;
        JPushInterface.onResume(this);
        super.onResume();
    }
}
