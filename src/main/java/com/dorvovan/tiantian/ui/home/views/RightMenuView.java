/*
 * Builds the side menu panel. It inflates view_rightmenu into itself and sends the click of each
 * id listed in init() to its own onClick. It fills the header from the MyProfile preferences
 * (profile images, name, counters) and adds the installed app version. Navigation items open a
 * screen through the HomeActivity held in HomeActivity.context, mostly closing the drawer
 * afterwards. Logout and account unbinding first show a confirmation dialog. init() must run
 * before setContent() and the public setters, because they all look up children in inflateView.
 */
package com.dorvovan.tiantian.ui.home.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.works.auth.WorkGetLogOut;
import com.dorvovan.tiantian.framework.works.user.workGetUnbindAccount;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.login.activities.IntroActivity;
import com.dorvovan.tiantian.ui.my.activities.AboutUsActivity;
import com.dorvovan.tiantian.ui.my.activities.AccountBindingActivity;
import com.dorvovan.tiantian.ui.my.activities.AccountChangeActivity;
import com.dorvovan.tiantian.ui.my.activities.MyInfoActivity;
import com.dorvovan.tiantian.ui.my.activities.StoreLocationActivity;
import com.dorvovan.tiantian.ui.mybuy.activities.MyBuyListActivity;
import com.dorvovan.tiantian.ui.myfaq.activities.FAQActivity;
import com.dorvovan.tiantian.ui.mynotievent.activities.FunctionIntroductionActivity;
import com.dorvovan.tiantian.ui.mynotievent.activities.MyNotiEventActivity;
import com.dorvovan.tiantian.ui.myoneinquiry.activities.MyOneInquiryActivity;
import com.dorvovan.tiantian.ui.myrecommend.activities.MyRecommendActivity;
import com.dorvovan.tiantian.ui.myreservation.activities.MyReservationListActivity;
import com.dorvovan.tiantian.ui.myteacher.activities.MyTeacherActivity;
import com.nortevik.TianTian.R;

public class RightMenuView extends LinearLayout implements View.OnClickListener {
    /**
     * The Context given to the constructor, the same object getContext() returns. It is used for
     * starting activities and for preference and package lookups.
     */
    Context context;
    View inflateView;

    public RightMenuView(Context context) {
        super(context);
        this.context = context;
        // In the layout editor preview the constructor stops here, so nothing is inflated and
        // inflateView stays null.
        if (isInEditMode()) return;
        init();
        setContent();
    }

