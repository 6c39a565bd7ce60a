/*
 * Confirms a cancelled booking by showing its start time, textbook name and product name, and
 * places BottomFragment in the Bottom container. The start time arrives as epoch milliseconds in
 * "starttime". The done button reuses that time to open ReservationListActivity at the booking's
 * year and month. Back always returns to ReservationActivity.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import com.dorvovan.tiantian.ui.booking.activities.ReservationActivity;

public class CancelComplectActivity extends AppCompatActivity {
    TextView infoTextView;
    Button doneButton;
    Fragment bottomFragment;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(CancelComplectActivity.this, ReservationActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_complect);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.app_name);
        View customView = getSupportActionBar().getCustomView();
        TextView textView = (TextView) customView.findViewById(R.id.mytext);
        textView.setText(R.string.done_cancel);

        final Intent intent = getIntent();
            infoTextView = (TextView) findViewById(R.id.textView3421);
            doneButton = (Button) findViewById(R.id.listdone21);


            // A missing starttime defaults to 0, which formats as the epoch instant in the device
            // time zone.
            final long time = intent.getLongExtra("starttime", 0);
            String scorename = intent.getStringExtra("scorename");
            String productname = intent.getStringExtra("productname");

            // The pattern uses the default locale and time zone. Each text line is a localised
            // label, a colon and a value, and the three lines are joined with newlines.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String datetime = getString(R.string.practice_datetime) + ":"+sdf.format(time);
            String score = getString(R.string.textbook) + ":"+scorename;
            String product = getString(R.string.product_name) + ":"+productname;
            String completeText = datetime + "\n" + score + "\n" + product;

            infoTextView.setText(completeText);

            fragmentManager = getFragmentManager();
            bottomFragment = new BottomFragment();
            // commit throws IllegalStateException if the activity state has already been saved.
            // That case is caught and only printed, so the bottom area stays empty.
            try {
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.Bottom, bottomFragment);
                fragmentTransaction.commit();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(CancelComplectActivity.this, ReservationListActivity.class);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(time);
                    // Calendar.MONTH is zero-based, so 1 is added; a January start sends month 1
                    // rather than 0.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    intent1.putExtra("year", calendar.get(Calendar.YEAR));
                    intent1.putExtra("month", month);
                    // The list opens with the "All" filter and the updatepage flag set, at the
                    // year and month computed above.
                    intent1.putExtra("listcheck", "All");
                    intent1.putExtra("updatepage",true);
                    startActivity(intent1);
                    finish();
                }
            });






    }
}
