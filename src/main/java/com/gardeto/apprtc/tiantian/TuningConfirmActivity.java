/*
 * Shows a read-only summary of a piano tuning request. The requester comes from the first
 * UserInfo2 stored in Realm. The address, piano details, desired service date, creation time and
 * price come from the launching intent, and all of them are joined into one multi-line text with
 * localized labels.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortevik.TianTian.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import io.realm.Realm;

public class TuningConfirmActivity extends androidx.appcompat.app.AppCompatActivity {
    TextView infoText;
    Realm realm;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, TunningServiceListActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuning_evaluate);
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.request_tuning_service);
        View view = getSupportActionBar().getCustomView();
        TextView textTitle = (TextView) view.findViewById(R.id.mytext);
        textTitle.setText(R.string.tuning_service);
        int color = Color.parseColor("#6ed2e1");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        infoText = (TextView) findViewById(R.id.exerciseinfo);


        realm = Realm.getDefaultInstance();

        UserInfo2 info2 = realm.where(UserInfo2.class).findFirst();
        // copyFromRealm gives a detached copy, so the name and id read below do not depend on
        // Realm state; a UserInfo2 record must exist for this call.
        UserInfo2 userInfo2 = realm.copyFromRealm(info2);

        Intent intent = getIntent();
        String address1 = intent.getStringExtra("address1");
        String address2 = intent.getStringExtra("address2");
        String address3 = intent.getStringExtra("address3");
        // Only address3 is defaulted to an empty string; any other missing string extra is printed
        // as "null" by the concatenation below.
        address3 = address3 != null ? address3 : "";
        String address4 = intent.getStringExtra("address4");
        String pianoBrand = intent.getStringExtra("pianobrand");
        String pianoKind = intent.getStringExtra("pianokind");
        String pianoModel = intent.getStringExtra("pianoModel");
        String requesterId = userInfo2.getUserName() + "(" + userInfo2.getUserId() + ")";
        String serviceDate = intent.getStringExtra("serviceDate");
        // CreatedTs is in epoch milliseconds; if the extra is missing it reads as 0, the epoch
        // start.
        long reservationDate = intent.getLongExtra("CreatedTs", 0L);
        String price = intent.getStringExtra("price");
        long timedate = intent.getLongExtra("timedate", 0);

        // serviceDate is expected as ISO-style text with milliseconds and a numeric zone offset
        // such as +0900. A ParseException is only logged.
        SimpleDateFormat parserSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        Date desiredDate = null;
        try {
            desiredDate = parserSDF.parse(serviceDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Both dates are shown in this pattern in the device's default time zone, and format
        // accepts the long millisecond values directly.
        SimpleDateFormat sm = new SimpleDateFormat("yyyy.MM.dd HH:mm");


        infoText.setText(this.getString(R.string.request_datetime) + ":" + sm.format(reservationDate) + "\n" + this.getString(R.string.requester_id) + ":" + requesterId + "\n" + this.getString(R.string.desired_date) + ":" + sm.format(desiredDate.getTime()) + "\n" + this.getString(R.string.address) + ":" + address1 + " " + address2 + " " + address3 + " " + address4 + "\n" + this.getString(R.string.piano_info) + ":" + pianoBrand + " " + pianoKind + "\n" + this.getString(R.string.price) + ":" + price);


    }
}
