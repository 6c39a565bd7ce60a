/*
 * Shows a centered, lightly dimmed dialog with a text message and an image that opens a score
 * preview popup for the given list. The image is hidden when the list is null or empty. Tapping
 * outside the dialog closes it.
 */
package com.dorvovan.tiantian.framework.tencentrtc.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.protocols.GetScorePreviewRes;
import com.dorvovan.tiantian.ui.booking.popup.PopupScorePreView;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

public class TeachingRequestPop extends Dialog {

    private ImageView iv_pop;
    private TextView tv_content;

    public TeachingRequestPop(Context context, String type, ArrayList<GetScorePreviewRes.list> urlList) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.2f;

        getWindow().setAttributes(params);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.pop_teaching_request);
        setCanceledOnTouchOutside(true);

        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_pop = (ImageView) findViewById(R.id.iv_pop);

        // The type argument is shown directly as the message text.
        tv_content.setText(type);
        if(urlList == null || urlList.isEmpty()){
            iv_pop.setVisibility(View.GONE);
        }
        iv_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new PopupScorePreView for the same list, passing blank
                // strings and nulls for the other arguments.
                PopupScorePreView pop = new PopupScorePreView(context,"",urlList,null,"",null);
                pop.show();
            }
        });
    }
}
