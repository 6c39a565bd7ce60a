/*
 * Confirms a changed reservation by showing its start time, textbook and product from the intent
 * extras, with BottomFragment placed in the Bottom container. Creating the screen also clears the
 * static selection state that ExerciseReservationActivity, ScoreSelectActivity and
 * ScoreViewActivity read. Back and the done button both return to ReservationListActivity in Day
 * mode for the carried date.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;

public class ReservationUpdateConfirm extends androidx.appcompat.app.AppCompatActivity {
    Button doneButton;
    int year, month, day;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    Fragment bottomFragment;
    TextView infoText;
    @Override
    public void onBackPressed() {
        // Instead of popping the stack, it opens the day list for year, month and day; updatepage
        // is not passed, so that list uses default back handling.
        Intent intent = new Intent(ReservationUpdateConfirm.this, ReservationListActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.putExtra("listcheck", "Day");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_update_confirm);
        doneButton = (Button) findViewById(R.id.listdone2);
        infoText = (TextView) findViewById(R.id.textView342);

        // 16: show the custom title view
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.reserve_practice);
        TextView title = ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext));
        title.setText(R.string.change_done);
        fragmentManager = getFragmentManager();
        bottomFragment = new BottomFragment();
        // commit() throws IllegalStateException once state has been saved; the exception is only
        // printed, so the info text below is still filled.
        try {
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.Bottom, bottomFragment);
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        // A missing dateTime defaults to 0, which formats as the epoch start in the device's time
        // zone.
        long dateTime = intent.getLongExtra("dateTime", 0);
        String scoreBook = intent.getStringExtra("scorebook");
        String product = intent.getStringExtra("product");
        year = intent.getIntExtra("year", 2017);
        month = intent.getIntExtra("month", 1);
        day = intent.getIntExtra("day", 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");

        infoText.setText(
                        getString(R.string.practice_datetime)+ ":" + sdf.format(dateTime) + "\n" +
                        getString(R.string.textbook) + ":" + scoreBook + "\n" +
                        getString(R.string.product) + ":" + product);
        infoText.setTextColor(Color.BLACK);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done reuses onBackPressed, so both leave through the same day-list navigation.
                onBackPressed();
            }
        });
        // reset the reservation selection state
        AppState.reservationInfo = "";
        ExerciseReservationActivity.textbookName = "";
        ExerciseReservationActivity.selectedPosition = 0;
        // With productType null, ScoreSelectActivity's back goes to ExerciseReservationActivity
        // rather than SelectBookActivity.
        ExerciseReservationActivity.productLevel=null;
        ExerciseReservationActivity.productType=null;


    }
}
