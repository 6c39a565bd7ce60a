/*
 * Shows the screen reached after a successful password reset; its button leads to the login
 * screen, while back reopens the reset form.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortevik.TianTian.R;
import com.dorvovan.tiantian.ui.login.activities.LoginActivity;

public class PasswordFindConfirmActivity extends androidx.appcompat.app.AppCompatActivity{

    Button confirmButton;

    /**
     * Starts a fresh PasswordFindActivity, so the form comes back empty rather than restored, and
     * finishes this screen.
     */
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
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);

        getSupportActionBar().setTitle(R.string.app_name);

        // center text

        View abView = getSupportActionBar().getCustomView();

        TextView title = (TextView) abView.findViewById(R.id.mytext);
        title.setText(R.string.change_done);

        confirmButton = (Button) findViewById(R.id.button32);

        // Goes to login and finishes this screen, ending the reset flow.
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
