/*
 * Confirmation screen shown after a question is submitted; the done button and Back both open
 * QnaAnswerActivity and finish, so this screen never stays on the back stack.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortevik.TianTian.R;

public class QnAConfirm extends androidx.appcompat.app.AppCompatActivity {

    Button doneButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qna_confirm);
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.signup);
        TextView titleTextview=getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        // The centred custom title shows the done text.
        titleTextview.setText(R.string.done);
        doneButton = findViewById(R.id.qnadone);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(QnAConfirm.this, QnaAnswerActivity.class));
                finish();
            }
        });
    }
    /**
     * Back behaves exactly like the done button.
     */
    @Override
    public void onBackPressed(){
        Intent intent=new Intent(this, QnaAnswerActivity.class);
        startActivity(intent);
        finish();
    }

}
