/*
 * Builds a centred, dimmed dialog that can't be cancelled, all inside the constructor. The title,
 * body and listener are stored before initComponent runs because it writes them into the views.
 * Subclasses pass their own layout id, which must contain tvTitle, tvBody and tvBtn1. The listener
 * is attached as given, so closing the dialog is up to it.
 */
package com.dorvovan.tiantian.ui.common.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.nortevik.TianTian.R;

/**
 * A message with one button: shows the title and body, tvBtn1 calls the caller's listener (which dismisses).
 */
public class PopupConfirm extends Dialog {
    private String title;
    private String body;
    private View.OnClickListener listener;

    public PopupConfirm(Context context, String title, String body, View.OnClickListener listener) {
        this(context, title, body, listener, R.layout.popup_confirm);
    }

    protected PopupConfirm(Context context, String title, String body, View.OnClickListener listener, int layoutId) {
        // The translucent, title-less theme leaves the layout to draw its own box.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.title = title;
        this.body = body;
        this.listener = listener;
        initComponent(layoutId);
    }

    private void initComponent(int layoutId) {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // Assigning flags replaces the window's defaults with only the dim-behind flag, at half
        // strength below.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutId);
        // Back and outside touches are ignored, so the button is the only way to act on the
        // dialog.
        setCancelable(false);

        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvBody)).setText(body);
        findViewById(R.id.tvBtn1).setOnClickListener(listener);
    }
}
