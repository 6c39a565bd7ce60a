/*
 * Shows one notice from the title, content, image URL and date that NoticeActivity passes as
 * Intent extras, with the bottom fragment below. The date line is added only for a non-zero value,
 * and the image view is hidden when the URL is empty; back returns to a fresh notice list.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;

public class NoticeDetailActivity extends AppCompatActivity {

    FragmentManager fragmentManager;
    Fragment bottomFragment;
    FragmentTransaction fragmentTransaction;
    TextView titleText, contentText;
    ImageView imageView;

    /**
     * Back opens a new NoticeActivity, which loads its list again from the first page.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(NoticeDetailActivity.this, NoticeActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.my_info);
        TextView mytext = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        mytext.setText(R.string.notice);
        titleText = (TextView) findViewById(R.id.noticeTitletext);
        contentText = (TextView) findViewById(R.id.noticeContent);
        imageView = (ImageView) findViewById(R.id.noticeimage);

        Intent intent = getIntent();
        String content = intent.getStringExtra("content");
        String title = intent.getStringExtra("title");
        String imageUrl = intent.getStringExtra("image");
        // A missing date extra reads as 0, which the check below treats as no date.
        long date = intent.getLongExtra("date", 0);

        // The long is read as epoch milliseconds and formatted as year.month.day in the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String titleString;
        if (date != 0) {
            titleString = title + "\n" + sdf.format(date);
        } else {
            titleString = title;
        }
        titleText.setText(titleString);
        contentText.setText(content);
        // An empty URL hides the image; any other value is loaded by Glide, with the profile
        // drawable shown until the image arrives.
        if (imageUrl.equals("")) {
            imageView.setVisibility(View.GONE);
        } else {
            Glide.with(getApplicationContext()).load(imageUrl)
                    .placeholder(R.drawable.profile)
                    .into(imageView);
        }


        fragmentManager = getFragmentManager();
        bottomFragment = new BottomFragment2();
        // If commit throws IllegalStateException, the exception is printed and the notice still
        // shows without the bottom fragment.
        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.noticedetailbottom, bottomFragment);
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
