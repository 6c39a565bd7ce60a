package com.gardeto.apprtc.tiantian;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortevik.TianTian.R;

public class InfoChangeConfirm extends android.support.v7.app.AppCompatActivity{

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
        int actionBarOption = android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM;
        actionBar.c(actionBarOption);

        actionBar.a(R.layout.title_center);
        actionBar.b(R.string.modify_done);
        View view  = getSupportActionBar().a();
        TextView textView1 = (TextView) view.findViewById(R.id.mytext);
        textView1.setText(R.string.modify_done);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InfoChangeConfirm.this, MyinfoActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
