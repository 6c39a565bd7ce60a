/*
 * Shows one question from the extras QnaAnswerActivity passes: its number, category, title, date,
 * content, answer, status, optional reservation time and optional image. No request is made here,
 * since everything comes from the launching intent, and Back starts the question list again.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;

public class QnaDetailActivity extends androidx.appcompat.app.AppCompatActivity {

    TextView noText;
    TextView practiceInfoText;
    TextView titleText;
    TextView contentText;
    TextView answerText;
    ImageView attachedImage;
    String categoryLabel;
    TextView statusText;
    LinearLayout answerLayout;

    Fragment fragment;

    FragmentTransaction transaction;
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qna_detail);

        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.reserve_practice);
        TextView titleTextview=getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        titleTextview.setText(R.string.ask_question);
        titleText=findViewById(R.id.textView141);
        statusText=findViewById(R.id.textView140);
        practiceInfoText=findViewById(R.id.textView143);
        noText=findViewById(R.id.textView142);
        contentText=findViewById(R.id.textView145);
        answerText=findViewById(R.id.textView144);
        answerLayout=findViewById(R.id.answerTextLayout);
        attachedImage=findViewById(R.id.imageView27);
        // Date only for the question time; the reservation time below uses a pattern that adds
        // hours and minutes.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd");

        fragmentManager = getFragmentManager();

        fragment = new BottomFragment2();

        transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.qnaBottom, fragment);
        transaction.commit();
        Intent intent=getIntent();
        // Maps the server's type string to a localized category label; types not listed leave
        // categoryLabel null.
        String type=intent.getStringExtra("type");

        if(type.equals("qna_complain")){
            categoryLabel=getString(R.string.complainment);
        }
        else if(type.equals("qna_buy")){
            categoryLabel=getString(R.string.question_about_purchase_product);
        }
        else if(type.equals("qna_practice")){
            categoryLabel=getString(R.string.question_practice);
        }
        else if(type.equals("qna_usage")){
            categoryLabel=getString(R.string.question_usage);
        }
        else if(type.equals("qna_etc")){
            categoryLabel=getString(R.string.question_etc);
        }
        else if(type.equals("qna_pay")){
            categoryLabel=getString(R.string.about_adjustment);
        }
        // Present only when the question was linked to a reservation, and then the practice info
        // line shows its time.
        EvaluationResult result=(EvaluationResult)intent.getSerializableExtra("reservation");
        if(result!=null) {
            SimpleDateFormat sdf2=new SimpleDateFormat("yyyy.MM.dd HH:mm");
            practiceInfoText.setText(getString(R.string.practice_info)+" : "+sdf2.format(result.getTime()));
            Log.d("qna",""+result.getTime());
        }

        // no is the number worked out from the list position in QnaAnswerActivity, e.g. 5 for the
        // top item of five questions.
        noText.setText(""+intent.getIntExtra("no",0));
        // The title block has three lines: the bracketed category, the title, then the question
        // date; a missing time extra is formatted from 0 ms.
        titleText.setText("["+categoryLabel+"]\n"+intent.getStringExtra("title")+"\n"+sdf.format(intent.getLongExtra("time",0)));
        answerText.setText(intent.getStringExtra("answer"));
        // Status "asked" means unanswered: show the reception label in its own color and hide the
        // answer area. Every other status shows as done in a second color, with the answer
        // visible.
        if(intent.getStringExtra("status").equals("asked")){
            statusText.setText(getString(R.string.reception));
            int color= Color.parseColor("#ee5f4f");
            statusText.setTextColor(color);
            answerLayout.setVisibility(View.GONE);
        }
        else{
            statusText.setText(getString(R.string.done));
            int color= Color.parseColor("#6cc1ce");
            statusText.setTextColor(color);
        }
        String content=intent.getStringExtra("content");
        // A null content hides the content view rather than showing empty text.
        if(content==null){
            contentText.setVisibility(View.GONE);
        }
        else{
            contentText.setText(content);
        }
        String url=intent.getStringExtra("url");
        // Only a non-null URL makes the image view visible and loads the image with Glide, bound
        // to the application context.
        if(url!=null){
            Log.d("urltest",url);
            attachedImage.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(url).into(attachedImage);
        }
    }
    /**
     * Back starts QnaAnswerActivity again, since that list finished itself when it opened this
     * screen.
     */
    @Override
    public void onBackPressed(){
        startActivity(new Intent(this, QnaAnswerActivity.class));
        finish();
    }
}
