/*
 * Plays a lesson video in one of two modes chosen by the "vv" intent extra. For "1" or "-1" it
 * uses the GSY player, and "-1" also shows a download button; any other value uses a plain
 * VideoView beside a score panel that can be toggled. In the score mode, onCreate starts
 * WorkGetScorePreview, and mWorkResultListener, registered with WorkerHttp together with the
 * activity's handler, chains its result into WorkGetPainting. When that second request succeeds,
 * initDraw shows the current page image and replays the stored drawings. The listener is removed
 * again in onDestroy.
 */
package com.dorvovan.tiantian.ui.myreservation.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.arch.core.executor.ArchTaskExecutor;

import com.alveto.utils.FileUtils;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.paint.PaintImageView;
import com.dorvovan.tiantian.framework.paint.PaintImageViewList;
import com.dorvovan.tiantian.framework.paint.PaintPoint;
import com.dorvovan.tiantian.framework.protocols.GetScorePreviewRes;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.utils.TimeUtils;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetPainting;
import com.dorvovan.tiantian.framework.works.score.WorkGetScorePreview;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.shuyu.gsyvideoplayer.c_2;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.nortevik.TianTian.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import k.a.b.b;

import me.jessyan.autosize.internal.CancelAdapt;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implementing CancelAdapt excludes this screen from AndroidAutoSize density adaptation, so the
 * pixel sizes used below are raw device pixels.
 */
public class VideoClassActivity extends BaseActivity implements CancelAdapt {

    private TextView tvPage;
    private PaintImageView scoreView;
    private String level;
    /**
     * Created on the thread that builds the activity and handed to WorkerHttp along with the
     * result listener.
     */
    private Handler handler = new Handler();

    /**
     * The finished painting request; initDraw reads its list of stored drawings and the last
     * sequence number from it.
     */
    WorkGetPainting theWork;
    /**
     * Score pages from the preview response; currentPage indexes into this list to pick the image
     * shown.
     */
    ArrayList<GetScorePreviewRes.list> previewReslist;
    /**
     * Reservation id from the "ridx" extra, kept so the painting request can be started once the
     * preview succeeds.
     */
    String rIdx;

    /**
     * Set in onCreate and set back to null in onDestroy, so the static field does not keep the
     * finished activity.
     */
    public static Context context;

    /**
     * between is the top margin that centres a 500-pixel band in the screen height, e.g. a height
     * of 1920 gives (1920 - 500) / 2 = 710.
     */
    int maxWidth, maxHeight, between;

    ImageView iv_score;

    /**
     * Score panel whose visibility the score button flips.
     */
    View fsv;
    VideoView videoView;

