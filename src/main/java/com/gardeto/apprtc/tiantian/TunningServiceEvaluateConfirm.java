/*
 * Sets the confirmation layout and a custom centered action-bar view whose text is the confirm
 * string.
 */
package com.gardeto.apprtc.tiantian;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.TextView;

import com.nortevik.TianTian.R;

public class TunningServiceEvaluateConfirm extends androidx.appcompat.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tunning_service_evaluate_confirm);

        // 액션바 설정
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // DISPLAY_SHOW_CUSTOM above makes this view visible; it must be set before getCustomView
        // is searched for mytext.
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.request_tuning_service);
        TextView textTitle = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        textTitle.setText(R.string.confirm);

    }
}
