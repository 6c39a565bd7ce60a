/*
 * Shows a centered, dimmed dialog with two choices, tvId and tvPhone, and passes each tap to a
 * listener the caller supplies. The constructor stores both listeners before initComponent runs,
 * because initComponent attaches them to the views. The dialog never dismisses itself on either
 * tap, so the listeners decide what happens next.
 */
package com.dorvovan.tiantian.ui.login.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.nortevik.TianTian.R;

public class PopupLoginOther extends Dialog {
    private Context context;
    private View.OnClickListener btn1Listener;
    private View.OnClickListener btn2Listener;

    public PopupLoginOther(Context context, View.OnClickListener l1, View.OnClickListener l2) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.btn1Listener = l1;
        this.btn2Listener = l2;
        initComponent();
    }

    private void initComponent() {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // FLAG_DIM_BEHIND with dimAmount 0.5 darkens the screen behind the dialog by half.
        // setLayout and setGravity must come after setAttributes, because setAttributes copies
        // every field of this fresh object and would overwrite them.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.popup_login_other_select);
        // With this set, the back key cannot close the dialog, so the user has to pick one of the
        // two options.
        setCancelable(false);

        TextView tvId = (TextView) findViewById(R.id.tvId);
        TextView tvPhone = (TextView) findViewById(R.id.tvPhone);

        tvId.setOnClickListener(btn1Listener);
        tvPhone.setOnClickListener(btn2Listener);
    }
}
