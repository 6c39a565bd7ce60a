/*
 * Confirms that a teacher evaluation was submitted, tells the user where to find it, and hosts
 * BottomFragment2 in the bottom container. Both the back key and the changeMain button go through
 * onBackPressed, which either returns normally or jumps to ReservationActivity depending on how
 * this screen was opened.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortevik.TianTian.R;
import com.dorvovan.tiantian.ui.booking.activities.ReservationActivity;

public class EvaluationConfirm extends androidx.appcompat.app.AppCompatActivity {
    TextView messageText;
    Button changeMainButton;
    Fragment bottomFragment;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    @Override
    public void onBackPressed() {
         // The "detailView" intent extra, false when absent, picks the route: true pops back to
         // the caller, otherwise ReservationActivity is started and this screen is finished so it
         // is not returned to.
         if(getIntent().getBooleanExtra("detailView", false)) {
             super.onBackPressed();
         }
        else {
             startActivity(new Intent(this, ReservationActivity.class));
             finish();
         }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_confirm);
        getSupportActionBar().setDisplayOptions(16);
        //custom view inflating
        getSupportActionBar().setCustomView(R.layout.title_center);
        //titlebar custom
        getSupportActionBar().setTitle(R.string.app_name);
        TextView mytext = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        mytext.setText(R.string.evaluation_done);

        messageText = (TextView)findViewById(R.id.textView3421);
        messageText.setText(getString(R.string.teacher_review_done)+"\n"+getString(R.string.you_can_check_teacher_evaluation_in_my));
        changeMainButton = (Button) findViewById(R.id.changeMain);
        changeMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    onBackPressed();
            }
        });
        // Uses the platform android.app FragmentManager rather than the support one, so
        // BottomFragment2 has to be a platform Fragment; an IllegalStateException from the
        // transaction is printed and the screen goes on without the fragment.
        fragmentManager = getFragmentManager();
        bottomFragment = new BottomFragment2();
        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.Bottom, bottomFragment);
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
