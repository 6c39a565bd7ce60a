/*
 * Presents a four-page swipeable intro with login, sign-up, guest and one-tap phone-login entry
 * points, and drives the sign-in chains that follow from them. init wires the pager, its dot
 * indicators and the buttons, and registers the device. Taps and the one-tap SDK callback start
 * Work objects, and their completion arrives in mWorkResultListener, which is registered with
 * WorkerHttp only between onStart and onStop. The guest path chains WorkGetVisitor into
 * WorkGetLoginId, and the one-tap path chains loginAuth into WorkGetLoginPhone. On success either
 * path can finish the HomeActivity held in HomeActivity.context before opening a new one. A public
 * static context field exposes the live instance and is cleared in onDestroy.
 */
package com.dorvovan.tiantian.ui.login.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jpush.android.api.JPushInterface;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.Constants;
import com.dorvovan.tiantian.framework.protocols.GetLiveVisitorRes;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.apps.WorkGetDevice;
import com.dorvovan.tiantian.framework.works.auth.WorkGetLoginId;
import com.dorvovan.tiantian.framework.works.auth.WorkGetLoginPhone;
import com.dorvovan.tiantian.framework.works.user.WorkGetVisitor;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.login.views.IntroImageTab1Fragment;
import com.dorvovan.tiantian.ui.login.views.IntroImageTab2Fragment;
import com.dorvovan.tiantian.ui.login.views.IntroImageTab3Fragment;
import com.dorvovan.tiantian.ui.login.views.IntroVideoTabFragment;
import com.nortevik.TianTian.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import k.a.b.b;

