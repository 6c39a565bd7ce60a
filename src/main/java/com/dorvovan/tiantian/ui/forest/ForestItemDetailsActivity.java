/*
 * Shows one recommended blog post passed in as a serialized "listBean" extra: the author header,
 * the attachment image, the collect, comment and like counters, an embedded comment list fragment,
 * and an optional rating and voice-review panel. onCreate creates the MediaPlayer and registers
 * the worker listener before init reads the extras, finds the views, wires the clicks and fills
 * them through setViewData. A successful collect or like updates its counter in place and sets a
 * flag, and setResultData hands both flags back to the caller on either back path. Tapping a
 * reservation attachment starts WorkGetStudentVideo, and mWorkResultListener opens the returned
 * video or a list of videos. onDestroy releases the player and removes the listener.
 */
package com.dorvovan.tiantian.ui.forest;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.alveto.bean.ForestRecommend;
import com.alveto.net.ApiInterface;
import com.alveto.utils.TimeUtils;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocols.GetVideoItemRes;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.student.WorkGetStudentVideo;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.dorvovan.tiantian.ui.myreservation.activities.VideoClassActivity;
import com.dorvovan.tiantian.ui.myreservation.popup.VideoListPop;
import com.nortevik.TianTian.R;

import java.util.List;

import k.a.b.a;
import k.a.b.f_2;

import org.json.JSONObject;

public class ForestItemDetailsActivity extends BaseActivity {

    /**
     * The post being shown. init dereferences it without a null check, so the caller must always
     * supply the "listBean" extra.
     */
    ForestRecommend.DataBean.ListBean listBean;
    private CommentItemFragment commentItemFragment;
    /**
     * The caller's list position from the "pos" extra. It is -1 when absent and is echoed back
     * only after a like succeeds.
     */
    private int parentPos;
    /**
     * Set true only by a successful collect and never reset, so it records whether any collect
     * succeeded during this visit.
     */
    private boolean parentCollectFlag;
    /**
     * Set true only by a successful like and never reset. setResultData uses it to decide whether
     * to return parentPos.
     */
    private boolean parentLikeFlag;
    TextView tv_follow, tv_name, tv_interval, tv_content, mb_message, mb_like, mb_collect, tv_date;
    /**
     * mb_message:留言
     * mb_like:点赞
     * mb_collect:收藏；
     * tv_follow:关注
     */
    ImageView iv_user, iv_content_img, icon_play, iv_voice;
    private ImageLoaderMgr instance;
    private CommentDialog commentDialog;
    private MediaPlayer player;
    /**
     * Passed together with mWorkResultListener when the listener is registered with WorkerHttp in
     * onCreate.
     */
    private Handler handler = new Handler();
    /**
     * Copied from listBean when a reservation attachment is tapped, so the work listener can
     * forward it once the video list arrives.
     */
    private String rIdx;
    private String sbmIdx;


