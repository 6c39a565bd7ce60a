/*
 * Shows a teacher's live-stream home page. On create it fetches the current month's interaction
 * data, then fills the header, an intro video player and a two-column grid of scheduled lives.
 * Tapping a grid item swaps the content area below and rebinds the shared action button; the
 * fourth item instead loads a question list, where the user can submit or revise a question
 * through a comment dialog. The action button fetches a user signature, and join then checks the
 * chosen live's time window and optional password before opening the live room. The lives list,
 * bnIdx and the button are fields that these steps share, and their click handlers are only wired
 * once initView has run.
 */
package com.dorvovan.tiantian.framework.tencentrtc.teacherlive;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alveto.bean.Default;
import com.alveto.bean.Interact;
import com.alveto.bean.UserSig;
import com.alveto.bean.interactQuestions;
import com.alveto.net.Api;
import com.alveto.utils.StringConvert;
import com.alveto.utils.TimeUtils;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.LiveRoomActivity;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.utils.StringUtils;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.common.exoplayer.ListPlayerView;
import com.dorvovan.tiantian.ui.common.exoplayer.PageListPlayManager;
import com.dorvovan.tiantian.ui.forest.CommentDialog;
import com.dorvovan.tiantian.ui.home.views.LivePasswordDialog;
import com.nortevik.TianTian.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import k.a.b.a;
import k.a.b.f_2;
import k.a.b.i_2;

public class TeacherLiveHomePageActivity extends BaseActivity {
    private ListPlayerView playerView;//视频
    /**
     * Set only by the response in onCreate and read by initView and onDestroy; it stays null until
     * that response arrives.
     */
    private Interact.DataBean data;
    private ListPlayerView playerBottom;
    private RecyclerView recyclerView;
    /**
     * The single action button. initView, init and the grid's item clicks each replace its text
     * and click listener, so what it does depends on which of them ran last.
     */
    TextView tv_interactive;
    private ImageLoaderMgr instance;
    private FrameLayout fl;
    /**
     * The same list the grid adapter shows, so an adapter position passed to join indexes the same
     * live.
     */
    private List<Interact.DataBean.LivesBean> lives;
    private CommentDialog commentDialog;
    private LivePasswordDialog livePasswordDialog;

