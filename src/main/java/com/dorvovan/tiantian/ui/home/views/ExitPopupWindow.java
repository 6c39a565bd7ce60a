/*
 * Defines a bottom-anchored confirm-or-cancel dialog that spans the screen width and dims the
 * screen behind it. Cancel simply dismisses the dialog, while the confirm action belongs entirely
 * to the listener passed in by the caller.
 */
package com.dorvovan.tiantian.ui.home.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nortevik.TianTian.R;

public class ExitPopupWindow extends Dialog {

    private TextView btn_confirm;
    private TextView btn_cancel;
    private View mMenuView;

    public ExitPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Dims the content behind the dialog to half strength.
        lp.flags=WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount=0.5f;
        getWindow().setAttributes(lp);
        // Full width and only as tall as its content, pinned to the bottom edge of the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        setContentView(R.layout.popupwindow_exit);
        btn_confirm = (TextView) findViewById(R.id.tv_exit_confirm);
        btn_cancel = (TextView) findViewById(R.id.tv_exit_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });

        // The caller's listener gets the confirm click; nothing here dismisses the dialog on
        // confirm, so the caller must dismiss it if needed.
        btn_confirm.setOnClickListener(itemsOnClick);
    }

}
