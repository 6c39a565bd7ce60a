/*
 * Shows the account-deletion completion screen with a three-line closing message, and its close
 * button opens LoginActivity and finishes this screen so it does not stay behind the login screen.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortevik.TianTian.R;
import com.dorvovan.tiantian.ui.login.activities.LoginActivity;

public class DropOutConfirm extends androidx.appcompat.app.AppCompatActivity {
    TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_out_confirm);
        getSupportActionBar().setDisplayOptions(16);
        //custom view inflating
        getSupportActionBar().setCustomView(R.layout.title_center);
        //titlebar custom
        getSupportActionBar().setTitle(R.string.unregister);
        TextView mytext = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        mytext.setText(R.string.done);
        Button closeButton;
        closeButton = (Button) findViewById(R.id.button21);
        messageText = (TextView) findViewById(R.id.dropoutText);
        messageText.setText(getString(R.string.unregister_done)+"\n"+getString(R.string.we_do_best_for_good_service)+"\n"+getString(R.string.thank_you_for_using));
        // This button is the only forward path; back is not overridden, so it just finishes this
        // activity.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DropOutConfirm.this, LoginActivity.class));
                finish();
            }
        });

    }
}
