/*
 * Builds a centred, dimmed dialog that can't be cancelled and gives its two buttons the listeners
 * passed in. The listeners are stored before initComponent because it attaches them.
 */
package com.dorvovan.tiantian.ui.common.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nortevik.TianTian.R;

/**
 * 네트워크 에러 팝업: tells the user a request failed; tvBtn1 retries the failed works, tvBtn2 gives them up
 * (the listeners are BaseActivity's).
 */
public class PopupNetworkError extends Dialog {
    private Context context;
    private View.OnClickListener retryListener;
    private View.OnClickListener cancelListener;

    public PopupNetworkError(Context context, View.OnClickListener retryListener, View.OnClickListener cancelListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.retryListener = retryListener;
        this.cancelListener = cancelListener;
        initComponent();
    }

    private void initComponent() {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.popup_network_error);
        // Back and outside touches are ignored, so the user has to choose retry or cancel.
        setCancelable(false);

        // Both listeners are attached as given and nothing here dismisses the dialog, so each
        // listener must close it itself.
        findViewById(R.id.tvBtn1).setOnClickListener(retryListener);
        findViewById(R.id.tvBtn2).setOnClickListener(cancelListener);
    }
}