    StandardGSYVideoPlayer videoPlayer;
    OrientationUtils orientationUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_class);
        this.context = this;
        // 패킷 수신 리스너
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);

        String url = getIntent().getStringExtra("url");
        String vv = getIntent().getStringExtra("vv");

        // equals is called on the constant, so a missing vv extra gives false and falls through to
        // the VideoView path instead of throwing.
        if ("1".equals(vv) || "-1".equals(vv) ) {
            initGSY(url);
            if ("-1".equals(vv)) {
                TextView downloadBtn = findViewById(R.id.download);
                downloadBtn.setVisibility(View.VISIBLE);
                downloadBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(VideoClassActivity.this, "请稍后,正在下载中...", Toast.LENGTH_SHORT).show();
                        b.a(url) //下载链接
                                .a(new okhttp3.Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        // A failed request is only logged; the user sees no
                                        // message after the first toast.
                                        Log.e("download", "_error" + e.toString());

                                    }
                                    @SuppressLint("RestrictedApi")
                                    @Override
                                    public void onResponse(Call call, Response response) {
                                        // The file is named from the current time. The clicked
                                        // view is cast to TextView, which holds because this
                                        // listener is set only on the download TextView.
                                        final boolean isOk = FileUtils.saveFile(response.body(),  TimeUtils.newDate_s(), (TextView) view);
                                        if (isOk) {
                                            // Posting to the main-thread executor keeps the Toast
                                            // on the UI thread, whichever thread delivers
                                            // onResponse.
                                            ArchTaskExecutor.getMainThreadExecutor().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(VideoClassActivity.this, "下载完成", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                });
                    }
                });
            }
        } else {

            maxHeight = getWindowManager().getDefaultDisplay().getHeight();
            between = (maxHeight - 500) / 2;

            videoView = (VideoView) findViewById(R.id.cc_videoView);
            fsv = findViewById(R.id.fl_score_view);
            rIdx = getIntent().getStringExtra("ridx");
            String sbmIdx = getIntent().getStringExtra("sbmIdx");
            // Starts the request chain; its result reaches mWorkResultListener, which then asks
            // for the paintings.
            new WorkGetScorePreview(sbmIdx, rIdx).start();

            iv_score = findViewById(R.id.iv_score);
            iv_score.setVisibility(View.VISIBLE);
            iv_score.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the panel, and the button background then mirrors the new state:
                    // score_s when shown, score_n when hidden.
                    fsv.setVisibility(fsv.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    view.setBackgroundResource(fsv.getVisibility() == View.GONE ? R.drawable.score_n : R.drawable.score_s);


                    // Copies the current params so the width, height and side margins carry over.
                    ViewGroup.MarginLayoutParams lps = new ViewGroup.MarginLayoutParams(videoView.getLayoutParams());


                    // With the panel shown, the top margin is between and the bottom margin is
                    // between plus the height; with it hidden, both are 0. E.g. between 710 and
                    // height 500 give 710 on top and 1210 below.
                    lps.setMargins(lps.leftMargin, fsv.getVisibility() == View.GONE ? 0 : between, lps.rightMargin, fsv.getVisibility() != View.GONE ? between + lps.height : 0);

                    RelativeLayout.LayoutParams newLayoutParams = new RelativeLayout.LayoutParams(lps);
                    videoView.setLayoutParams(newLayoutParams);
                }
            });
            // Runs the toggle once at start, so the initial state is the opposite of the panel's
            // visibility in the layout.
            iv_score.performClick();


            videoView.setVisibility(View.VISIBLE);
            MediaController mc = new MediaController(this);
            videoView.setMediaController(mc);


            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    /**
     * Runs after the painting request succeeds, so previewReslist and theWork are both set. It
     * shows the image for currentPage, replays every stored drawing, and then chooses the page
     * from level. The next sequence is the last drawing's rpSeq plus one; any exception in that
     * step is swallowed, so the page label is still written.
     */
    private void initDraw() {
        if (previewReslist.size() < 1) {
            return;
        }

        tvPage = (TextView) findViewById(R.id.tvPage);

        scoreView = (PaintImageView) findViewById(R.id.scoreView);
        scoreView.setTouchCheck(false);
        scoreView.setCheck(true);
        scoreView.setArraylist(previewReslist.size());

        ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImage(previewReslist.get(currentPage).getSbiFileNameUrl().getLarge(), scoreView);
        // Each setServerDraw call moves scoreView to that drawing's page, which is why the current
        // page is set again afterwards.
        for (int i = 0; i < theWork.getResponse().getData().getList().size(); i++) {
            setServerDraw(theWork.getResponse().getData().getList().get(i).getRpContent());
        }


        try {
            if (level.isEmpty()) {
                scoreView.setCurrentPage(0);
            } else {
                currentPage = Integer.parseInt(level);
                // level is 1-based and scoreView pages are 0-based, so level "3" selects index 2.
                currentPage = currentPage - 1;
                scoreView.setCurrentPage(currentPage);
            }
            // E.g. if the last drawing has rpSeq "7", the next stroke gets sequence 8.
            scoreView.setSeq(Integer.valueOf(theWork.getResponse().getData().getList().get(theWork.getResponse().getData().getList().size() - 1).getRpSeq()) + 1);
        }catch (Exception e) {

        }

        // The label is 1-based, e.g. index 2 of 5 pages shows "3/5".
        tvPage.setText((currentPage + 1) + "/" + previewReslist.size());
    }

    /**
     * Sets up the GSY player for url. The fullscreen button triggers OrientationUtils, and the
     * back button is routed to onBackPressed before playback starts.
     */
    private void initGSY(String url) {
        videoPlayer = findViewById(R.id.videoView);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.setUp(url, true, "");
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        //设置返回按键功能
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);

        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        videoPlayer.startPlayLogic();
    }

    /**
     * Turns one stored drawing into a point list on scoreView. The JSON is an array of int arrays:
     * row 0 is the header, and each later row is an x, y point drawn in the header color. E.g.
     * [[1,5,3],[10,20],[11,22]] adds two points on page 1 with color 5 and sequence 3. Null
     * content is skipped.
     */
    private void setServerDraw(String rpContent) {
        if (rpContent != null) {
            ArrayList<ArrayList<Integer>> resLines;
            Type type = new TypeToken<ArrayList<ArrayList<Integer>>>(){}.getType();
            ArrayList<ArrayList<Integer>> rpLine = new ArrayList<>();
            resLines = new Gson().fromJson(rpContent, type);

            PaintImageViewList cre = new PaintImageViewList();
            // If the header is missing or short, the unread values stay at 0 for page, color and
            // sequence.
            int PageResult = 0, ColorResult = 0, seque = 0;
            // The header must be read before the points, because ColorResult is applied to every
            // later row.
            for (int j = 0; j < resLines.size(); j ++) {
                if (j == 0) {
                    try { // header is page, color, sequence; a shorter header keeps what was read
                        PageResult = resLines.get(j).get(0);
                        ColorResult = resLines.get(j).get(1);
                        seque = resLines.get(j).get(2);
                        cre.setSequence(seque);
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
                else {
                    // Only the first two numbers of a point row are used; a row with fewer than
                    // two numbers throws.
                    cre.add(new PaintPoint(resLines.get(j).get(0), resLines.get(j).get(1), false, ColorResult));
                }
            }
            // Leaves scoreView on this drawing's page and records its sequence in seqList.
            scoreView.setCurrentPage(PageResult);
            scoreView.addPaintPointList(cre);
            scoreView.seqList.add(seque);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //remove the listener
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
        context = null;

        if (videoPlayer != null) {
            c_2.g();
        }

        // Only the GSY mode creates orientationUtils; in the VideoView mode it stays null.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * Zero-based index into previewReslist, shared by initDraw and setPageChage.
     */
    public int currentPage = 0;

    /**
     * Changes the shown page. It needs initDraw to have run so that tvPage and scoreView are
     * bound, and currentPage must be below previewReslist.size().
     */
    public void setPageChage(int currentPage) {
        this.currentPage = currentPage;

        ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImage(previewReslist.get(this.currentPage).getSbiFileNameUrl().getLarge(), scoreView);
        scoreView.setCurrentPage(this.currentPage);
        tvPage.setText((this.currentPage + 1) + "/" + previewReslist.size());
    }

    /**
     * The packet receive listener. Receive packet from the worker.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            // Both requests report here and only the Stop state is acted on. A code other than 200
            // returns silently, while a 200 with isSuccess false shows the server message.
            if (work instanceof WorkGetScorePreview) {
                if (state == State.Stop) {
                    WorkGetScorePreview w = (WorkGetScorePreview) work;
                    if(w.getResponse().getCode() != 200 ){
                        return;
                    }

                    if (w.getResponse().isSuccess()) {
                        previewReslist = w.getResponse().getData().getList();
                        // Started only after previewReslist is stored, so initDraw later sees both
                        // the pages and the drawings.
                        new WorkGetPainting(rIdx, "MARK").start();
                    } else {
                        ToastMgr.getInstance(VideoClassActivity.this).toast(w.getResponse().getMessage());
                    }
                }
            } else if (work instanceof WorkGetPainting) {
                if (state == State.Stop) {
                    // Stored before the code check so that initDraw can read its response.
                    theWork = (WorkGetPainting) work;
                    if(theWork.getResponse().getCode() != 200 ){
                        return;
                    }
                    if (theWork.getResponse().isSuccess()) {
                        initDraw();
                    } else {
                        ToastMgr.getInstance(VideoClassActivity.this).toast(theWork.getResponse().getMessage());
                    }
                }
            }
        }
    };
}
