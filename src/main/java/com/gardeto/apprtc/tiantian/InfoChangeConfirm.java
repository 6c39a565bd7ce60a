/*
 * Confirmation screen titled with the modify_done string. The confirm button and the back key both
 * start MyinfoActivity and finish this activity, so it does not stay in the back stack.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortevik.TianTian.R;

public class InfoChangeConfirm extends androidx.appcompat.app.AppCompatActivity{

    Button confirmButton;

    @Override
    public void onBackPressed()
    {   Intent intent = new Intent(this, MyinfoActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_change_confirm);
        confirmButton = (Button) findViewById(R.id.changeMain);

        ActionBar actionBar = getSupportActionBar();
        int actionBarOption = androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM;
        // setDisplayOptions replaces every display option with DISPLAY_SHOW_CUSTOM alone. The
        // standard title is therefore hidden, which is why the text is also set on the custom
        // view's mytext below.
        actionBar.setDisplayOptions(actionBarOption);

        actionBar.setCustomView(R.layout.title_center);
        actionBar.setTitle(R.string.modify_done);
        View view  = getSupportActionBar().getCustomView();
        TextView textView1 = (TextView) view.findViewById(R.id.mytext);
        textView1.setText(R.string.modify_done);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same route as onBackPressed: the button and the back key lead to the same
                // screen.
                Intent intent = new Intent(InfoChangeConfirm.this, MyinfoActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
