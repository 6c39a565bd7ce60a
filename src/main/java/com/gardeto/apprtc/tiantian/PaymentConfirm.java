/*
 * Shows a purchase summary built from the intent extras: time, product name, amount, payment type
 * and, when present, the receiver. The button and back press both open ReservationActivity and
 * finish this screen.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import com.dorvovan.tiantian.ui.booking.activities.ReservationActivity;

public class PaymentConfirm extends AppCompatActivity {
    TextView summaryText;
    Button confirmButton;



    @Override
    public void onBackPressed() {
        // Goes to the reservation screen instead of back to the payment screen, which has already
        // finished.
        Intent intent = new Intent(this, ReservationActivity.class);
        startActivity(intent);
        finish();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_confirm);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.title_center);
        actionBar.setTitle(R.string.signup);

        ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext)).setText(R.string.purchase_done);

        summaryText = (TextView) findViewById(R.id.textView77);
        confirmButton = (Button) findViewById(R.id.payconfirm);


        Intent intent = getIntent();
        // A missing "time" gives 0, which the formatter below renders as the epoch start in the
        // device's time zone.
        long paymentTime = intent.getLongExtra("time", 0);
        String paymentName = intent.getStringExtra("name");
        String paymentPrice = intent.getStringExtra("price");
        String paymentPerson = intent.getStringExtra("username");
        String paymentType = intent.getStringExtra("paymentType");



        // The long is read as epoch milliseconds, e.g. 0 in UTC shows as 1970-01-01 00:00.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");


        String message = getString(R.string.done_payment_datetime) + ":" + format.format(paymentTime) + "\n" +
                getString(R.string.product_name) + ":" + paymentName + "\n" +
                getString(R.string.payment_amount) + ":" + paymentPrice +"\n" +
                getString(R.string.payment_type) + ":" + paymentType;
        summaryText.setText(message);

        // The receiver line is added only when a username was passed, and it replaces the text set
        // just above.
        if(paymentPerson != null){
            String message2 = message + "\n" +
                    getString(R.string.receiver) + " : " + paymentPerson;
            summaryText.setText(message2);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaymentConfirm.this, ReservationActivity.class);
                //현재 액티비티 종료, back키로 돌아오지 않게 하기 위함
                startActivity(intent);
                finish();

            }
        });

    }
}