public class IntroActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that setPermissions passes to requestPermissions; onRequestPermissionsResult
     * does not compare it, so every permission result reaches the same handling.
     */
    private static final int PERMISSION_READ_CODE = 1;
    private ImageView tvHome;
    private TextView tvSubTitle;
    private View pageImage1, pageImage2, pageImage3, pageImage4;
    private ViewPager viewpager;
    private PreviewSlidePagerAdapter mPagerAdapter;

    /**
     * Set to this activity in init and cleared in onDestroy; the WorkGetLoginPhone branch reads it
     * to finish the instance it holds. Being public static, other screens can reach it the same
     * way this class reaches HomeActivity.context.
     */
    public static Context context;

    ArrayList<Uri> selectedUriList;

    /**
     * Raw "tourist" intent extra; "1" keeps the guest button visible, and after a guest login
     * succeeds the value is forwarded to HomeActivity unchanged.
     */
    private String tourist;

    /**
     * Built with the activity and handed to WorkerHttp.addListener together with the result
     * listener in onStart.
     */
    private Handler handler = new Handler();

    /**
     * Pager positions used by onPageSelected. COUNT_TAB sets the adapter's page count apart from
     * the fragment list size, so the two must be kept in step.
     */
    private final int TAB_1 = 0;
    private final int TAB_2 = 1;
    private final int TAB_3 = 2;
    private final int TAB_4 = 3;
    private final int COUNT_TAB = 4;


    private void init() {
        // A missing extra yields null, which the "1".equals check treats the same as any value
        // other than "1".
        tourist = getIntent().getStringExtra("tourist");
        if(!"1".equals(tourist)) {
            findViewById(R.id.tvTourists).setVisibility(View.GONE);
            Toast.makeText(
                    IntroActivity.this,
                    getString(R.string.login_tourists_text),
                    Toast.LENGTH_SHORT).show();
        }

        tvHome = (ImageView) findViewById(R.id.tvHome);
        tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);

        pageImage1 = findViewById(R.id.pageImage1);
        pageImage2 = findViewById(R.id.pageImage2);
        pageImage3 = findViewById(R.id.pageImage3);
        pageImage4 = findViewById(R.id.pageImage4);


        viewpager = (ViewPager)findViewById(R.id.viewpager);

        findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Keeps the header and subtitle visible only on the first page, and moves the selected dot
        // to the new page.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                tvHome.setVisibility(position == TAB_1 ? View.VISIBLE: View.INVISIBLE);
                tvSubTitle.setVisibility(position == TAB_1 ? View.VISIBLE: View.INVISIBLE);

                // Resetting all four dots before the switch leaves only one dot selected. For
                // example, swiping to position 2 resets every dot and then marks only pageImage3.
                pageImage1.setBackgroundResource(R.drawable.oval_intro_page_nor);
                pageImage2.setBackgroundResource(R.drawable.oval_intro_page_nor);
                pageImage3.setBackgroundResource(R.drawable.oval_intro_page_nor);
                pageImage4.setBackgroundResource(R.drawable.oval_intro_page_nor);
                switch (position) {
                    case TAB_1: pageImage1.setBackgroundResource(R.drawable.oval_intro_page_sel); break;
                    case TAB_2: pageImage2.setBackgroundResource(R.drawable.oval_intro_page_sel); break;
                    case TAB_3: pageImage3.setBackgroundResource(R.drawable.oval_intro_page_sel); break;
                    case TAB_4: pageImage4.setBackgroundResource(R.drawable.oval_intro_page_sel); break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // List order is page order: position 0 is the video tab and positions 1 to 3 are the image
        // tabs, matching pageImage1 to pageImage4.
        List<Fragment> mFragments = new ArrayList<Fragment>();

        mFragments.add(IntroVideoTabFragment.newInstance(0));
        mFragments.add(IntroImageTab1Fragment.newInstance(1));
        mFragments.add(IntroImageTab2Fragment.newInstance(2));
        mFragments.add(IntroImageTab3Fragment.newInstance(3));

        mPagerAdapter = new PreviewSlidePagerAdapter(getSupportFragmentManager(), mFragments);
        viewpager.setAdapter(mPagerAdapter);

        // Published only after the pager is set up; onDestroy sets it back to null.
        context = this;

        int[] touch_ids = new int[]{R.id.tvLogin, R.id.tvSignUp, R.id.tvHome, R.id.tvSubTitle, R.id.tvTourists};
        for(int touch_id : touch_ids) {
            findViewById(touch_id).setOnClickListener(this);
        }

        // Registers the device with the push registration ID; the WorkGetDevice branch of
        // mWorkResultListener handles the reply.
        new WorkGetDevice(JPushInterface.getRegistrationID(getApplicationContext())).start();
        setContent();
    }

    private void setContent() {
    }

    /**
     * Login and sign-up open their screens directly. The guest button starts WorkGetVisitor, and
     * its result continues in mWorkResultListener.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.tvLogin: gotoActivity(LoginActivity.class); break;
            case R.id.tvSignUp: gotoActivity(SignUpActivity.class); break;
            case R.id.tvTourists: new WorkGetVisitor().start(); break;
        }
    }


    /**
     * switchFlag and init both look up views, so they must run after setContentView; the
     * forgotten-password and one-tap buttons are wired here once init has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        switchFlag();
        init();
        findViewById(R.id.tv_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntroActivity.this,ForgotPasswordActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.jg_Login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               loginAuth();
            }
        });

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so the destroyed activity can no longer be reached through
        // IntroActivity.context.
        context = null;
    }

    /**
     * Serves the prebuilt fragment list by position. getCount returns COUNT_TAB rather than the
     * list size, so the list must hold at least four fragments.
     */
    private class PreviewSlidePagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments;

        public PreviewSlidePagerAdapter(FragmentManager fm, List<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null only when no list was given; init always passes the list it builds.
            if(mFragments == null) {
                return null;
            }
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return COUNT_TAB;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and removing in onStop means work that finishes while the
        // activity is stopped is not delivered to this listener.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

    /**
     * Dispatches on the concrete Work type, and each branch ignores every state except Stop. The
     * do/while(false) lets a break from any check leave the whole handler at once.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker worker, Work work, WorkerResultListener.State state) {
            do {
                if (work instanceof WorkGetDevice) {
                    if (state != State.Stop) break;
                    WorkGetDevice request = (WorkGetDevice) work;
                    // A non-200 HTTP status is dropped with no message; only a 200 response is
                    // checked for isSuccess.
                    if (request.getResponse().getCode() != HttpURLConnection.HTTP_OK)
                        break;

                    if (request.getResponse().isSuccess()) {
                        // Stores the server's diIdx under the "diIdx" key in the MyProfile
                        // preferences; on failure the server message is shown as a toast instead.
                        PreferenceMgr.getInstance(IntroActivity.this, PreferenceMgr.PrefName.MyProfile)
                                .setString("diIdx", request.getResponse().getData().getDiIdx());
                    } else {
                        ToastMgr.getInstance(IntroActivity.this).toast(request.getResponse().getMessage());
                    }
                    break;
                } else if (work instanceof WorkGetVisitor) {
                    if (state != State.Stop) break;
                    WorkGetVisitor workGetVisitor = (WorkGetVisitor) work;
                    GetLiveVisitorRes res = workGetVisitor.getResponse();
                    if (!res.isSuccess()) {
                        ToastMgr.getInstance(IntroActivity.this).toast(workGetVisitor.getResponse().getMessage());
                    } else {
                        // Logs in with the returned guest uId and uPassword through
                        // WorkGetLoginId, whose result is handled by the next branch.
                        new WorkGetLoginId(res.getData().getUId(), res.getData().getUPassword()).start();
                    }
                } else if (work instanceof WorkGetLoginId) {
                    if (state != State.Stop) break;
                    WorkGetLoginId workGetLoginId = (WorkGetLoginId) work;
                    if (workGetLoginId.getResponse().getCode() != HttpURLConnection.HTTP_OK) break;
                    if (workGetLoginId.getResponse().isSuccess()) {

                        // Finishes any HomeActivity still reachable through its static context, so
                        // only the one started next remains.
                        if(HomeActivity.context != null)
                            ((Activity)HomeActivity.context).finish();

                        Intent intent = new Intent(IntroActivity.this, HomeActivity.class);
                        // HomeActivity receives the same tourist value this screen was started
                        // with.
                        intent.putExtra("tourist", tourist);
                        gotoActivity(intent);
                        finish();
                    } else {
                        ToastMgr.getInstance(IntroActivity.this).toast(workGetLoginId.getResponse().getMessage());
                    }

                    break;
                } else if (work instanceof WorkGetLoginPhone) {
                    if (state != State.Stop) break;
                    WorkGetLoginPhone phone = (WorkGetLoginPhone) work;
                    if (phone.getResponse().getCode() != HttpURLConnection.HTTP_OK) break;
                    if (phone.getResponse().isSuccess()) {
                        PreferenceMgr prefMyProfile = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
                        // When visitorWatch is set, it is reset to false and no HomeActivity is
                        // opened, so this screen just closes. Otherwise any old HomeActivity is
                        // finished and a new one started.
                        if (prefMyProfile.getBoolean("visitorWatch")) {
                            prefMyProfile.setBoolean("visitorWatch", false);
                        } else {

                            if(HomeActivity.context != null)
                                ((Activity)HomeActivity.context).finish();

                            gotoActivity(HomeActivity.class);
                        }
                        // Finishes this instance, then the one held in the static context. That
                        // can be a different IntroActivity, because each init overwrites the
                        // field.
                        finish();
                        if (context == null) return;
                        ((IntroActivity) context).finish();
                    } else {
                        // Error code 13000 sends the user to SignUpActivity and any other failure
                        // to LoginActivity; both cases then show the server's message.
                        if (phone.getResponse().getErrorCode() == 13000) {
                            gotoActivity(SignUpActivity.class);
                        }else{
                            gotoActivity(LoginActivity.class);
                        }
                        ToastMgr.getInstance(IntroActivity.this).toast(phone.getResponse().getMessage());
                    }
                    break;
                }
            } while(false);
        }
    };

    /**
     * Attaches a hidden tap counter to tv_switch. On a toggle it flips Constants.DEV_MODE, starts
     * a new device registration, shows the new value and passes on the base URL for that mode.
     */
    private void switchFlag() {
        // Tapping the switch view five times within three seconds toggles dev mode
        findViewById(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
            static final long DURATION = 3 * 1000L;
            static final int COUNTS = 5;
            // Sliding window of the last COUNTS tap times with the oldest at index 0; a zero entry
            // means no tap has filled that slot yet.
            long[] mHits = new long[COUNTS];
            @Override
            public void onClick(View v) {
                // Shifts every entry one place left and writes the newest tap last, so mHits[0]
                // holds the fifth-latest tap. Example: taps at 10000, 10500, 11000, 11500 and
                // 12000 ms give mHits[0]=10000 >= 12000-3000=9000, so the mode toggles. A sixth
                // tap at 13100 would test 10500 >= 10100 instead.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length-1);
                mHits[mHits.length-1] = SystemClock.uptimeMillis();
                if (mHits[0] >= (SystemClock.uptimeMillis()-DURATION)) {
                    Constants.DEV_MODE = !Constants.DEV_MODE;
                    String strRedirect = "Constants.DEV_MODE=" + Constants.DEV_MODE;
                    // Its reply is handled by the same WorkGetDevice branch of mWorkResultListener
                    // as the registration in init.
                    new WorkGetDevice(JPushInterface.getRegistrationID(getApplicationContext())).start();
                    Toast.makeText(IntroActivity.this, strRedirect, Toast.LENGTH_SHORT).show();
                    // The URL picked here follows the DEV_MODE value just assigned, not the old
                    // one.
                    b.a(Constants.url(Constants.DEV_MODE
                            ? "http://api-test.app-site.example:41010/v2/"
                            : "https://api.app-site.example/v2/"), null);
                    // Emptying the window means five new taps are needed before the next toggle.
                    mHits = new long[COUNTS];
                }

            }
        });
    }


    //授权登录部分
    private String [] permissions = {Manifest.permission.READ_PHONE_STATE};
    /**
     * If the SDK reports that one-tap verification is not available, falls back to LoginActivity
     * with a toast. Otherwise it shows loading, styles the auth page, and opens it with a listener
     * that turns a returned token into a WorkGetLoginPhone request.
     */
    private void loginAuth() {
        if (!JVerificationInterface.checkVerifyEnable(IntroActivity.this)){
            gotoActivity(LoginActivity.class);
            Toast.makeText(this,"当前网络环境不支持一键登录,请使用其他登录方式",Toast.LENGTH_SHORT).show();
            return;
        }
            showLoading();
            // Applies the custom auth-page style before the page is opened by the call below.
            setUIConfig();
            JVerificationInterface.loginAuth(IntroActivity.this, true, new VerifyListener() {
                @Override
                public void onResult(final int code, final String token, final String operator) {
                    Log.e("jg", "VerifyListener" + code + operator);
                    // Loading is dismissed for every result code before the code is checked.
                    dismissLoading();
                    // Only code 6000 sends the token to the server; every other code falls back to
                    // LoginActivity with a toast.
                    if (code == 6000) {
                        new WorkGetLoginPhone(token).start();
                    }else{
                        gotoActivity(LoginActivity.class);
                        Toast.makeText(IntroActivity.this,"认证失败,请使用其他登录方式" , Toast.LENGTH_SHORT).show();
                    }

                }
            }, new AuthPageEventListener() {
                @Override
                public void onEvent(int cmd, String msg) {
                    //授权页面点击事件回调
                    Log.e("jg", "AuthPageEventListener"  + cmd + msg);
                }
            });
    }

    /**
     * From API 23 on, collects only the permissions not yet granted and requests all of them in
     * one call, leaving loginAuth to onRequestPermissionsResult. Below API 23, or when everything
     * is already granted, it calls loginAuth at once.
     */
    private void setPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            for (String string : permissions) {
                if (ContextCompat.checkSelfPermission(this, string) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(string);
                }
            }
            if (!mPermissionList.isEmpty()) {//说明权没有全部授权,一次请求所有权限
                ActivityCompat.requestPermissions(IntroActivity.this, mPermissionList.toArray(new String[mPermissionList.size()]), PERMISSION_READ_CODE);
                return;
            }
        }
        loginAuth();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as returned when the request is interrupted, does nothing.
        // Otherwise loginAuth runs only if every requested permission was granted, and any denial
        // shows a toast.
        if (grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            // permissions and grantResults are parallel arrays, so index i pairs each permission
            // name with its result.
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.isEmpty()) {//已全部授权
                loginAuth();
            } else {
                Toast.makeText(getBaseContext(), "请打开相应权限,否则功能无法正常启动", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setUIConfig(){
        JVerifyUIConfig portraitConfig = getPortraitConfig();
        // The same portrait config is passed for both orientation slots.
        JVerificationInterface.setCustomUIWithConfig(portraitConfig,portraitConfig);
    }
    /**
     * 设置授权页样式
     */
    private JVerifyUIConfig getPortraitConfig(){
        // Builds the auth page as a 360 by 390 dialog with a custom loading image and back button;
        // the views are created from the application context rather than this activity.
        JVerifyUIConfig.Builder configBuilder = new JVerifyUIConfig.Builder();
        // Centered image that setLoadingView pairs with circleAnim below.
        ImageView loadingImage = new ImageView(BaseApplication.getContext());
        loadingImage.setImageResource(com.nortevik.TianTian.R.drawable.umcsdk_load_dot_white);
        RelativeLayout.LayoutParams layoutParamImage = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamImage.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingImage.setLayoutParams(layoutParamImage);

        Animation circleAnim = AnimationUtils.loadAnimation(BaseApplication.getContext(), com.nortevik.TianTian.R.anim.umcsdk_anim_loading);

        //自定义返回按钮
        ImageButton button = new ImageButton(BaseApplication.getContext());
        button.setImageResource(com.nortevik.TianTian.R.drawable.umcsdk_return_bg);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so this 10-pixel offset is not scaled by screen density.
        layoutParam.setMargins(10, 10, 0, 0);
        button.setLayoutParams(layoutParam);
        // Images are named by resource string rather than by R id, so drawables with exactly these
        // names must exist. setPrivacyState(false) is set twice, and both calls use the same
        // value.
        configBuilder.setAuthBGImgPath("main_bg")  //设置背景图片
                .setNavColor(0xff0086d0)            //Toolbar的背景颜色
                .setNavText("登录")          //Toolbar的标题
                .setNavTextColor(Color.WHITE)   //Toolbar标题的颜色
                .setNavReturnImgPath("umcsdk_return_bg") //返回按钮的图标
                .setLogoWidth(70)               //logo宽度
                .setLogoHeight(70)               //logo高度
                .setLogoHidden(false)           //是否隐藏logo
                .setNumberColor(0xff333333)          //号码栏字体颜色
                .setLogBtnText("本机号码一键登录")          //登录按钮文字
                .setLogBtnTextColor(Color.WHITE)  //登录按钮文字颜色
                .setLogBtnImgPath("umcsdk_login_btn_bg")    //登录按钮图片
                .setAppPrivacyOne("服务条款","http://www.app-site.example/event/10015/")
                .setAppPrivacyColor(0xff666666,0xff0085d0)//设置隐私条款名称颜色和协议颜色
                .setUncheckedImgPath("umcsdk_uncheck_image")//设置checkbox未选中时的图片
                .setCheckedImgPath("umcsdk_check_image")//设置checkbox选中时的图片
                .setSloganTextColor(0xff999999)     //slogan文字颜色
                .setLogoOffsetY(25)                 //logo相对于导航栏的偏移量
                .setLogoImgPath("logo_cm")          //设置logo
                .setNumFieldOffsetY(130)             //号码栏相对于导航栏的偏移量
                .setSloganOffsetY(160)               //slogan相对于导航栏的偏移量
                .setLogBtnOffsetY(184)               //登录按钮相对于导航栏的偏移量
                .setNumberSize(18)                  //号码栏字体大小
                .setPrivacyState(false)             //隐私栏checkbox默认状态
                .setNavTransparent(false)           //是否导航透明
                .setPrivacyOffsetY(5)               //隐私栏相对于底部的偏移量
                .setDialogTheme(360, 390, 0, 0, false)  //竖屏的对话框界面
                .setLoadingView(loadingImage, circleAnim)
                .addCustomView(button,true,null)
                .setPrivacyState(false);
        return configBuilder.build();
    }
}
