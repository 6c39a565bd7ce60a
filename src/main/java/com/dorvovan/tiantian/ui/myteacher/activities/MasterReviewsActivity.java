/*
 * Shows the current user's reservation history, with each entry's class rating, teacher evaluation
 * and, once reviewed, the master's review and voice clip. onCreate wires the views and one shared
 * MediaPlayer, then requests "reservation/myReservationHistory/{page}". The first response creates
 * the adapter, and later ones would append to the same list. Tapping a row stores its rIdx and
 * sbmIdx and starts WorkGetStudentVideo. Its result reaches mWorkResultListener, which is
 * registered with WorkerHttp from onStart to onStop and opens VideoClassActivity for one video or
 * VideoListPop for several. The voice icon toggles playback through playVoice, and the share
 * button opens CommentListDialog for entries not yet applied.
 */
package com.dorvovan.tiantian.ui.myteacher.activities;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alveto.bean.ReservationHistory;
import com.alveto.net.Api;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocols.GetVideoItemRes;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.utils.StringUtils;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.student.WorkGetStudentVideo;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.myreservation.activities.VideoClassActivity;
import com.dorvovan.tiantian.ui.myreservation.popup.VideoListPop;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.nortevik.TianTian.R;

import java.util.List;

import k.a.b.a;
import k.a.b.f_2;

