/*
 * Shows a product-purchase menu in which each tile or button opens another screen and then closes
 * this one. onCreate reads the boolean extras "productlist" and "reservation" from the launching
 * intent into fields. Every click handler copies both flags onto the next intent, so later screens
 * can route back to the same origin. onBackPressed uses the same two extras to pick a return
 * screen. Lesson tiles send a level, type "normal" and a duration to BuyProductNomal; exam tiles
 * send a level and type "exam" with no duration.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevik.TianTian.R;
import com.dorvovan.tiantian.ui.booking.activities.ReservationActivity;

public class BuyProductActivity extends AppCompatActivity {
    Button presentButton;
    Button tuningServiceButton;
    ImageView normal25View;
    ImageView normal45View;
    ImageView advanced25View;
    ImageView advanced45View;
    ImageView examNormalView;
    ImageView examAdvanceView;
    ImageView examHighView;
    /**
     * Origin flags read once in onCreate from the launching intent. They are false when the extra
     * is absent, and every click handler forwards them unchanged.
     */
    boolean productListFlag;
    boolean reservationFlag;

    /**
     * Reads the return route from the launching intent rather than from the fields, so it agrees
     * with what onCreate stored. "productlist" wins when both flags are true, and with neither set
     * it falls back to ReservationActivity. Each branch calls finish so this screen is not left on
     * the stack under the one it starts.
     */
    @Override
    public void onBackPressed() {
        Intent previous = getIntent();
        boolean pagecheck1 = previous.getBooleanExtra("productlist", false);
        boolean pagecheck2 = previous.getBooleanExtra("reservation", false);
        if (pagecheck1) {
            Intent intent = new Intent(this, MyProductList.class);
            startActivity(intent);
            finish();
        } else if (pagecheck2) {
            Intent intent = new Intent(this, ExerciseReservationActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, ReservationActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_product);
        // The custom title_center layout replaces the default title, and its TextView with id
        // mytext carries the visible heading. The custom view must therefore be set before it is
        // fetched and searched.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.app_name);
        View customView = getSupportActionBar().getCustomView();
        TextView textView = (TextView) customView.findViewById(R.id.mytext);
        textView.setText(R.string.purchase_product);

        presentButton = (Button) findViewById(R.id.persentbutton);
        normal25View = (ImageView) findViewById(R.id.normal25);
        normal45View = (ImageView) findViewById(R.id.normal45);
        advanced25View = (ImageView) findViewById(R.id.advanced25);
        advanced45View = (ImageView) findViewById(R.id.advanced45);
        examNormalView = (ImageView) findViewById(R.id.examnomal);
        examAdvanceView = (ImageView) findViewById(R.id.examadvance);
        examHighView = (ImageView) findViewById(R.id.examhigh);
        tuningServiceButton = (Button) findViewById(R.id.button17);

        // A missing extra reads as false, so a launch without flags leads back to
        // ReservationActivity from here and from the screens that receive these flags.
        Intent intent = getIntent();
        productListFlag = intent.getBooleanExtra("productlist", false);
        reservationFlag = intent.getBooleanExtra("reservation", false);

        // Besides the two origin flags, this handler adds "productpage" true, which no other
        // handler here sets.
        tuningServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyProductActivity.this, TuningServiceActivity.class);
                intent.putExtra("productpage", true);
                intent.putExtra("productlist", productListFlag);
                intent.putExtra("reservation", reservationFlag);
                startActivity(intent);
                finish();
            }
        });
        // The duration extra is an int. BuyProductNomal reads it with default 0 and treats 0 as
        // "no duration filter", so 25 here narrows the list to 25-minute products with level
        // "beginning" and type "normal".
        normal25View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyProductActivity.this,BuyProductNomal.class);
                intent.putExtra("level","beginning");
                intent.putExtra("type","normal");
                intent.putExtra("duration",25);
                intent.putExtra("productlist", productListFlag);
                intent.putExtra("reservation", reservationFlag);

                startActivity(intent);
                finish();
            }
        });
        normal45View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyProductActivity.this,BuyProductNomal.class);
                intent.putExtra("level","beginning");
                intent.putExtra("type","normal");
                intent.putExtra("duration",45);
                intent.putExtra("productlist", productListFlag);
                intent.putExtra("reservation", reservationFlag);

                startActivity(intent);
                finish();
            }
        });
        // Same flow as the beginning tiles with level "advanced"; together the four lesson tiles
        // cover two levels times two durations, 25 and 45.
        advanced25View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyProductActivity.this,BuyProductNomal.class);
                intent.putExtra("level","advanced");
                intent.putExtra("type","normal");
                intent.putExtra("duration",25);
                intent.putExtra("productlist", productListFlag);
                intent.putExtra("reservation", reservationFlag);
                startActivity(intent);
                finish();
            }
        });
        advanced45View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyProductActivity.this,BuyProductNomal.class);
                intent.putExtra("level","advanced");
                intent.putExtra("type","normal");
                intent.putExtra("duration",45);
                intent.putExtra("productlist", productListFlag);
                intent.putExtra("reservation", reservationFlag);
                startActivity(intent);
                finish();
            }
        });

        // Exam tiles put no duration, so BuyProductNomal reads 0 and lists every product with this
        // level and type "exam", whatever its duration.
        examNormalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyProductActivity.this,BuyProductNomal.class);
                intent.putExtra("level","beginning");
                intent.putExtra("type","exam");
                intent.putExtra("productlist", productListFlag);
                intent.putExtra("reservation", reservationFlag);
                startActivity(intent);
                finish();
            }
        });
        // The level string is sent exactly as spelled here. BuyProductNomal compares it with
        // equals against the level returned by the product API, so the two must match character
        // for character.
        examAdvanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyProductActivity.this,BuyProductNomal.class);
                intent.putExtra("level","intermidiate");
                intent.putExtra("type","exam");
                intent.putExtra("productlist", productListFlag);
                intent.putExtra("reservation", reservationFlag);
                startActivity(intent);
                finish();
            }
        });
        examHighView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyProductActivity.this,BuyProductNomal.class);
                intent.putExtra("level","advanced");
                intent.putExtra("type","exam");
                intent.putExtra("productlist", productListFlag);
                intent.putExtra("reservation", reservationFlag);
                startActivity(intent);
                finish();
            }
        });

        // The present flow receives only the origin flags, with no level, type or duration.
        presentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyProductActivity.this,PresentActivity.class);
                intent.putExtra("productlist", productListFlag);
                intent.putExtra("reservation", reservationFlag);
                startActivity(intent);
                finish();
            }
        });



    }
}
