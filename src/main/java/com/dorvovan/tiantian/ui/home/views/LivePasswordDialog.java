/*
 * Shows a centered, wrap-content password prompt over a half-dimmed translucent window, and lets
 * the caller read the typed text later through getPw().
 */
package com.dorvovan.tiantian.ui.home.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.nortevik.TianTian.R;

public class LivePasswordDialog extends Dialog {

    /**
     * The caller's listener is attached only to tvBtn1, and the dialog does not dismiss itself on
     * that click, so the listener has to call getPw() and dismiss() as needed. Tapping outside
     * cancels the dialog.
     */
    public LivePasswordDialog(@NonNull Context context, View.OnClickListener cmButtonListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);


        WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
        windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        windowLayoutParams.dimAmount = 0.5f;

        getWindow().setAttributes(windowLayoutParams);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        setContentView(R.layout.live_password);

        setCanceledOnTouchOutside(true);
        findViewById(R.id.tvBtn1).setOnClickListener(cmButtonListener);

    }


    /**
     * Reads et_pw again on every call, so it returns whatever is typed at that moment, or an empty
     * string if nothing is.
     */
    public String getPw(){
       return ((EditText)findViewById(R.id.et_pw)).getText().toString();
    }
}
