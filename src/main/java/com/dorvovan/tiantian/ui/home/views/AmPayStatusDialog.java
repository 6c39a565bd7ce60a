package com.dorvovan.tiantian.ui.home.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nortevik.TianTian.R;

/**
 * The order of an academy (AM) product before it is placed: product, lesson count and price, and a note for the
 * academy. tvBtn1 (order) and ivClose (close) both go to the caller's listener, which reads the note with
 * {@link #getNote()}.
 */
public class AmPayStatusDialog extends Dialog {
    private Context context;
    private String product;
    private String count;
    private String price;
    private View.OnClickListener listener;
    private EditText etNote;

    public AmPayStatusDialog(@NonNull Context context, String product, String count, String price, View.OnClickListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.product = product;
        this.count = count;
        this.price = price;
        this.listener = listener;
        init();
    }

    private void init() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_am_pay_status);
        setCancelable(false);

        ((TextView) findViewById(R.id.tv_product)).setText(product);
        ((TextView) findViewById(R.id.tv_buy_num)).setText(count);
        ((TextView) findViewById(R.id.tv_buy_price)).setText(price);
        etNote = (EditText) findViewById(R.id.etNote);

        findViewById(R.id.ivClose).setOnClickListener(listener);
        findViewById(R.id.tvBtn1).setOnClickListener(listener);
    }

    /** The note the user wrote for the academy. */
    public String getNote() {
        return etNote.getText().toString();
    }
}
