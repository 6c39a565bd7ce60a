/*
 * Shows a practice score one page image at a time in a PaintImageView, with strokes stored on the
 * server drawn over the pages. onCreate reads reservationId, scoreid and scoreSize from the
 * intent, asks for the page image URLs through loadScorePage and, when scoreSize is non-zero,
 * prepares the view's per-page storage and asks for the drawings through loadDrawings. Each
 * drawing's JSON is turned into one stroke by loadStrokes. The previous and next buttons move
 * currentPage and keep the shown image, the view's current page and the page indicator in step.
 * When the window gains focus, the view is resized to a 3:4 box that fits the layout.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gardeto.apprtc.paint.PaintImageView;
import com.dorvovan.tiantian.framework.paint.PaintImageViewList;
import com.dorvovan.tiantian.framework.paint.PaintPoint;
import com.nortevik.TianTian.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PraticeScoreViewActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Filled by loadScorePage; currentPage indexes into it.
     */
    ArrayList<String> pageUrls = new ArrayList<String>();
    ArrayList<String> pendingUrls = new ArrayList<String>();
    ImageButton nextButton, prevButton;
    PaintImageView scoreImage;
    TextView pageIndicator;
    ApiService apiService;
    /**
     * Zero-based; the indicator shows currentPage + 1.
     */
    int currentPage = 0;
    int scoreSize = 0;
    ArrayList<Bitmap> bitmaps;
    String tag = "PraticeScoreView";
    /**
     * Built without a Looper argument, this Handler uses the Looper of the thread that creates the
     * activity, so what=1 redraws scoreImage on that thread.
     */
    public Handler drawHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Log.d("invalidate", "ina" );
                    scoreImage.invalidate();
                }
                break;
            }
        }
    };

    /**
     * Fetches the score's page list and shows the first page; on failure only the no-network case
     * shows a toast, and other errors are only logged.
     */
    void loadScorePage(int reservationScoreId){
        apiService
                .getScoreInfo(reservationScoreId)
                .enqueue(new retrofit2.Callback<ScoreInfo>() {
                    @Override
                    public void onFailure(retrofit2.Call<ScoreInfo> call, Throwable t) {
                        if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                            Toast.makeText(PraticeScoreViewActivity.this,
                                    getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                        }
                        Log.d("Scoreinfo", String.valueOf(t.getMessage()));
                    }

                    @Override
                    public void onResponse(retrofit2.Call<ScoreInfo> call, retrofit2.Response<ScoreInfo> response) {
                        Log.d("ScoreinfoCode", response.code() + "");
                        if(response.isSuccessful()){
                            ScoreInfo info = response.body();
                            Log.d("Scoreinfo", info.toString());
                            // Takes at most the smaller of the parsed page count and the pages
                            // list size. Example: pageCount "5" with 3 pages gives 3 URLs, while
                            // "2" with 3 pages gives 2.
                            for(int i = 0; i < Integer.parseInt(info.getPageCount()) && i < info.pages.size(); i++ ){
                                if(!info.pages.isEmpty()){
                                    URL scorePageuri;
                                    try {
                                        // The URL is parsed only so its path can be logged; the
                                        // raw string is added to pageUrls even when parsing fails.
                                        scorePageuri = new URL(info.pages.get(i).getUrl());
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                        scorePageuri = null;
                                    }

                                    if (scorePageuri != null) {
                                        Log.d("scorePageuri", scorePageuri.getPath());
                                    }
                                    pageUrls.add(info.pages.get(i).getUrl());
                                }

                            }

                            // Only the first image is loaded now; the others are loaded on demand
                            // by the buttons. With 3 URLs the indicator reads "1/3".
                            if(!pageUrls.isEmpty()){
                                Glide.with(getApplicationContext()).load(pageUrls.get(0)).into(scoreImage);
                                pageIndicator.setText("1" + "/" + pageUrls.size());
                            }

                        } else {
                            try {
                                Log.d("ScoreinfoError", response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Turns one drawing's JSON, an array of integer arrays, into a single stroke on the page named
     * in its first entry.
     */
    public void loadStrokes(String strokes_json){
        Type arrayList = new com.google.gson.reflect.TypeToken<ArrayList<ArrayList<Integer>>>() {}.getType();


        ArrayList<ArrayList<Integer>> paintArrayStrokes = new ArrayList<>();
        paintArrayStrokes = new com.google.gson.Gson().fromJson(strokes_json, arrayList);

        // The first entry holds the page number and a value shared by all points; the rest are points
        PaintImageViewList paintStroke = new PaintImageViewList();
        int pageNum = 0;
        int color = 0;
        // Example: [[2,c],[10,20],[11,22]] sets pageNum 2 and color c, then adds points (10,20)
        // and (11,22) with color c.
        for(int i =0; i<paintArrayStrokes.size(); i++ ){
            if(i==0) {
                pageNum = paintArrayStrokes.get(i).get(0);
                color = paintArrayStrokes.get(i).get(1);
            } else {
                // Each point entry must hold at least two integers; anything after the second is
                // ignored.
                PaintPoint paint = new PaintPoint(paintArrayStrokes.get(i).get(0), paintArrayStrokes.get(i).get(1),
                        false, color);
                paintStroke.add(paint);

            }

        }
        Log.d(tag, "paint:" + paintStroke.getPaintPoints().size());
        // The view's page is switched before addStroke, so each stroke is added while the view is
        // on that stroke's page.
        scoreImage.setCurrentPage(pageNum);
        scoreImage.addStroke(paintStroke);
    }



    /**
     * Fetches all drawings for the reservation and replays each one through loadStrokes in list
     * order.
     */
    public void loadDrawings(int reservationId){
        apiService
                .getDrawings(reservationId)
                .enqueue(new retrofit2.Callback<List<DrawingPage>>() {
                    @Override
                    public void onFailure(retrofit2.Call<List<DrawingPage>> call, Throwable t) {
                        if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                            Toast.makeText(PraticeScoreViewActivity.this,
                                    getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                        }
                        Log.d("getDrawing", t.getMessage() + "");

                    }

                    @Override
                    public void onResponse(retrofit2.Call<List<DrawingPage>> call, retrofit2.Response<List<DrawingPage>> response) {
                        Log.d("getDrawing", response.code() + "");
                        if(response.isSuccessful()){
                            Log.d("getDrawing", response.body().toString());
                            for(int i = 0; i< response.body().size() ; i++) {
                                loadStrokes(response.body().get(i).getStrokesJson());
                            }
                            // loadStrokes leaves the view on the last stroke's page, so it is
                            // reset to 0 to match currentPage and the first image.
                            scoreImage.setCurrentPage(0);
                            // The redraw is posted to drawHandler, so it runs as a later message
                            // rather than inside this callback.
                            drawHandler.sendMessage(Message.obtain(drawHandler, 1));

                        } else {
                            try {
                                Log.d("getDrawing", response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pratice_score_view);
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.request_tuning_service);
        View view = getSupportActionBar().getCustomView();
        TextView mytext = (TextView) view.findViewById(R.id.mytext);
        mytext.setText(getString(R.string.view_practice_score));
        nextButton = (ImageButton) findViewById(R.id.nextImage);
        prevButton = (ImageButton) findViewById(R.id.prevImage);
        scoreImage = (PaintImageView) findViewById(R.id.praticeScoreImage);
        pageIndicator = (TextView) findViewById(R.id.textView501);
        bitmaps = new ArrayList<>();

        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        apiService = apiServiceFactory.getApiService();



        Intent intent = getIntent();
        // Missing extras read as 0.
        int reservationId = intent.getIntExtra("reservationId", 0);
        int scoreid = intent.getIntExtra("scoreid", 0);
        scoreSize = intent.getIntExtra("scoreSize", 0);
        Log.d("scroesize", ""+scoreSize);

        // scoreSize 0 skips the per-page setup here and the drawing request below, so only the
        // page images are shown.
        if(scoreSize != 0){
            Log.d("scroesize", ""+scoreSize);
            scoreImage.setArraylist(scoreSize);
        }

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pageUrls.isEmpty()) {
                    // At page 0 the previous button does nothing.
                    if (!(currentPage == 0)) {
                        currentPage--;
                        // The view's page is changed together with the image so that page's
                        // strokes are shown over it.
                        scoreImage.setCurrentPage(currentPage);
                        Log.d("pagecount", "" + currentPage);
                        Glide.with(getApplicationContext()).load(pageUrls.get(currentPage)).into(scoreImage);
                        pageIndicator.setText(currentPage +1 + "/" + pageUrls.size());
                    }
                }

            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pageUrls.isEmpty()) {

                    // Moves forward only while currentPage <= size - 2. Example: with 3 URLs, page
                    // 1 moves to 2, and at page 2 the press is only logged.
                    if (!(currentPage >  pageUrls.size() - 2)) {
                        currentPage++;
                        scoreImage.setCurrentPage(currentPage);
                        Glide.with(getApplicationContext()).load(pageUrls.get(currentPage)).into(scoreImage);

                        Log.d("pagecount", "" + currentPage);
                        pageIndicator.setText(currentPage +1  + "/" + pageUrls.size());
                    } else {
                        Log.d("pagecountover", "" + currentPage);
                    }
                }
            }
        });

        // The page and drawing requests run at the same time, and nothing fixes which one
        // completes first.
        loadScorePage(scoreid);
        if (scoreSize != 0) {
            loadDrawings(reservationId);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sizes are worked out on focus gain, since the root layout's measured height is read
        // below.
        if (hasFocus) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float dpHeight = metrics.heightPixels;
            float dpWidht = metrics.widthPixels;
            LinearLayout root = (LinearLayout) findViewById(R.id.praticePaintlayout);
            int imgaePixY = (int) dpWidht;
            // These first values are always replaced by one of the two branches below.
            int imgaePixX = imgaePixY * 3/4;

            // Keep a 3:4 image, shrunk to the layout height when the screen width does not fit
            int imgaeSmallPixY = (int) dpWidht * 4/3 ;
            int imgaeSmallPixX = (int) dpWidht ;
            Log.d("pixzz", imgaeSmallPixY + ":" + scoreImage.getMeasuredHeight() + ":" + scoreImage.getMeasuredWidth() );

            // If the 3:4 height is taller than the root layout, the height is set to the root's
            // height and the width to three quarters of it. Example: root height 1300 < 1440 gives
            // 975 x 1300.
            if (imgaeSmallPixY > root.getMeasuredHeight()) {
                imgaePixY = root.getMeasuredHeight();
                imgaePixX = imgaePixY  * 3/4;
            } else {
                imgaePixX = imgaeSmallPixX;
                imgaePixY = imgaeSmallPixY;
            }
            Log.d("pix", root.getMeasuredWidth() + "");
            // A weight of 0 keeps the view at exactly these pixel sizes inside the LinearLayout.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgaePixX, imgaePixY, 0f);

            Log.d("pix", root.getMeasuredWidth() + "");
            scoreImage.setLayoutParams(lp);
            Log.d("scoreimagepix2", scoreImage.getMeasuredHeight() + "" + scoreImage.getMeasuredWidth());
            Log.d("paintpix2", root.getWidth() + ":" + root.getHeight());
            scoreImage.setLayoutParams(lp);
            Log.d("scoreimagepix2", scoreImage.getWidth() + ":" + scoreImage.getHeight());

            Log.d("paintpix2", root.getWidth() + "" + root.getHeight());


        }
    }
}
