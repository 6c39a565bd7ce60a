/*
 * Previews the pages of the score whose id is in ExerciseReservationActivity.scoreBookId. onCreate
 * builds the API service and calls loadScore, which requests the score info asynchronously. On
 * success the page URLs are collected into pageUrls and handed to a ScorePageAdapter on the
 * ViewPager. The page indicator shows a 1-based current page over the URL count and is refreshed
 * when the response arrives and on every page change. The previous and next buttons move the pager
 * by one page.
 */
package com.gardeto.apprtc.tiantian;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ScoreViewActivity extends androidx.appcompat.app.AppCompatActivity {
    ViewPager pager;
    ArrayList<String> pageUrls = new ArrayList<>();
    ArrayList<Bitmap> bitmaps;
    ArrayList<String> cachedUrls = new ArrayList<>();
    ImageButton nextButton, prevButton;
    TextView pageIndicator;
    ApiService scoreApi;
/**
 * Retrofit's enqueue returns at once and, on Android, delivers onResponse and onFailure on the
 * main thread, so the pager and indicator are updated there.
 */
void loadScore(final int scoreId){
    scoreApi.getScoreInfo(scoreId).enqueue(new retrofit2.Callback<ScoreInfo>() {
        @Override
        public void onResponse(retrofit2.Call<ScoreInfo> call, retrofit2.Response<ScoreInfo> response) {
            Log.d("ScoreinfoCode", response.code() + "");
            if(response.isSuccessful()){
                final ScoreInfo info = response.body();
                Log.d("Scoreinfo", info.toString());
                final Thread getImageUrl = new Thread(){
                    @Override
                    public void run() {
                        try {
                            // The loop stops at the smaller of the parsed page count and the pages
                            // list size: a count of "5" with 3 pages yields 3 URLs, and a count of
                            // "2" yields 2. A malformed URL throws out of the loop, keeping the
                            // URLs added before it.
                            for(int x = 0; x < Integer.parseInt(info.getPageCount()) && x < info.pages.size(); x++){
                                if(!info.pages.isEmpty()) {
                                    Log.d("scorePageuri", new URL(info.pages.get(x).getUrl()).getPath());
                                    pageUrls.add(info.pages.get(x).getUrl());
                                }
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                };
                getImageUrl.start();
                try {
                    // join() blocks the main thread until the worker finishes, so pageUrls is
                    // complete before the adapter is created.
                    getImageUrl.join();
                    pager.setAdapter(new ScorePageAdapter(getApplicationContext(),pageUrls));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    Log.d("ScoreinfoError", response.errorBody().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs after error responses too, but writes only when URLs exist; the first page
            // shows as 1/N.
            if(pageUrls.size() !=0){
                pageIndicator.setText(pager.getCurrentItem()+1 +"/"+pageUrls.size());
            }
        }

        @Override
        public void onFailure(retrofit2.Call<ScoreInfo> call, Throwable t) {
            Log.d("Scoreinfo",String.valueOf(t.getMessage()));
            // Only failures whose message contains "Unable to resolve host" produce the no-network
            // toast; other failures are just logged.
            if(t.getMessage() != null && t.getMessage().contains("Unable to resolve host")){
                Toast.makeText(ScoreViewActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
            }
        }
    });
}
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_view);
        // 16: show the custom title view
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.request_tuning_service);
        TextView title = ((TextView)getSupportActionBar().getCustomView().findViewById(R.id.mytext));
        title.setText(R.string.preview_score);
        nextButton = (ImageButton)findViewById(R.id.imageButton4);
        prevButton = (ImageButton)findViewById(R.id.imageButton3);
        pageIndicator = (TextView)findViewById(R.id.textView50);
        pager = (ViewPager)findViewById(R.id.viewPager2);
        bitmaps = new ArrayList<Bitmap>();
        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        scoreApi = apiServiceFactory.getApiService();
        loadScore(ExerciseReservationActivity.scoreBookId);
        Log.d("Scoreviewscoreid",ExerciseReservationActivity.scoreBookId + "");

        // loadScore has not answered yet, so this first reads 0/0; the response handler replaces
        // it.
        pageIndicator.setText(""+pager.getCurrentItem()+"/"+pageUrls.size());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                if(pageUrls.size() !=0) {
                    pageIndicator.setText((position+1)+"/" + pageUrls.size());
                    Log.d("scoreview", pageIndicator.getText().toString());
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = pager.getCurrentItem();
                // ViewPager clamps the target index to its page range, so prev on the first page
                // and next on the last do nothing.
                pager.setCurrentItem(position-1, true);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = pager.getCurrentItem();
                pager.setCurrentItem(position+1, true);
            }
        });


    }
}
