/*
 * Shows a centered, dimmed dialog. Its title comes from a string resource id, its body is a plain
 * string, and tapping iv_finish closes it. It does not call setCancelable(false), so the back key
 * can also dismiss it under the Dialog default.
 */
package com.dorvovan.tiantian.ui.login.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nortevik.TianTian.R;

public class PopupRegistrationTerms extends Dialog {
    public PopupRegistrationTerms(@NonNull Context context, int resId, String text) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_registration_terms);

        TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        // resId must name an existing string resource, or getString throws
        // Resources.NotFoundException.
        tvTitle.setText(context.getString(resId));

        TextView tvContent = (TextView)findViewById(R.id.tv_content);
        tvContent.setText(text);

        View ivFinish = findViewById(R.id.iv_finish);
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
