/*
 * Shows a centered, wrap-content dialog over a half-dimmed background with a caller-supplied
 * message and two buttons. tvBtn1 runs the caller's listener and tvBtn2 only dismisses the dialog.
 */
package com.dorvovan.tiantian.ui.home.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nortevik.TianTian.R;

public class updataApkDialog extends Dialog {

    public updataApkDialog(@NonNull Context context, View.OnClickListener listener, String info) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
        wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wl.dimAmount = .5f;
        getWindow().setAttributes(wl);

        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_apk_updata);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tvBtn1).setOnClickListener(listener);
        // This later call overrides the true set above. Together with setCancelable(false),
        // neither outside touches nor the back key close the dialog, so it closes only through the
        // button handlers.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The info text goes into the view with id btn_go_updata, even though the id reads like a
        // button.
        TextView tv2 = (TextView) findViewById(R.id.btn_go_updata);
        tv2.setText(info);
        findViewById(R.id.tvBtn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
