/*
 * Shows one FAQ entry, read from the intent extras "title", "content" and "imageUrl", the keys
 * FAQActivity sets on an item tap. onCreate sets a custom centered action bar title, fills the
 * title and content views, loads the image with Glide or hides the image view, and adds
 * BottomFragment2 at the bottom. Back starts FAQActivity and finishes this activity.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortevik.TianTian.R;
import com.dorvovan.tiantian.ui.myfaq.activities.FAQActivity;

public class FaQDetailActivity extends androidx.appcompat.app.AppCompatActivity{

    TextView titleView;
    TextView contentView;
    ImageView imageView;

    Fragment bottomFragment;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    @Override
    public void onBackPressed()
    {   Intent intent = new Intent(this, FAQActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_detail);
        ActionBar actionBar = getSupportActionBar();
        int actionBarOption = androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM;
        actionBar.setDisplayOptions(actionBarOption);
        actionBar.setCustomView(R.layout.title_center);
        actionBar.setTitle(R.string.faq);

        View view  = getSupportActionBar().getCustomView();
        TextView textView1 = (TextView) view.findViewById(R.id.mytext);
        // The custom view shows the detail-content text. The FAQ title set above is not what
        // appears, because only the custom view is displayed.
        textView1.setText(R.string.detail_content);

        titleView = (TextView) findViewById(R.id.faqdetailTitle);
        contentView = (TextView) findViewById(R.id.faqcontent);
        imageView = (ImageView) findViewById(R.id.faqImage);
        Intent intent = getIntent();
        String content = intent.getStringExtra("content");
        String title = intent.getStringExtra("title");
        String imageUrl = intent.getStringExtra("imageUrl");

        // An empty url removes the image view from the layout. Any other string goes to Glide,
        // which shows the profile drawable until the image loads.
        if(imageUrl.equals("")) {
            imageView.setVisibility(View.GONE);
        } else {
            Glide.with(getApplicationContext()).load(imageUrl).placeholder(R.drawable.profile).into(imageView);
        }

        titleView.setText(title);
        contentView.setText(content);

        fragmentManager = getFragmentManager();
        bottomFragment = new BottomFragment2();
        // As in the list screen, a failing commit is caught and printed, leaving the screen
        // without its bottom fragment.
        try {
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.faqdetailbottom, bottomFragment);
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
