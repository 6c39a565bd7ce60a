/*
 * Shows a centered, translucent dialog that dims the screen behind it by 20% and wraps a
 * RoundProgressBar, which callers update through updateProgressBar.
 */
package com.dorvovan.tiantian.ui.booking.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dorvovan.tiantian.ui.common.views.RoundProgressBar;
import com.nortevik.TianTian.R;

public class progressPop extends Dialog {
    private RoundProgressBar rpBar;
private Context context;
    public progressPop(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        initComponent();
    }

    private void initComponent(){
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wlp.dimAmount = 0.2f;
        getWindow().setAttributes(wlp);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.popup_progress);
        rpBar = (RoundProgressBar) findViewById(R.id.rp);
    }

    /**
     * Sets the caption first, then the progress value; rpBar is ready as soon as the constructor
     * has run.
     */
    public void updateProgressBar(int progress, String msg){
        rpBar.setText(msg);
        rpBar.setProgress(progress);
    }
}
