/*
 * Confirmation screen shown after registration. It sets a centered custom title and sends the user
 * to ReservationActivity either from its main button or from the back key, finishing itself in
 * both cases so it cannot be returned to.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortevik.TianTian.R;
import com.dorvovan.tiantian.ui.booking.activities.ReservationActivity;

public class SignUpCompleted extends androidx.appcompat.app.AppCompatActivity {
    Button mainButton;

    @Override
    public void onBackPressed() {
        // Back is redirected to ReservationActivity rather than popping the back stack.
        Intent intent = new Intent(SignUpCompleted.this, ReservationActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_completed);
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.signup);
        View view = getSupportActionBar().getCustomView();
        TextView textTitle = (TextView) view.findViewById(R.id.mytext);
        textTitle.setText(R.string.finish_signup);

        // successmainbutton performs the same navigation as the back key.
        mainButton = (Button) findViewById(R.id.successmainbutton);

        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUpCompleted.this, ReservationActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