    /**
     * Requires API M because the click callbacks and setViewData call getColor and getDrawable. It
     * expects player and the worker listener to be set up already by onCreate.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void init() {
        instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        // Defaults to -1 when the caller supplies no position.
        parentPos = getIntent().getIntExtra("pos", -1);
        listBean = (ForestRecommend.DataBean.ListBean) getIntent().getSerializableExtra("listBean");
        // The comment list is keyed on the post's sbIdx. sendComment and sendEmoji ask this
        // fragment to reload after they succeed.
        commentItemFragment = CommentItemFragment.newInstance(listBean.getSbIdx());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, commentItemFragment)
                .commit();
        TopTitleBarView tb = (TopTitleBarView) findViewById(R.id.tb);
        View ib_back = tb.findViewById(R.id.llBack);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the result before finishing, as onBackPressed does, so both exits report
                // the same flags.
                setResultData();
                ForestItemDetailsActivity.this.finish();
            }
        });
        View dayLayout = findViewById(R.id.main);
        View llHead = dayLayout.findViewById(R.id.ll_head);
        View llMb = dayLayout.findViewById(R.id.ll_mb);
        mb_collect = llMb.findViewById(R.id.mb_collect);
        mb_message = llMb.findViewById(R.id.mb_message);
        mb_like = llMb.findViewById(R.id.mb_like);
        tv_name = llHead.findViewById(R.id.tv_name);
        iv_user = llHead.findViewById(R.id.iv_user);
        tv_interval = llHead.findViewById(R.id.tv_interval);
        tv_follow = llHead.findViewById(R.id.tv_follow);
        tv_content = llHead.findViewById(R.id.tv_content);
        iv_content_img = dayLayout.findViewById(R.id.iv_content_img);
        icon_play = dayLayout.findViewById(R.id.icon_play);
        iv_content_img = dayLayout.findViewById(R.id.iv_content_img);
        tv_date = dayLayout.findViewById(R.id.tv_date);
        tv_follow.setVisibility(View.GONE);
        mb_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog(-1);
            }
        });
        mb_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApiInterface.setBlogCollect("blog", listBean.getSbIdx() + "", null, new f_2<JSONObject>() {


                    @SuppressLint("ResourceAsColor")
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onSuccess(a<JSONObject> response) {
                        parentCollectFlag = true;
                        // The shown count is always the original count plus one, not the current
                        // text plus one. A post loaded with 5 collects shows 6 after the first
                        // success, and still 6 after any later success.
                        mb_collect.setText((listBean.getSbCollectCount() + 1) + "");
                        mb_collect.setTextColor(getColor(R.color.home_bookingtab_time_sel));
                        mb_collect.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.favorite_light), null, null, null);
                    }
                });
            }
        });
        mb_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses pos -1 and a null like type. The result of the request only affects this
                // screen's counter and parentLikeFlag.
                setBlogLike(-1, "blog", listBean.getSbIdx() + "", null);
            }
        });
        setViewData();
        FrameLayout flRate = dayLayout.findViewById(R.id.fl_rate);
        // Clearing first keeps exactly one rating panel in the container.
        flRate.removeAllViews();
        View vRate = LayoutInflater.from(ForestItemDetailsActivity.this).inflate(R.layout.fl_rate, null);
        TextView message = vRate.findViewById(R.id.message);
        TextView classComment = vRate.findViewById(R.id.class_evaluate);
        RatingBar rate = vRate.findViewById(R.id.rbEvaluate);
        message.setText("主课老师评价 : " + listBean.getEvaluationMessage());
        classComment.setText("课堂评价 : " + listBean.getRvComment());
        // A null rate hides the bar. Otherwise the text goes through Float.valueOf, which throws
        // NumberFormatException if it is not numeric.
        if (listBean.getRvRate() == null) {
            rate.setVisibility(View.GONE);
        } else {
            rate.setVisibility(View.VISIBLE);
            rate.setRating(Float.valueOf(listBean.getRvRate()));
        }
        // A null or empty evaluation or comment hides that line instead of showing a bare label.
        message.setVisibility(listBean.getEvaluationMessage() == null || listBean.getEvaluationMessage().isEmpty() ? View.GONE : View.VISIBLE);
        classComment.setVisibility(listBean.getRvComment() == null || listBean.getRvComment().isEmpty() ? View.GONE : View.VISIBLE);
        // The reviewer block appears only when RcUname is non-empty. iv_voice is assigned only in
        // this branch, so it stays null otherwise.
        if (listBean.getRcUname() == null || listBean.getRcUname().isEmpty()) {
            vRate.findViewById(R.id.rl).setVisibility(View.GONE);
        } else {
            vRate.findViewById(R.id.rl).setVisibility(View.VISIBLE);
            ImageView imgIcon = vRate.findViewById(R.id.user_ico);
            TextView tvName = vRate.findViewById(R.id.tv_name);
            iv_voice = vRate.findViewById(R.id.iv_voice);
            TextView tvContent = vRate.findViewById(R.id.tv_content);
            instance.DisplayImageRound(listBean.getrcProfileImgUrl().getThumb(), imgIcon);
            tvName.setText(listBean.getRcUname());
            tvContent.setText(listBean.getRcComment());
            iv_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVoice(listBean.getRcFileUrl());
                }
            });
        }
        flRate.addView(vRate);
    }


    /**
     * Toggles playback. If the player is already playing it stops; otherwise it loads the URL and
     * prepares it asynchronously. The animated icon is switched back to the static one on
     * completion, on stop, or on a setup failure.
     */
    private void playVoice(String mp3Url) {
        Log.e("playVoice", mp3Url);

        // A second tap while playing stops the playback
        try {
            // isPlaying throws IllegalStateException in some player states. Catching it lets the
            // method fall through and start new playback.
            if (player.isPlaying()) {
                player.stop();
                // reset returns the player to the idle state, so the next tap can set a new data
                // source.
                player.reset();
                iv_voice.setImageDrawable(getDrawable(R.drawable.voice_ico));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The GIF stays until the completion listener, the stop branch or the catch below restores
        // the static icon.
        instance.DisplayGif(R.drawable.voice_ico_gif, iv_voice);

        try {
            // setDataSource is only legal in the idle state, so the player is reset before every
            // load.
            player.reset();
            player.setDataSource(mp3Url);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once. Playback begins only in onPrepared, once the stream is
            // ready.
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });

        } catch (Exception e) {
            // Any failure while setting up the player shows a toast and restores the static icon,
            // so the GIF does not keep animating.
            Toast.makeText(this, "音频解析错误", Toast.LENGTH_SHORT).show();
            iv_voice.setImageDrawable(getDrawable(R.drawable.voice_ico));
            Log.e("playVoice", e.toString());
            e.printStackTrace();
        }


    }

