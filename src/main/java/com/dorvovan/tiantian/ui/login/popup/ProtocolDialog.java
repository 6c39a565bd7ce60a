/*
 * Shows a non-cancelable agreement dialog with two buttons, tv_agr and tv_ref, that report to one
 * listener supplied by the caller. That listener must tell them apart by view. The body text from
 * protocol_content2 gets two clickable, underlined ranges. Tapping either range opens
 * WebViewActivity with a fixed page address under the url extra. Neither back nor a touch outside
 * closes the dialog, so closing is left to the caller.
 */
package com.dorvovan.tiantian.ui.login.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvovan.tiantian.ui.common.activities.WebViewActivity;
import com.nortevik.TianTian.R;

public class ProtocolDialog extends Dialog {
    /**
     * The spans use this to look up their link color.
     */
    private Context mContext;

    public ProtocolDialog(@NonNull Context context, View.OnClickListener clickListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_protocol);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mContext = context;

        findViewById(R.id.tv_agr).setOnClickListener(clickListener);
        findViewById(R.id.tv_ref).setOnClickListener(clickListener);

        TextView tvPro = findViewById(R.id.tv_pro);
        String text = context.getString(R.string.protocol_content2);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        TextViewSpan1 clickableSpan1 = new TextViewSpan1();
        // Span offsets are end-exclusive. The first link covers characters 4 through 7 and the
        // second covers 9 through 17. The string in every locale must therefore hold at least 18
        // characters, with the link words at those positions, or setSpan throws or marks the wrong
        // text.
        spannableStringBuilder.setSpan(clickableSpan1, 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextViewSpan2 clickableSpan2 = new TextViewSpan2();
        spannableStringBuilder.setSpan(clickableSpan2, 9, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPro.setText(spannableStringBuilder);
        tvPro.setMovementMethod(LinkMovementMethod.getInstance());//要设置才能监听到点击事件
        tvPro.setHighlightColor(context.getResources().getColor(R.color.transparent));//设置点击后的颜色为透明，否则会一直出现高亮
    }

    private class TextViewSpan1 extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            // Starts WebViewActivity from the dialog's context and passes the first page address
            // under the url extra.
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("url", "http://www.lessons-site.example/event/10015");
            getContext().startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Called when the span is drawn. It replaces the default link color with
            // login_intro_btn and keeps the underline.
            ds.setColor(mContext.getResources().getColor(R.color.login_intro_btn));
            ds.setUnderlineText(true);
        }
    }

    private class TextViewSpan2 extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            // Works the same as the first span, but for the second range and its own page.
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("url", "http://www.lessons-site.example/event/10008");
            getContext().startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(mContext.getResources().getColor(R.color.login_intro_btn));
            ds.setUnderlineText(true);
        }
    }
}