    public RightMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (isInEditMode()) return;
        init();
        setContent();
    }

    private void init() {
        final LayoutInflater inflater =//
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // View 를 inflate 한다
        inflateView = inflater.inflate(R.layout.view_rightmenu, this, true);
        // Each id here must exist in the inflated layout, or findViewById returns null and the
        // loop throws. llRightView gets the listener too and falls to the default branch. Being
        // clickable, though, it lets the panel take touches instead of passing them to views
        // behind the drawer.
        final int ids[] = {
                R.id.llRightView,
                R.id.ivEdit,
                R.id.btnLogout,
                R.id.btn1,//마이버스
                R.id.btn2,//마이티쳐
                R.id.btn3,//나의예약
                R.id.btn4,//나의 1:1문의
                R.id.btn5,//자주하는질문
                R.id.btn6,//알림설정
                R.id.btn7,
                R.id.btn8,//추천인입력
                R.id.btn9,//애플리케이션소개
                R.id.btn10,//계정연동
                R.id.btn11,//비밀번호설정
                R.id.btn12,//계정해제
                R.id.btn13//직영매장
        };

        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }


        // These three items keep their click listeners, but while GONE they cannot be tapped.
        findViewById(R.id.btn12).setVisibility(View.GONE);
        findViewById(R.id.btn10).setVisibility(View.GONE);
        findViewById(R.id.btn11).setVisibility(View.GONE);
    }

    /**
     * Kept as fields rather than locals so that the anonymous listeners created in onClick can
     * refer to the dialog they belong to. A local variable cannot be referenced inside its own
     * initializer.
     */
    AlertDialog alertDialog1;
    ExitPopupWindow exitPopupWindow;
    /**
     * Each case that opens a screen returns early. Only logout and btn12 leave the switch with
     * dialog assigned, so the final dialog.show() is reached only for them. Every cast assumes
     * HomeActivity.context currently holds a HomeActivity.
     */
    @Override
    public void onClick(View v) {
        Dialog dialog;
        switch (v.getId()) {
            case R.id.btnLogout: {
                // ExitPopupWindow is assigned to a Dialog and shown by the dialog.show() at the
                // end of onClick. Its confirm listener runs the logout steps below.
                dialog=exitPopupWindow = new ExitPopupWindow(getContext(), new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The two token values are read and handed to WorkGetLogOut before
                        // prefMgr.reset() runs on the same preferences. After that the intro
                        // screen is started and the home activity is finished.
                        PreferenceMgr prefMgr = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);

                        WorkGetLogOut workGetLogin = new WorkGetLogOut(prefMgr.getString("atIdx"),prefMgr.getString("refreshToken"));
                        workGetLogin.start();
                        prefMgr.reset();

                        exitPopupWindow.dismiss();

                        Intent intent = new Intent(getContext(), IntroActivity.class);
                        context.startActivity(intent);

                        ((HomeActivity) HomeActivity.context).finish();
                    }
                });
                break;
            }
            case R.id.ivEdit:
                ((HomeActivity) HomeActivity.context).gotoActivity(MyInfoActivity.class);
                ((HomeActivity) HomeActivity.context).closeDrawers();
                return;
            case R.id.btn1:
                ((HomeActivity) HomeActivity.context).gotoActivity(MyBuyListActivity.class);
                ((HomeActivity) HomeActivity.context).closeDrawers();
                return;
            case R.id.btn2:
                ((HomeActivity) HomeActivity.context).gotoActivity(MyTeacherActivity.class);
                ((HomeActivity) HomeActivity.context).closeDrawers();
                return;
            case R.id.btn3:
                ((HomeActivity) HomeActivity.context).gotoActivity(MyReservationListActivity.class);
                ((HomeActivity) HomeActivity.context).closeDrawers();
                return;
            case R.id.btn4:
                ((HomeActivity) HomeActivity.context).gotoActivity(MyOneInquiryActivity.class);
                ((HomeActivity) HomeActivity.context).closeDrawers();
                return;
            case R.id.btn5:
                ((HomeActivity) HomeActivity.context).gotoActivity(FAQActivity.class);
                ((HomeActivity) HomeActivity.context).closeDrawers();
                return;
            case R.id.btn6:
                ((HomeActivity) HomeActivity.context).gotoActivity(MyNotiEventActivity.class);
                ((HomeActivity) HomeActivity.context).closeDrawers();
                return;
            // Unlike most items, btn7, btn10, btn11 and btn13 start their screen without closing
            // the drawer.
            case R.id.btn7:
                ((HomeActivity) HomeActivity.context).gotoActivity(FunctionIntroductionActivity.class);
                return;
            case R.id.btn8:
                ((HomeActivity) HomeActivity.context).gotoActivity(MyRecommendActivity.class);
                ((HomeActivity) HomeActivity.context).closeDrawers();
                return;
            case R.id.btn9:
                ((HomeActivity) HomeActivity.context).gotoActivity(AboutUsActivity.class);
                ((HomeActivity) HomeActivity.context).closeDrawers();
                return;
            case R.id.btn10:
                ((HomeActivity) HomeActivity.context).gotoActivity(AccountBindingActivity.class);
                return;
            case R.id.btn11:
                ((HomeActivity) HomeActivity.context).gotoActivity(AccountChangeActivity.class);
                return;
            case R.id.btn12:
                // The positive button only dismisses the dialog. The negative button starts
                // workGetUnbindAccount and does nothing else here.
                final AlertDialog linstening_dialog = alertDialog1 = new AlertDialog.Builder(context, R.style.BDAlertDialog).setMessage(context.getString(R.string.unbound)).setPositiveButton(context.getString(R.string.my_reservationlist_type4), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog1.dismiss();
                    }
                }).setNegativeButton(context.getString(R.string.booking_popup_product_done), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        (new workGetUnbindAccount()).start();
                    }
                }).create();
                dialog=linstening_dialog;

                break;
            case R.id.btn13:
                ((HomeActivity) HomeActivity.context).gotoActivity(StoreLocationActivity.class);
                return;
            default:
                return;
        }

        dialog.show();
    }

    /**
     * Works only after init() has run, since it reads ivBack from inflateView.
     */
    public void setBackClickListener(final OnClickListener onClickListener) {
        final ImageView ivBack = (ImageView) inflateView.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(onClickListener);
    }

    /**
     * Re-reads the MyProfile preferences on every call, so calling it again refreshes the header
     * after the profile changes. The large image is shown blurred in ivUser1 and the thumbnail
     * rounded in ivUser2, both falling back to avatar1.
     */
    public void setContent() {

        final ImageView ivUser1 = (ImageView) inflateView.findViewById(R.id.ivUser1);
        final ImageView ivUser2 = (ImageView) inflateView.findViewById(R.id.ivUser2);
        final TextView tvUser = (TextView) inflateView.findViewById(R.id.tvUser);
        final TextView tvCount1 = (TextView) inflateView.findViewById(R.id.tvCount1);
        final TextView tvCount2 = (TextView) inflateView.findViewById(R.id.tvCount2);
        final TextView tvCount3 = (TextView) inflateView.findViewById(R.id.tvCount3);
        final TextView tvVersion = (TextView) inflateView.findViewById(R.id.tvVersion);
        final TextView tv_rm_version = (TextView) inflateView.findViewById(R.id.tv_rm_version);

        // INVISIBLE keeps tvVersion's space in the layout; the version text goes to tv_rm_version
        // instead.
        tvVersion.setVisibility(INVISIBLE);


        ImageLoaderMgr imageLoaderMgr = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        PreferenceMgr prefMgr = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MyProfile);
        imageLoaderMgr.DisplayImageBlur(prefMgr.getString("usProfileImg_large"), ivUser1, R.drawable.avatar1);
        imageLoaderMgr.DisplayImageRound(prefMgr.getString("usProfileImg_thumb"), ivUser2, R.drawable.avatar1);
        tvUser.setText(prefMgr.getString("uName"));
        tvCount1.setText(prefMgr.getString("classCount"));
        tvCount2.setText(prefMgr.getString("waitCount"));
        tvCount3.setText(prefMgr.getString("completeCount"));

        // This fallback is shown only when the package lookup throws NameNotFoundException, giving
        // "V 2.0.0". Otherwise the installed versionName follows the "V " prefix.
        String versionName = "2.0.0";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        tv_rm_version.setText("V " + versionName);
    }


    /**
     * 새로운 소식
     */
    public void setRedDot(boolean b) {
        // Looked up on each call. GONE removes the dot from the layout instead of leaving an empty
        // gap.
        final View ivDot = inflateView.findViewById(R.id.iv_dot);
        ivDot.setVisibility(b ? View.VISIBLE : View.GONE);
    }
}