    /**
     * 评论博客文章
     */
    private void sendComment(String sbType, String sbIdx, String sbAgreeIdx, String sbAgreeComit) {
        // Sends a text comment on the blog. When the response reports success, the embedded
        // comment list reloads so the new comment appears.
        ApiInterface.sendComment(sbType, sbIdx, sbAgreeIdx, sbAgreeComit, new f_2<JSONObject>() {
            @Override
            public void onSuccess(a<JSONObject> response) {
                if (response.a) commentItemFragment.updataFragment();
            }
        });
    }

    /**
     * 发送表情评论
     */
    private void sendEmoji(String sbType, String sbIdx, String addDelAgreeIdx, String addDelAgreeType) {
        // Sends an emoji reaction, passed as a type string. When the response reports success, the
        // comment list reloads in the same way as for text comments.
        ApiInterface.sendEmoji(sbType, sbIdx, addDelAgreeIdx, addDelAgreeType, new f_2<JSONObject>() {
            @Override
            public void onSuccess(a<JSONObject> response) {
                if (response.a) commentItemFragment.updataFragment();
            }
        });
    }

    /**
     * 博客文点赞
     */
    private void setBlogLike(int pos, String sbType, String sbIdx, String sbrLikeType) {

        // Mirrors the collect handler. A post loaded with 12 likes shows 13 after a successful
        // like, whatever its text was before.
        ApiInterface.setBlogLike(pos, sbType, sbIdx, sbrLikeType, new f_2<JSONObject>() {

            @SuppressLint("ResourceAsColor")
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onSuccess(a<JSONObject> response) {
                parentLikeFlag = true;
                mb_like.setText((listBean.getSbLikeCount() + 1) + "");
                mb_like.setTextColor(getColor(R.color.color_theme));
                mb_like.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.like_light), null, null, null);
            }
        });
    }

    /**
     * Builds the result for the caller. "pos" carries parentPos only when a like succeeded and is
     * -1 otherwise, while both flags are always sent. Opened with pos 4 and only collected, the
     * result is pos -1, parentCollectFlag true and parentLikeFlag false.
     */
    private void setResultData() {
        Intent data = new Intent();
        data.putExtra("pos", parentLikeFlag ? parentPos : -1);
        data.putExtra("parentCollectFlag", parentCollectFlag);
        data.putExtra("parentLikeFlag", parentLikeFlag);
        setResult(2, data);
    }


    /**
     * Fills the header, attachment and counters from listBean. The collect and like buttons are
     * highlighted only when isCollect or isLike equals 1; any other value shows the plain icon and
     * the translucent color.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setViewData() {
        tv_name.setText(listBean.getUName());
        // The registration time string is turned into milliseconds and then into relative text by
        // TimeUtils. The raw string goes to tv_date below.
        tv_interval.setText(TimeUtils.calculate(TimeUtils.getTimeMillis(listBean.getSbDtRegist())));
        tv_content.setText(listBean.getSbContent());
        instance.DisplayImage(listBean.getSbAttachmentUrl(), iv_content_img);
        // The play overlay shows only for attachments of type "VIDEO".
        icon_play.setVisibility("VIDEO".equals(listBean.getSbAttachmentType()) ? View.VISIBLE : View.GONE);
        tv_date.setText(listBean.getSbDtRegist());
        mb_collect.setText(listBean.getSbCollectCount() + "");
        mb_collect.setCompoundDrawablesWithIntrinsicBounds(getDrawable(listBean.getIsCollect() == 1 ? R.drawable.favorite_light : R.drawable.favorite), null, null, null);
        mb_collect.setTextColor(listBean.getIsCollect() == 1 ? getColor(R.color.home_bookingtab_time_sel) : getColor(R.color.transparent_35));
        mb_message.setText(listBean.getSbCommentCount() + "");
        mb_like.setText(listBean.getSbLikeCount() + "");
        mb_like.setCompoundDrawablesWithIntrinsicBounds(getDrawable(listBean.getIsLike() == 1 ? R.drawable.like_light : R.drawable.like), null, null, null);
        mb_like.setTextColor(listBean.getIsLike() == 1 ? getColor(R.color.color_theme) : getColor(R.color.transparent_35));
        iv_content_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three paths. RESERVATION fetches the student's videos in the
                // background, VIDEO opens VideoClassActivity, and any other type opens
                // PreviewActivity with the attachment URL.
                if ("RESERVATION".equals(listBean.getSbAttachmentType())) {
                    // Both ids are stored before the work starts because the listener reads them
                    // from these fields, not from the work.
                    rIdx = listBean.getrIdx();
                    sbmIdx = listBean.getSbmIdx();
                    new WorkGetStudentVideo(listBean.getrIdx()).start();
                } else {
                    Intent intent = new Intent(ForestItemDetailsActivity.this, "VIDEO".equals(listBean.getSbAttachmentType()) ? VideoClassActivity.class : PreviewActivity.class);
                    intent.putExtra("url", listBean.getSbAttachmentUrl());
                    intent.putExtra("vv", "1");
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Creates the dialog once and reuses it. Its send and emoji listeners post to the current
     * post, clear the input and dismiss the dialog.
     */
    private void showCommentDialog(int parentPos) {
        if (commentDialog == null) {
            commentDialog = new CommentDialog();
            commentDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendComment("blog", listBean.getSbIdx() + "", null, commentDialog.getComment());
                    commentDialog.setEt("");
                    commentDialog.dismiss();
                }
            });
            commentDialog.setEmojiListener(new CommentDialog.OnEmojiClickListener() {
                @Override
                public void onEmojiClick(String emojiType) {
                    sendEmoji("blog", listBean.getSbIdx() + "", null, emojiType);
                    commentDialog.setEt("");
                    commentDialog.dismiss();
                }
            });
        }
        // The tag "comment_dialog" identifies the dialog in the fragment manager.
        commentDialog.show(getSupportFragmentManager(), "comment_dialog");
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives the flags.
        setResultData();
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forest_item_details);
        // One player serves the whole screen. It is created before init so that playVoice always
        // has an instance.
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The guard covers posts whose reviewer block was never shown, where iv_voice
                // stays unassigned.
                if (iv_voice == null) return;
                iv_voice.setImageDrawable(getDrawable(R.drawable.voice_ico));
            }
        });
        // Registered before init so a work started from this screen reports back here. It is
        // removed in onDestroy.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
        init();
    }

    @Override
    protected void onDestroy() {
        // The player is stopped if it is playing and then released. Exceptions are only printed so
        // that the listener is still removed below.
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
        super.onDestroy();
    }

    /**
     * Reacts only to WorkGetStudentVideo reaching Stop with a successful response. A null or empty
     * video list does nothing.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, final Work work, State state) {
            if (work instanceof WorkGetStudentVideo) {
                if (state == WorkerResultListener.State.Stop) {
                    WorkGetStudentVideo getStudentVideo = (WorkGetStudentVideo) work;
                    if (getStudentVideo.getResponse().isSuccess()) {
                        List<GetVideoItemRes.Data> data = getStudentVideo.getResponse().getData();
                        if (data != null && !data.isEmpty()) {
                            // One video opens VideoClassActivity directly. Two or more open
                            // VideoListPop so the user can choose one, with the same ids forwarded
                            // either way.
                            if (data.size() == 1) {
                                Intent intent = new Intent(ForestItemDetailsActivity.this, VideoClassActivity.class);
                                intent.putExtra("url", data.get(0).getMediaUrl());
                                intent.putExtra("ridx", rIdx);
                                intent.putExtra("sbmIdx", sbmIdx);
                                startActivity(intent);
                            } else {
                                new VideoListPop(ForestItemDetailsActivity.this, data, rIdx, sbmIdx).show();
                            }
                        }
                    }
                }
            }

        }
    };

}
