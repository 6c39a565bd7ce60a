/*
 * Builds a centred, full-width dialog over a half-dimmed background with two action options and a
 * cancel option. Both actions are wired to the same listener supplied by the caller, which must
 * tell them apart by view id and dismiss the dialog itself if needed; only cancel dismisses from
 * here.
 */
package com.dorvovan.tiantian.ui.booking.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nortevik.TianTian.R;

public class ConfirmTimeDialog extends Dialog {

    private TextView tvMore;
    private TextView tvOne;
    private TextView tvCancel;

    public ConfirmTimeDialog(@NonNull Context context, View.OnClickListener onClickListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_confirm_time);

        tvOne=findViewById(R.id.tv_convert);
        tvMore=findViewById(R.id.tv_class_cancel);
        tvCancel=findViewById(R.id.tv_cancel);

        tvOne.setOnClickListener(onClickListener);
        tvMore.setOnClickListener(onClickListener);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