/*硕士点评详情*/
public class MasterReviewsActivity extends BaseActivity{
    private RecyclerView mRecyclerView;
    // 声明MediaPlayer
    private MediaPlayer player;
    private RefreshLayout mRefreshLayout;
    /**
     * Starts at 1 and advances only when a response contains at least one entry.
     */
    private int page = 1;
    private rvAdapter rvAdapter;
    /**
     * Stays null until the first response, and that null check decides between creating the
     * adapter and appending.
     */
    private List<ReservationHistory.DataBean.ListBean> list;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the icon of the row tapped last. It stays null until a tap, and both playVoice and the
     * completion listener change its image.
     */
    private ImageView iv_voice;
    private ImageLoaderMgr instance;
    /**
     * Written by the row click just before WorkGetStudentVideo starts, and read when its result
     * arrives, so they describe the row tapped most recently.
     */
    private String rIdx;
     private String sbmIdx;
    /**
     * Created on the main thread along with the activity, and handed to WorkerHttp together with
     * the listener in onStart.
     */
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_reviews);
        // init must run first: it assigns mRecyclerView and its layout manager, which onSuccess
        // uses.
        init();
        getNetData();
    }


    /*获取最新数据*/
    private void getNetData(){
       /* 获取当前用户的预约历史记录 */
        Api.Get("reservation/myReservationHistory/"+page).a(new f_2<ReservationHistory>() {
            @Override
            public void onSuccess(a<ReservationHistory> r) {
                List<ReservationHistory.DataBean.ListBean> list = r.c.getData().getList();
                // Example: page 1 returning 10 entries moves page to 2, while an empty list leaves
                // it at 1.
                if (list.size()>0)page++;
                // The local list hides the field, so the field is named through the outer
                // instance. The first list becomes the adapter's backing list, and later lists are
                // added to it in place before notifyDataSetChanged.
                if (MasterReviewsActivity.this.list==null){
                    MasterReviewsActivity.this.list=list;
                    rvAdapter = new rvAdapter(MasterReviewsActivity.this.list);
                    mRecyclerView.setAdapter(rvAdapter);
                }else {
                    MasterReviewsActivity.this.list.addAll(list);
                    rvAdapter.notifyDataSetChanged();
                }
            }
        });
    }
  private void init() {
      player = new MediaPlayer();
      player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mp) {
              // No icon has been recorded before the first tap, so there is nothing to restore.
              if (iv_voice== null) return;
              iv_voice.setImageDrawable(getDrawable(R.drawable.voice_ico));
          }
      });
      instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());
      ImageView iv_title = findViewById(R.id.iv_title);
      instance.DisplayImage("https://assets.example/master_banner/master_banner.jpg",iv_title);
      View viewById = findViewById(R.id.reviews_list);
      mRefreshLayout = viewById.findViewById(R.id.refreshLayout);
      mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
          @Override
          public void onRefresh(@NonNull RefreshLayout refreshLayout) {
              mRefreshLayout.finishRefresh();
          }
      });
      mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
          @Override
          public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
              mRefreshLayout.finishLoadMore();
          }
      });
      mRecyclerView =  viewById.findViewById(R.id.rv);
      linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
      mRecyclerView.setLayoutManager(linearLayoutManager);
   }

   private void playVoice(String url){
         try {
             // If a clip is playing, this tap only stops it: the player goes back to idle, the
             // icon is restored, and no new clip starts, even when the tap came from another row.
             if (player.isPlaying()){
                 player.stop();
                 player.reset();
                 iv_voice.setImageDrawable(getDrawable(R.drawable.voice_ico));
                 return;
              }
         }catch (Exception e){
             e.printStackTrace();
         }
       // Shows the animated icon before preparation, so it is already animating while the clip
       // loads.
       instance.DisplayGif(R.drawable.voice_ico_gif,iv_voice);
         try {
             // a finished or still preparing player must be reset before a new source is set
             player.reset();
             player.setDataSource(url);
             player.setAudioStreamType(AudioManager.STREAM_MUSIC);
             // Preparation runs asynchronously, and playback begins in onPrepared, not here.
             player.prepareAsync();
             player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                 @Override
                 public void onPrepared(MediaPlayer mp) {
                     mp.start();

                 }
             });
         } catch (Exception e ) {
             // Any failure from reset, setDataSource or prepareAsync lands here, showing a toast
             // and restoring the static icon.
             Toast.makeText(this,"音频解析错误", Toast.LENGTH_SHORT).show();
             iv_voice.setImageDrawable(getDrawable(R.drawable.voice_ico));
             e.printStackTrace();
          }
   }
    private class rvAdapter extends RecyclerView.Adapter<rvAdapter.ViewHolder> {
        /**
         * Every row's thumbnail shows this same image.
         */
        String url = "https://assets.example/video_play_btn.png";
        List<ReservationHistory.DataBean.ListBean> list;

        rvAdapter(List<ReservationHistory.DataBean.ListBean> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
            final  ReservationHistory.DataBean.ListBean listBean = list.get(i);
            instance.DisplayImage(url, holder.thumbnail);
            holder.date.setText(listBean.getRTimeStart());
            holder.message.setText("主课老师评价 : " + listBean.getEvaluationMessage());

            holder.class_evaluate.setText("课堂评价 : "+listBean.getRvComment());

            holder.rbEvaluate.setRating(Float.valueOf(listBean.getRvRate()));

            // Sets the apply label first; the reviewed branch below replaces it.
            holder.share.setText(listBean.gethasApply() ==1?"已申请":"申请点评");
            final String original = listBean.getUsProfileImgUrl().getThumb();
            // Example: a status of "WAIT" or null keeps the apply label and the avatar-and-name
            // layout. Any other status shows the reviewed label and the rl_1 block with avatar,
            // name and signature image.
            if (!"WAIT".equals(listBean.getRcStatus())&&listBean.getRcStatus()!=null){
                holder.share.setText("已点评");
                holder.rl_1.setVisibility(View.VISIBLE);
               holder.linearLayout.setVisibility(View.GONE);
               // An empty avatar URL skips loading, leaving the image view as it is.
               if (!StringUtils.isEmpty(original)) instance.DisplayImageRound(original,holder.user_ico);
               holder.tv_name.setText(listBean.getuName());
               instance.loadCover(listBean.gettSign(),holder.signature);
            }else {
                holder.rl_1.setVisibility(View.GONE);
               holder.linearLayout.setVisibility(View.VISIBLE);
               holder.tv.setText(listBean.getuName());
               if (!StringUtils.isEmpty(original)) instance.DisplayImageRound(original,holder.iv);
            }
             holder.tv_content.setText(listBean.getRcComment());
            holder.iv_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped view is stored before playVoice, so playback and completion
                    // update this row's icon.
                    iv_voice= (ImageView) v;
                    playVoice(listBean.getRcFileUrl());
                }
            });
             holder.rl.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                     // Both fields are set before the work starts, because the listener reads them
                     // when the result comes back.
                     sbmIdx = listBean.getSbmIdx();
                     rIdx=listBean.getRIdx()+"";
                     new WorkGetStudentVideo(rIdx).start();

                 }
             });
             holder.share.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Entries already applied ignore the tap; otherwise a CommentListDialog opens
                     // for this entry's RIdx.
                     if (listBean.gethasApply()==1) return;
                     new CommentListDialog(listBean.getRIdx()).show(getSupportFragmentManager(),"master");
                 }
             });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reviews, parent, false);
            return new ViewHolder(inflate);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail, signature, user_ico ,iv;

            TextView date, message, share, class_evaluate, tv;
            RatingBar rbEvaluate;
            RelativeLayout rl,rl_1;
            LinearLayout linearLayout;
            ImageView iv_voice;
            TextView tv_name, tv_content;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.thumbnail);  date = itemView.findViewById(R.id.date);
                message = itemView.findViewById(R.id.message);
                share =  itemView.findViewById(R.id.share);
                rbEvaluate = itemView.findViewById(R.id.rbEvaluate);
                rl = itemView.findViewById(R.id.rl);
                rl_1=itemView.findViewById(R.id.rl_1);
                class_evaluate=itemView.findViewById(R.id.class_evaluate);
                iv=itemView.findViewById(R.id.iv);
                tv=itemView.findViewById(R.id.tv);
                linearLayout=itemView.findViewById(R.id.ll);
                user_ico = itemView.findViewById(R.id.user_ico);
                iv_voice = itemView.findViewById(R.id.iv_voice);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_content=itemView.findViewById(R.id.tv_content);
                signature = itemView.findViewById(R.id.signature);
           }
        }
    }
    final private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            // Only a WorkGetStudentVideo that has reached State.Stop with a successful response is
            // handled; other works and states are ignored.
            if (work instanceof WorkGetStudentVideo){
                if (state == State.Stop){
                        WorkGetStudentVideo workVideo = (WorkGetStudentVideo)work;
                        if(workVideo.getResponse().isSuccess()){
                            List<GetVideoItemRes.Data> data = workVideo.getResponse().getData();
                            if(data!=null&&!data.isEmpty()){
                                // Exactly one video opens VideoClassActivity with its URL, rIdx
                                // and sbmIdx. Two or more show VideoListPop, and a null or empty
                                // list does nothing.
                                if(data.size() == 1){
                                    Intent i = new Intent(MasterReviewsActivity.this,VideoClassActivity.class);
                                    i.putExtra("url",data.get(0).getMediaUrl());
                                    i.putExtra("ridx",rIdx);
                                    i.putExtra("sbmIdx",sbmIdx);
                                    startActivity(i);
                                }else{

                                    new VideoListPop(MasterReviewsActivity.this,data,rIdx,sbmIdx).show();
                                }
                            }
                        }
                }
            }
        }
    };
    @Override
    public void onStart() {
        super.onStart();
        // Registered while the screen is visible so video results started from a row click are
        // delivered here. onStop removes it.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);

        if (player != null){
            try {
                // Stops only a playing clip, but always resets, so the next playVoice begins from
                // the idle state. Errors are logged.
                if (player.isPlaying()) {
                    player.stop();
                }
                player.reset();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
