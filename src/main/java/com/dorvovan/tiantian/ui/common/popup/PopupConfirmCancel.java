package com.dorvovan.tiantian.ui.common.popup;

import android.content.Context;
import android.view.View;

import com.nortevik.TianTian.R;

/**
 * A question with two buttons: tvBtn1 calls the caller's listener, tvBtn2 closes.
 * The callers (recorded-lesson replay and multi booking without a purchase) pass no title and an empty body:
 * then the popup says its own default, that lessons must be bought first, and tvBtn1 leads to the buy page.
 */
public class PopupConfirmCancel extends PopupConfirm {

    public PopupConfirmCancel(Context context, String title, String body, View.OnClickListener listener) {
        super(context,
                title != null && title.length() > 0 ? title : context.getString(R.string.popup_confirm_cancel_title),
                body != null && body.length() > 0 ? body : context.getString(R.string.popup_confirm_cancel_body),
                listener, R.layout.popup_confirm_cancel);
        findViewById(R.id.tvBtn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
