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
 * A question with two buttons: tvBtn1 calls the caller's listener, tvBtn2 closes.
 * The callers (recorded-lesson replay and multi booking without a purchase) pass no title and an empty body:
 * then the popup says its own default, that lessons must be bought first, and tvBtn1 leads to the buy page.
 */
public class PopupConfirmCancel extends Dialog {
    private Context context;
    private String title;
    private String body;
    private View.OnClickListener listener;

    public PopupConfirmCancel(Context context, String title, String body, View.OnClickListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.title = title;
        this.body = body;
        this.listener = listener;
        initComponent();
    }

    private void initComponent() {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.popup_confirm_cancel);
        setCancelable(false);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        TextView tvBody = (TextView) findViewById(R.id.tvBody);
        tvTitle.setText(title != null && title.length() > 0 ? title : context.getString(R.string.popup_confirm_cancel_title));
        tvBody.setText(body != null && body.length() > 0 ? body : context.getString(R.string.popup_confirm_cancel_body));

        findViewById(R.id.tvBtn1).setOnClickListener(listener);
        findViewById(R.id.tvBtn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