    @RequiresApi(api = Build.VERSION_CODES.M)
    final void addView(String section1,String section2){
        fl.removeAllViews();

        if (section1==null){
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_interaction, null);
            // bnIdx must already hold the wanted live; the grid click at position 3 assigns it
            // just before calling here.
            Api.Get("shortBlog/interactQuestions/" + bnIdx).a(new f_2<interactQuestions>() {
                @Override
                public void onSuccess(a<interactQuestions> response) {
                    interactQuestions.DataBean data = response.c.getData();
                    init(inflate,data, StringUtils.getInt(section2));
                }
            });
            // Added before the response arrives, so the panel shows unfilled until init runs.
            fl.addView(inflate);
        }else {
            TextView textView = new TextView(this);
            textView.setText(StringConvert.convertSpannable(section2,"\n"+section1));
            fl.addView(textView);
        }
    }
    /**
     * Live id used both to load the question list and, through showCommentDialog, to post a
     * question.
     */
    int bnIdx;
    /**
     * Fills the question panel and sets the action button from userApply. Values 0 and 3 make the
     * button open the comment dialog, and 3 also prefills it with the earlier question text. A
     * value of 1 shows the submitted label, and any other value shows the adopted label.
     */
    private void init(View view, interactQuestions.DataBean data, int count) {
        int userApply = data.getUserApply();
        if (userApply==0||userApply==3){
            tv_interactive.setText(userApply==0?"申请提问":"问题修改");
            tv_interactive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    showCommentDialog(bnIdx, userApply==3? data.getInteractQuestion().getData().getLiqContent() :"");

                }
            });
        }else {
            tv_interactive.setText(userApply==1?"已提交":"已采纳");
        }
        TextView tvL = view.findViewById(R.id.tv_left);
        tvL.setText("已申请人数: "+data.getList().size());
        TextView tvR = view.findViewById(R.id.tv_right);
        // The available count is count minus the listed questions. For example, a count of 5 with
        // 2 listed questions shows 2 applied and 3 available. The result is not clamped.
        tvR.setText("可申请人数: "+(count-data.getList().size()));

        RecyclerView rv = view.findViewById(R.id.rv);
        List<interactQuestions.DataBean.ListBean> list = data.getList();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.setAdapter(new addRvAdapter(this,list));

        // Shows the server's feedback text each time the panel is filled for a rejected question.
        if (userApply==3){//被拒绝
            (new AlertDialog.Builder(this)).setTitle("您提交的问题由于以下原因未通过,您可以重新修改并提交:")
                    .setMessage(data.getFeedback())
                    .setPositiveButton("确定",new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        playerView = findViewById(R.id.list_player_view);
        playerBottom = findViewById(R.id.player_view_bottom);
        instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        ImageView imageView = findViewById(R.id.image);
        ImageView sdvProduct2 = findViewById(R.id.iv);
        TextView textView3 = findViewById(R.id.name);
        TextView textView1 = findViewById(R.id.tv_des);
        TextView textView2 = findViewById(R.id.tTitle);
        TextView tv_date = findViewById(R.id.tv_date);
        tv_date.setText(data.getLfTitle());
        tv_interactive = findViewById(R.id.tv_interactive);
        tv_interactive.setText("进入直播");
        fl = findViewById(R.id.fl);
        ImageView imageView1 = findViewById(R.id.next_issue);
        // The next-issue image comes from a fixed URL, not from data.
        instance.DisplayImage("https://media.example/notice-live/next_cover.png",imageView1);

        // The avatar is optional; without it the view is left as the layout defines it.
        if (data.getUsProfileImgUrl()!=null){
            instance.DisplayImageRound(data.getUsProfileImgUrl().getThumb()
                    ,sdvProduct2,R.drawable.am_logo_n);
        }
        instance.DisplayImage(data.getLfCoverUrl(),imageView);
        textView3.setText(data.getUName());
        textView1.setText(data.gettIntro());
        textView2.setText(data.gettTitle());
        recyclerView = findViewById(R.id.rv);
        lives = data.getLives();
        if (lives!=null && !lives.isEmpty()) {
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(new rvAdapter(this, lives));
            addView(lives.get(0).getBnContent(), lives.get(0).getBnTitle());
            tv_interactive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh user signature is requested on every tap, and join is reached only
                    // from this request's onSuccess.
                    Api.Get("board/userSig").a(new f_2<UserSig>() {
                        @Override
                        public void onSuccess(a<UserSig> response) {
                            UserSig.DataBean data1 = response.c.getData();
                            join(0, data1.getUserSig());
                        }
                    });
                }
            });
        }
        // The key bound here is the one onDestroy passes to PageListPlayManager.release, so the
        // two must stay in step.
        playerView.bindData(data.getUIdx()+""
                ,"https://media.example/notice-live/current_intro.mp4"
                ,"https://media.example/notice-live/current_cover.png");//第一个参数作为关键字

    }
    /**
     * Opens the live room for lives[i] only while the current time lies strictly between the
     * live's start and end. Otherwise it shows the start time converted to local time. i must be a
     * valid index into lives.
     */
    final void join(int i,String sig){
        PreferenceMgr instance = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
        String bnLiveStartdate1 = lives.get(i).getBnLiveStartdate();
        String bnLiveEnddate = lives.get(i).getBnLiveEnddate();
        // The current time is shifted to UTC by DeviceMgr. The schedule strings are parsed by
        // SimpleDateFormat in the device's default zone, and both are then compared as millisecond
        // values.
        long nowUtc = DeviceMgr.convertLocalTimeToUTC(System .currentTimeMillis());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long liveStart=0,liveEnd=0;
        // If either string fails to parse, liveEnd stays 0, so liveEnd minus nowUtc is not
        // positive and the else branch shows the start-time dialog.
        try {
            liveStart = df.parse(bnLiveStartdate1).getTime();
            liveEnd = df.parse(bnLiveEnddate).getTime();
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        if((nowUtc-liveStart)>0&&(liveEnd-nowUtc)>0) {//正在直播
            String bnEnterPassword = lives.get(i).getBnEnterPassword();
            String uIdx = instance.getString("uIdx");
            Intent intent = new Intent(this, LiveRoomActivity.class);
            intent.putExtra("roomId", lives.get(i).getBnIdx());
            intent.putExtra("userId", uIdx);
            intent.putExtra("userSig", sig);
            // The role extra is 20 when the stored uIdx equals the live's speaker id as text, and
            // 21 otherwise. For example, uIdx "42" with speaker id 42 gives 20.
            intent.putExtra("role", uIdx.equals(lives.get(i).getBnSpeakerId()+"")? 20 : 21);
            intent.putExtra("speakerId", lives.get(i).getBnSpeakerId());

            intent.putExtra("bnTitle", lives.get(i).getBnTitle());
            intent.putExtra("bnContent", lives.get(i).getBnContent());
            // A null or empty password enters directly. Otherwise a wrong entry shows a toast and
            // leaves the dialog open, and only a matching entry starts the room and dismisses the
            // dialog.
            if (bnEnterPassword != null && bnEnterPassword.length() > 0) {
                livePasswordDialog = new LivePasswordDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pw = livePasswordDialog.getPw();
                        if (bnEnterPassword.equals(pw)) {
                            startActivity(intent);
                            livePasswordDialog.dismiss();
                        } else {
                            Toast.makeText(TeacherLiveHomePageActivity.this, "密码错误,请输入正确密码", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                livePasswordDialog.show();
            } else{
                startActivity(intent);
            }
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
            builder.setTitle("直播开始时间").setMessage(DeviceMgr.utcToLocal(bnLiveStartdate1)).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    }
    /**
     * Creates the dialog and its submit listener only on the first call and reuses them after
     * that, so the listener keeps the bnIdx passed on that first call. Each call only resets the
     * text field to content and shows the dialog. On submit the listener posts bnIdx and
     * liqContent, then toasts either the success text or the server's message.
     */
    private void showCommentDialog(final int bnIdx, String content) {
        if (commentDialog==null){
            commentDialog = new CommentDialog();
            commentDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentDialog.setEt("");
                    commentDialog.dismiss();
                    String comment = commentDialog.getComment();
                    i_2 post = Api.Post("shortBlog/interactQuestions/");
                    post.a("bnIdx",Integer.valueOf(bnIdx));
                    post.a("liqContent",comment);
                    post.a(new f_2<Default>() {
                        @Override
                        public void onSuccess(a<Default> response) {
                            Default data1 = response.c;
                            Toast.makeText(TeacherLiveHomePageActivity.this, data1.isSuccess()?"提交成功":data1.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            });
        }
        commentDialog.setEt(content);
        commentDialog.show(getSupportFragmentManager(),"comment_dialog");
    }

    /**
     * Lists the submitted questions for the selected live, one row per entry in the given list.
     */
    private class addRvAdapter extends RecyclerView.Adapter<addRvAdapter.rvHolder> {
        List<interactQuestions.DataBean.ListBean> list;
        Context context;

        public addRvAdapter(Context context, List<interactQuestions.DataBean.ListBean> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onBindViewHolder(@NonNull rvHolder holder, int position) {
            // Rows are numbered from 1, so position 0 shows "1.".
            holder.pos.setText((position+1)+".");
            holder.content.setText(list.get(position).getLiqContent());
        }

        @NonNull
        @Override
        public rvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_interaction, parent, false);
            return  new rvHolder(view);
        }

        class rvHolder extends RecyclerView.ViewHolder{
            TextView content,pos;
            public rvHolder(View view) {
                super(view);
                content = view.findViewById(R.id.content);
                pos = view.findViewById(R.id.pos);
            }
        }

    }

    /**
     * A grid of lives with a single selection. The selected row is tracked by holding its views in
     * itemSelect, selectTv1 and selectTv2 rather than a position. A click restyles the old and new
     * rows, then changes the content area and the button.
     */
    class rvAdapter extends RecyclerView.Adapter<rvAdapter.rvHolder> {
        Context context;
        List<Interact.DataBean.LivesBean> lives;
        LinearLayout itemSelect;
        TextView selectTv1,selectTv2;

        public rvAdapter(Context context, List<Interact.DataBean.LivesBean> lives) {
            this.lives = lives;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return lives.size();
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onBindViewHolder(@NonNull final rvHolder holder, final int position) {
            final Interact.DataBean.LivesBean livesBean = lives.get(position);
            holder.tv_item.setText(livesBean.getBnTitle());
            holder.tvTime.setText("直播时间: "+DeviceMgr.utcToLocal(livesBean.getBnLiveStartdate()));
            // Highlights position 0 only on a bind where nothing is selected yet, matching
            // initView showing the first live.
            if (itemSelect==null&&position==0) {
                itemSelect = holder.ll_item;
                selectTv1 = holder.tv_item;
                selectTv2 = holder.tvTime;
                itemSelect.setBackground(context.getDrawable(R.drawable.border_product_sel));
                holder.tv_item.setTextColor(context.getColor(R.color.topbar_bg));
                holder.tvTime.setTextColor(context.getColor(R.color.topbar_bg));
            }
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already selected row skips the restyle but still reloads the
                    // content below.
                    if (itemSelect!=v) {
                        if (itemSelect!=null) {
                            itemSelect.setBackground(context.getDrawable(R.drawable.border_product_nor));
                            selectTv1.setTextColor(context.getColor(R.color.bottombar_nor));
                            selectTv2.setTextColor(context.getColor(R.color.bottombar_nor));
                        }
                        // The click target is the ll_item LinearLayout, so the cast holds and its
                        // children can be found by id.
                        itemSelect = (LinearLayout) v;
                        selectTv2 =itemSelect.findViewById(R.id.tv_time);
                        selectTv1 =itemSelect.findViewById(R.id.tv_item);
                        itemSelect.setBackground(context.getDrawable(R.drawable.border_product_sel));
                        selectTv2.setTextColor(context.getColor(R.color.topbar_bg));
                        selectTv1.setTextColor(context.getColor(R.color.topbar_bg));
                    }
                    // At this position the button is only rewired when init finds userApply 0 or
                    // 3. Otherwise it keeps its earlier listener and only its label changes.
                    if (position==3){//第四项显示互动提问列表
                        bnIdx = livesBean.getBnIdx();
                        addView(null,livesBean.getBnInteractQuestionCount()+"");
                    }else {
                        tv_interactive.setText("进入直播");
                        tv_interactive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Api.Get("board/userSig").a(new f_2<UserSig>() {
                                    @Override
                                    public void onSuccess(a<UserSig> response) {
                                        UserSig.DataBean data1 = response.c.getData();
                                        // position is the bind-time position captured by this
                                        // listener, used as an index into the same lives list that
                                        // join reads.
                                        join(position, data1.getUserSig());

                                    }
                                });
                            }
                        });
                        addView(livesBean.getBnContent(),livesBean.getBnTitle());
                    }



                }
            });

        }

        @NonNull
        @Override
        public rvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_interacrt, parent, false);
            return new rvHolder(view);
        }

        class rvHolder extends RecyclerView.ViewHolder {
            TextView tv_item;
            TextView tvTime;
            LinearLayout ll_item;

            public rvHolder(View view) {
                super(view);
                tv_item = view.findViewById(R.id.tv_item);
                tvTime = view.findViewById(R.id.tv_time);
                ll_item = view.findViewById(R.id.ll_item);
            }
        }
    }

    /**
     * Set by onBackPressed and cleared by onResume, so onPause can tell a back exit from other
     * pauses.
     */
    private boolean backPressed;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPressed = true;
        playerView.getPlayController().setTranslationY(0);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_live_home_page);
        // Only onSuccess is overridden on this request, and it is what dismisses the loading
        // indicator.
        showLoading();
        i_2 request = Api.Get("shortBlog/interact");

        // The request is scoped to the current year and month, in yyyy-MM form.
        String yearMonth = TimeUtils.getNewDate("yyyy-MM");
        request.a("interactDate",yearMonth);
        request.a(new f_2<Interact>() {
            @Override
            public void onSuccess(a<Interact> response) {
                dismissLoading();
                Interact interact = response.c;
                data = interact.getData();
                // initView is skipped when there is no data, so the views and click handlers it
                // sets up stay unset.
                if (data!=null){
                    initView();
                }else {
                    Toast.makeText(TeacherLiveHomePageActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // data is null if the request has not returned or had no data. The catch absorbs that case
        // so destroy still completes. The first key matches the one bound in initView; the second
        // adds a "bottom" suffix.
        try {
            PageListPlayManager.release(data.getUIdx()+"");
            PageListPlayManager.release(data.getUIdx()+"bottom");
        }catch (Exception e){

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is made inactive on ordinary pauses only. After a back press it is left as it
        // is.
        if (!backPressed) {
            playerView.inActive();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        backPressed = false;
    }
}
