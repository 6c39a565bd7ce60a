package com.gardeto.apprtc.tiantian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortevik.TianTian.R;

public class PasswordFindConfirmActivity extends android.support.v7.app.d{

    Button confirmButton;

    public void onBackPressed() {
        Intent i = new Intent(PasswordFindConfirmActivity.this,
                PasswordFindActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_find_confirm);


        //custom tool bar
        getSupportActionBar().c(16);
        getSupportActionBar().a(R.layout.title_center);

        getSupportActionBar().b(R.string.app_name);

        // center text

        View abView = getSupportActionBar().a();

        TextView title = (TextView) abView.findViewById(R.id.mytext);
        title.setText(R.string.change_done);

        confirmButton = (Button) findViewById(R.id.button32);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(PasswordFindConfirmActivity.this,
                        LoginActivity.class);
                startActivity(i);
                finish();

            }
        });
    }
}
