/*
 * Shows a small, lightly dimmed spinner dialog that can't be cancelled. show and dismiss are
 * guarded, so calling either twice is harmless. Because nothing counts the calls, the first
 * dismiss closes the spinner even if show was called more than once.
 */
package com.dorvovan.tiantian.ui.common.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nortevik.TianTian.R;

/**
 * 진행 상태 화면: a spinner over the screen while a request runs (BaseActivity.showLoading / dismissLoading).
 */
public class PopupLoading extends Dialog {
    private Context context;

    public PopupLoading(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        initComponent();
    }

    private void initComponent() {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.2f;
        getWindow().setAttributes(lpWindow);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.popup_loading);
        // Back does not close the spinner; it stays up until dismiss is called.
        setCancelable(false);
    }

    @Override
    public void show() {
        // a finishing activity has no window to show on
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            // A finishing activity's window may already be going away.
            return;
        }
        // A second show while it is up does nothing, so there is never more than one spinner.
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Dismissing a dialog that isn't showing is ignored rather than passed on.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
