/*
 * Shows a payment result or purchase details in a centered dialog over a dimmed background, built
 * from dialog_pay_status. The constructor stores the listeners, status and product map, then init
 * inflates the layout and fills price and product name from the map's "price" and "productName"
 * entries. The status picks the variant: 2 wires the button to the subscribe listener, 3 shows the
 * order details and hides the button, and other values hide the detail rows. updateData later
 * switches an open dialog to the success state with a message.
 */
package com.dorvovan.tiantian.framework.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nortevik.TianTian.R;

import java.util.Map;

public class PayStatusDialog extends Dialog {

    private Context context;
    private TextView title, tv_product, tv_status, tvBtn1;
    private View.OnClickListener finishListener, subscribeListener;
    int status;
    private Map<String, String> product;

    public PayStatusDialog(@NonNull Context context, View.OnClickListener finishListener, View.OnClickListener subscribeListener, int status, Map<String, String> product) {
        // The translucent, no-title theme leaves dimming and size to the window attributes set in
        // init.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.finishListener = finishListener;
        this.subscribeListener = subscribeListener;
        this.status = status;
        this.product = product;
        init();
    }


    private void init() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // A fresh attribute set whose flag dims the content behind to half strength.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        getWindow().setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_pay_status);
        ImageView ivClose = (ImageView) findViewById(R.id.ivClose);
        title = (TextView) findViewById(R.id.tv_title);
        tv_product = (TextView) findViewById(R.id.tv_product);
        tv_status = (TextView) findViewById(R.id.tv_status);
        TextView tv_buy_dateils = (TextView) findViewById(R.id.tv_buy_dateils);
        TextView tv_buy_price = (TextView) findViewById(R.id.tv_buy_price);
        TextView tv_buy_num = (TextView) findViewById(R.id.tv_buy_num);
        TextView tv_how_many_v = (TextView) findViewById(R.id.tv_how_many);
        TextView order_time_v = (TextView) findViewById(R.id.order_time);
        TextView tv_valid_time_v = (TextView) findViewById(R.id.tv_valid_time);
        tvBtn1 = (TextView) findViewById(R.id.tvBtn1);

        // The close icon runs finishListener; nothing here dismisses the dialog.
        ivClose.setOnClickListener(finishListener);
        // product must not be null; its price fills the pay string's format, and productName
        // follows a label.
        tv_buy_price.setText(String.format(context.getString(R.string.home_buytab_pay), product.get("price")));
        tv_buy_num.setText(context.getString(R.string.my_buylist_part2_info3)+": "+product.get("productName"));

        // Only status 2 gives tvBtn1 a click listener in init; for other statuses it has none.
        if(status==2) {
            tvBtn1.setOnClickListener(subscribeListener);
            title.setText(context.getString(R.string.buy_end));
        }

        // Status 3 is the details view, keeping the order time, validity and count rows while
        // hiding the button; every other status hides those rows.
        if(status!=3) {
            order_time_v.setVisibility(View.GONE);
            tv_valid_time_v.setVisibility(View.GONE);
            tv_how_many_v.setVisibility(View.GONE);
        } else {
            tvBtn1.setVisibility(View.GONE);
            title.setText(context.getString(R.string.buy_details));
        }
    }

    /**
     * Only status 2 changes anything: the button gets the subscribe listener and confirm text, msg
     * replaces the product line, and the status line shows success in the top-bar color. It relies
     * on the views found in init, which the constructor runs.
     */
    public void updateData(int status, String msg){
        if(status==2) {
            tvBtn1.setOnClickListener(subscribeListener);
            tvBtn1.setText(context.getString(R.string.home_bookingtab_confirm));
            title.setText(context.getString(R.string.buy_end));
            tv_product.setText(msg);
            tv_status.setText(context.getString(R.string.buy_success));
            tv_status.setTextColor(context.getResources().getColor(R.color.topbar_text));
        }
    }
}
