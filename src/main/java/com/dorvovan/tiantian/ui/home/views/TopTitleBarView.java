/*
 * A reusable title bar. It inflates view_toptitlebar into itself, caches the child views, then
 * reads the TitleBar XML attributes to set the title and rule text and to show or hide the main
 * title, user, back and done sections. Back finishes the hosting activity, and the user area opens
 * a rules dialog showing the stored text. Public setters let a screen change texts, images and
 * click handlers afterwards. Each constructor calls init() before init(context, attrs), because
 * the second writes into views the first looks up.
 */
package com.dorvovan.tiantian.ui.home.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.nortevik.TianTian.R;

public class TopTitleBarView extends LinearLayout {

    View inflateView;
    View llTopBar;
    TextView tvTitle;
    TextView tvSubTitle;
    TextView ivMainTitle;
    ImageView ivUser;
    TextView tvDone;
    ImageView am_img;
    ImageView ivBack;
    View llUser;
    View llDone;
    View llBack;
    /**
     * Attribute text used as the rules dialog message; null when the attribute is not set.
     */
    private String popText;

    public TopTitleBarView(Context context) {
        super(context);
        // The layout editor preview stops here, leaving every view field null.
        if (isInEditMode()) return;
        init();
        init(context, null);
    }

    public TopTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        init();
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TopTitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) return;
        init();
        init(context, attrs);
    }

    private void init() {
        final LayoutInflater inflater =//
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // View 를 inflate 한다
        inflateView = inflater.inflate(R.layout.view_toptitlebar, this, true);
        llTopBar = inflateView.findViewById(R.id.llTopBar);
        tvTitle = (TextView) inflateView.findViewById(R.id.tvTitle);
        tvSubTitle = (TextView) inflateView.findViewById(R.id.tvSubTitle);
        ivMainTitle = (TextView) inflateView.findViewById(R.id.ivMainTitle);
        llUser = inflateView.findViewById(R.id.llUser);
        ivUser = (ImageView) inflateView.findViewById(R.id.ivUser);
        llDone = inflateView.findViewById(R.id.llDone);
        tvDone = (TextView) inflateView.findViewById(R.id.tvDone);
        llBack = inflateView.findViewById(R.id.llBack);
        ivBack = (ImageView) inflateView.findViewById(R.id.ivBack);
        am_img = (ImageView) inflateView.findViewById(R.id.am_img);

        // Builds a new dialog on every tap, reading popText at that moment.
        llUser.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),R.style.BDAlertDialog);  //先得到构造器
                builder.setTitle("规则"); //设置标题
                builder.setMessage(popText); //设置内容
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }




    /**
     * The numbers are positions in the R.styleable.TitleBar array, so reordering that attribute
     * declaration changes which value each call reads. Index 6 is the title text and 5 the rule
     * text. Indexes 4, 3, 1 and 2 control the main title, user, back and done sections, and 0 asks
     * for a transparent background. An attribute left unset reads as false, so its section is
     * GONE.
     */
    private void init(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        tvTitle.setText(a.getString(6));
        popText=a.getString(5);
        setVisibility(ivMainTitle, a, 4);
        setVisibility(llUser, a, 3);
        setVisibility(llBack, a, 1);
        setVisibility(llDone, a, 2);

        if (a.getBoolean(0, false)) {
            llTopBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        }

        llBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the view was inflated with an Activity as its context; otherwise this
                // cast throws.
                Activity activity = (Activity) getContext();
                activity.finish();
            }
        });

        // Recycled only after every value has been read; the back listener does not use the
        // TypedArray.
        a.recycle();
    }

    private void setVisibility(View view, TypedArray typedArr, int styleable) {
        if (typedArr.getBoolean(styleable, false)) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    /**
     * 왼쪽 서브 타이틀 세팅
     */
    public void setSubTitle(String text) {
        tvSubTitle.setText(text);
    }

    public void setIvMainTitle(String text) {
        // Alpha 0 makes the background fully transparent before the text is set.
        ivMainTitle.setBackgroundColor(Color.argb(0, 0, 0, 0));
        ivMainTitle.setText(text);
    }

    /**
     * 가운데 타이틀 세팅
     */
    public void setTitle(String text) {
        tvTitle.setText(text);
    }

    /**
     * 유저 이미지 세팅
     */
    public void setUserImage() {
        ImageLoaderMgr imageLoaderMgr = ImageLoaderMgr.getInstance(getContext());
        PreferenceMgr prefMgr = PreferenceMgr.getInstance(getContext(), PreferenceMgr.PrefName.MyProfile);
        // Reads the thumbnail URL from MyProfile preferences on each call, falling back to
        // avatar1.
        imageLoaderMgr.DisplayImageRound(prefMgr.getString("usProfileImg_thumb"), ivUser, R.drawable.avatar1);
    }

    /**
     * 유저 이미지 온 클릭
     */
    public void setUserOnClickListener(OnClickListener oc) {
        ivUser.setOnClickListener(oc);
    }

    /**
     * 완료 버튼 온클릭
     */
    public void setBtnDoneOnClickListener(OnClickListener oc) {
        // The listener goes on llDone, so the whole done area responds, not only tvDone.
        llDone.setOnClickListener(oc);
    }

    /**
     * 완료 텍스트 세팅
     */
    public void setBtnDoneText(String text) {
        tvDone.setText(text);
    }

    /**
     * 완료 텍스트 숨김
     */
    public void setBtnDoneShow(int visibility) {
        // Takes a View visibility constant and applies it to the text only; llDone keeps its
        // listener and its own visibility.
        tvDone.setVisibility(visibility);
    }

    public void setAmLogo(String am_logo) {
        // Shows a rounded logo with ic_launcher as the fallback image; showAmLogo controls whether
        // it is visible.
        ImageLoaderMgr.getInstance(getContext()).DisplayImageRound(am_logo, am_img,R.drawable.ic_launcher);
    }

    public void showAmLogo(boolean show) {
        am_img.setVisibility(show ? VISIBLE : GONE);
    }


    /**
     * 新留言
     */

    public void setRedDot(boolean b) {
        // Looked up on each call rather than cached like the other views.
        final View iv_dot = inflateView.findViewById(R.id.iv_dot);
        iv_dot.setVisibility(b ? VISIBLE : GONE);
    }
}
