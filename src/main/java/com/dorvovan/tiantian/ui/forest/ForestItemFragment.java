/*
 * Shows a vertically scrolling, paged feed of short posts, and the "fUIdx" argument picks its
 * source: "-1" and "-2" fetch numbered pages, and any other value posts a timeline request that
 * uses the last shown item's registration time as its cursor. Pull-to-refresh clears the shared
 * list so the next response rebuilds the adapter, while load-more appends to that same list and
 * redraws it. The inner adapter binds each post's author, attachment, follow button, inline
 * comments and collect/like counters, and sends taps to detail, preview, video, profile and
 * comment screens. Tapping a reservation attachment starts a background work, and its result comes
 * back through a listener registered with WorkerHttp; one video opens the player and several open
 * a list popup. One MediaPlayer owned by the fragment plays reply voice clips, and a non-default
 * observerId set through updata turns the follow buttons into subscribe requests.
 */
package com.dorvovan.tiantian.ui.forest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.alveto.bean.ForestRecommend;
import com.alveto.net.Api;
import com.alveto.net.ApiInterface;
import com.alveto.utils.StringConvert;
import com.alveto.utils.TimeUtils;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocols.GetVideoItemRes;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.student.WorkGetStudentVideo;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.myreservation.activities.VideoClassActivity;
import com.dorvovan.tiantian.ui.myreservation.popup.VideoListPop;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.nortevik.TianTian.R;

import java.util.ArrayList;
import java.util.List;

import k.a.b.a;
import k.a.b.f_2;
import k.a.b.i_2;

import org.json.JSONObject;

/**
 * Fragment that holds the paging state (list, page, cursor source) and the playback and
 * reservation state shared by the adapter's click handlers.
 */
public class ForestItemFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Null until the first successful response; showCommentDialog and onActivityResult call
     * notifyDataSetChanged on it, so they rely on at least one load having succeeded.
     */
    private rvAdapter rvAdapter;
    private RefreshLayout mRefreshLayout;
    /**
     * Null means the next successful response replaces the feed and builds a new adapter; non-null
     * means the response is appended. The adapter holds this same list object.
     */
    List<ForestRecommend.DataBean.ListBean> list;
    /**
     * Read from the fragment arguments in init; updata does not change it, so pull-to-refresh
     * keeps using the original value.
     */
    private String fUIdx;
    /**
     * One-based page number, used only by the "-1" and "-2" sources; the timeline source pages by
     * cursor instead.
     */
    private int page = 1;
    /**
     * -1 means no observer is set; updata replaces it, which changes both the timeline request
     * parameter and the follow button's behaviour.
     */
    private int observerId = -1;

    /**
     * Must run before the first loading call, because loading and its callbacks use fUIdx,
     * mRefreshLayout and mRecyclerView; getArguments is expected to hold the bundle set by
     * newInstance.
     */
    private void init(View view) {
        fUIdx = getArguments().getString("fUIdx");
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing the list makes onSuccess take its replace branch, which finishes the
                // refresh indicator and rebuilds the adapter.
                list = null;
                // Only the numbered sources need a page reset; for the timeline the empty cursor
                // passed next already means "from the start".
                if (("-1".equals(fUIdx)) || "-2".equals(fUIdx)) {
                    page = 1;
                }
                loading("", fUIdx);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and onError decrements it again so a
                // failed load-more asks for the same page next time.
                if (("-1".equals(fUIdx) || ("-2".equals(fUIdx)))) {
                    page++;
                }
                // With a null or empty list no request is sent; otherwise the last item's
                // sbDtRegist is passed as the cursor, which only the timeline branch of loading
                // uses.
                if (list != null && list.size() > 0) {
                    loading(list.get(list.size() - 1).getSbDtRegist(), fUIdx);
                }
            }
        });
        mRecyclerView = view.findViewById(R.id.rv);
        // Vertical orientation, not reversed, so the newest loaded items are appended at the
        // bottom.
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    // "-1" lists the user's collected posts, "-2" the favorites, anything else the timeline
    private void loading(String sbDtRegist, String fUIdx) {
        i_2 request;
        if ("-1".equals(fUIdx)) {
            // The page is part of the path; for example page 3 requests "shortBlog/myCollect/3".
            request = Api.Get("shortBlog/myCollect/" + page);
        } else if ("-2".equals(fUIdx)) {
            request = Api.Get("shortBlog/myFavorite/" + page);
        } else {
            // The timeline request carries the cursor under "timeLine"; an empty string is passed
            // on the first load and on refresh.
            request = Api.Post("shortBlog/index");
            request.a("timeLine", sbDtRegist);
            // Once updata has set an observer, its id is sent as an Integer in place of the fUIdx
            // string passed in.
            if (observerId != -1) {
                request.a("fUIdx", Integer.valueOf(observerId));
            } else {
                request.a("fUIdx", fUIdx);
            }
        }

        // Both callbacks use the same list-null test to decide whether this request was a refresh
        // or a load-more.
        request.a(new f_2<ForestRecommend>() {
            @Override
            public void onSuccess(a<ForestRecommend> response) {
                if (response.c.isSuccess()) {
                    // The first page or a refresh: the refresh indicator is finished and a new
                    // adapter is installed over the response list.
                    if (list == null) {
                        mRefreshLayout.finishRefresh();
                        list = response.c.getData().getList();
                        rvAdapter = new rvAdapter(getContext(), list);
                        mRecyclerView.setAdapter(rvAdapter);
                    } else {
                        mRefreshLayout.finishLoadMore();
                        // The list grows in place, and updateRv gets the same reference back, so
                        // the adapter's copy and the fragment's copy stay the same object.
                        list.addAll(response.c.getData().getList());
                        rvAdapter.updateRv(list);
                    }
                }
            }

            @Override
            public void onError(a<ForestRecommend> response) {
                // On a failed refresh the list stays null, so the next successful response still
                // goes through the replace branch.
                if (list == null) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                    // Undoes the increment made in onLoadMore for the numbered sources; timeline
                    // loads keep no page count.
                    if ("-1".equals(fUIdx) || "-2".equals(fUIdx)) {
                        page--;
                    }
                }
            }
        });
    }

    /**
     * The source id is stored in the argument bundle so that init can read it back through
     * getArguments.
     */
    public static ForestItemFragment newInstance(String fUIdx) {
        Bundle args = new Bundle();
        args.putString("fUIdx", fUIdx);
        ForestItemFragment fragment = new ForestItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adapter that binds one post per row and wires every tap in the row to fragment-level methods
     * and fields.
     */
    private class rvAdapter extends RecyclerView.Adapter<rvAdapter.rvHolder> {
        Context context;
        /**
         * At construction this is the fragment's list object; updateRv can replace the reference.
         */
        List<ForestRecommend.DataBean.ListBean> list;
        private String url = "https://media.example/video_play_btn.png";

        public rvAdapter(Context context, List<ForestRecommend.DataBean.ListBean> list) {
            this.list = list;
            this.context = context;
            // Sets the fragment's image loader field, which onBindViewHolder and playVoice both
            // use, so the loader exists only once an adapter has been built.
            instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        }

        /**
         * Caches the row's views: the author header views are looked up inside ll_head, the
         * counters inside ll_mb, and the reservation panel container is fl.
         */
        class rvHolder extends RecyclerView.ViewHolder {
            LinearLayout ll;
            ImageView iv_content_img;
            ImageView icon_play;
            LinearLayout ll_user;
            ImageView iv_user;
            TextView tv_follow;
            TextView mb_collect;
            TextView mb_message;
            TextView mb_like;
            TextView tv_interval;
            TextView tv_name;
            TextView tv_content;
            TextView tv_date;
            LinearLayout ll_message;
            FrameLayout fl;

            public rvHolder(View itemView) {
                super(itemView);
                ll = itemView.findViewById(R.id.ll_item);
                iv_content_img = itemView.findViewById(R.id.iv_content_img);
                icon_play = itemView.findViewById(R.id.icon_play);
                iv_content_img = itemView.findViewById(R.id.iv_content_img);
                tv_date = itemView.findViewById(R.id.tv_date);
                ll_message = itemView.findViewById(R.id.ll_message);

                // The counters are looked up under their container view, so the three ids only
                // need to be unique within ll_mb.
                View ll_mb = itemView.findViewById(R.id.ll_mb);
                mb_collect = ll_mb.findViewById(R.id.mb_collect);
                mb_message = ll_mb.findViewById(R.id.mb_message);
                mb_like = ll_mb.findViewById(R.id.mb_like);

                View ll_head = itemView.findViewById(R.id.ll_head);
                tv_name = ll_head.findViewById(R.id.tv_name);
                iv_user = ll_head.findViewById(R.id.iv_user);
                tv_interval = ll_head.findViewById(R.id.tv_interval);
                tv_follow = ll_head.findViewById(R.id.tv_follow);
                tv_content = ll_head.findViewById(R.id.tv_content);
                ll_user = ll_head.findViewById(R.id.ll_user);
                fl = itemView.findViewById(R.id.fl_rate);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @SuppressLint("ResourceAsColor")
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onBindViewHolder(@NonNull rvHolder holder, int position) {
            // Each click handler below captures this listBean and position at bind time, so it
            // acts on the item that was bound to the row.
            ForestRecommend.DataBean.ListBean listBean = list.get(position);
            instance.DisplayImageRound(listBean.getUsProfileImgUrl().getThumb(), holder.iv_user, R.drawable.avatar1);
            holder.tv_name.setText(listBean.getUName());
            // The registration string is converted to milliseconds for the relative-time text, and
            // the same raw string is also shown unchanged in tv_date.
            long timeMillis = TimeUtils.getTimeMillis(listBean.getSbDtRegist());
            holder.tv_interval.setText(TimeUtils.calculate(timeMillis));
            holder.tv_content.setText(listBean.getSbContent());

            // Reservation posts get a fixed play-button image as the cover and a freshly inflated
            // rating panel. Clearing fl first matters because holders are recycled, and panels
            // from earlier bindings would otherwise pile up.
            if ("RESERVATION".equals(listBean.getSbAttachmentType())) {
                instance.loadCover(url, holder.iv_content_img, 1);
                holder.fl.removeAllViews();
                View fl = LayoutInflater.from(context).inflate(R.layout.fl_rate, null);
                ImageView signature = fl.findViewById(R.id.signature);
                instance.loadCover(listBean.gettSign(), signature);
                TextView message = fl.findViewById(R.id.message);
                TextView class_evaluate = fl.findViewById(R.id.class_evaluate);
                RatingBar rbEvaluate = fl.findViewById(R.id.rbEvaluate);
                message.setText("主课老师评价 : " + listBean.getEvaluationMessage());
                class_evaluate.setText("课堂评价 : " + listBean.getRvComment());
                // A null rate hides the stars; any other value is converted with Float.valueOf, so
                // a rate of 4.5 shows four and a half stars.
                if (listBean.getRvRate() == null) {
                    rbEvaluate.setVisibility(View.GONE);
                } else {
                    rbEvaluate.setVisibility(View.VISIBLE);
                    rbEvaluate.setRating(Float.valueOf(listBean.getRvRate()));
                }
                // The reply block with avatar, name, text and voice button is shown only when
                // rcUname is non-null and non-empty.
                if (listBean.getRcUname() == null || listBean.getRcUname().isEmpty()) {
                    fl.findViewById(R.id.rl).setVisibility(View.GONE);
                } else {
                    fl.findViewById(R.id.rl).setVisibility(View.VISIBLE);
                    ImageView iv_user = fl.findViewById(R.id.user_ico);
                    TextView tv_name = fl.findViewById(R.id.tv_name);
                    ImageView iv_voice = fl.findViewById(R.id.iv_voice);
                    TextView tv_content = fl.findViewById(R.id.tv_content);
                    instance.DisplayImageRound(listBean.getrcProfileImgUrl().getThumb(), iv_user);
                    tv_name.setText(listBean.getRcUname());
                    tv_content.setText(listBean.getRcComment());
                    iv_voice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stores the tapped icon in the fragment field so that playVoice and
                            // the completion listener can swap its image; only one icon is tracked
                            // at a time.
                            ForestItemFragment.this.iv_voice = (ImageView) v;
                            playVoice(listBean.getRcFileUrl());
                        }
                    });
                }
                holder.fl.addView(fl);
            } else {
                // For other posts the panel is cleared. VIDEO posts use sbCoverImg as the cover,
                // and all other types load the attachment URL itself as the image.
                holder.fl.removeAllViews();
                instance.loadCover(("VIDEO".equals(listBean.getSbAttachmentType())) ? listBean.getSbCoverImg() : listBean.getSbAttachmentUrl(), holder.iv_content_img, 1);
            }
            // The play overlay appears only for VIDEO, so reservation rows show the fixed cover
            // image without it.
            holder.icon_play.setVisibility(("VIDEO".equals(listBean.getSbAttachmentType())) ? View.VISIBLE : View.GONE);
            holder.tv_date.setText(listBean.getSbDtRegist());

            // In follow mode (observerId -1) the labels read "followed"/"follow"; with an observer
            // set they read "subscribed"/"subscribe".
            if (listBean.getIsFollow() == 1) {
                holder.tv_follow.setText((observerId == -1) ? "已关注" : "已订阅");
            } else {
                holder.tv_follow.setText((observerId == -1) ? "关 注" : "订 阅");
            }
            // The button is visible only when fUIdx is exactly the empty string; "-1", "-2" and
            // any other id hide it.
            holder.tv_follow.setVisibility("".equals(fUIdx) ? View.VISIBLE : View.GONE);

            holder.tv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Follow mode toggles on the current flag, calling cancelFollow or setFollow
                    // with the author's uIdx as a string.
                    if (observerId == -1) {
                        if (listBean.getIsFollow() == 1) {
                            ApiInterface.cancelFollow(listBean.getUIdx() + "");
                        } else {
                            ApiInterface.setFollow(listBean.getUIdx() + "");
                        }
                    } else {
                        // Observer mode sends a subscribe request carrying observerId as bnIdx and
                        // the device's JPush registration id, with a callback object that
                        // overrides nothing.
                        i_2 request = Api.Post("board/live/subscribe");
                        request.a("bnIdx", Integer.valueOf(observerId));
                        request.a("registrationId", JPushInterface.getRegistrationID(getContext()));
                        request.a(new f_2());
                    }
                    // The flag is flipped locally right after sending, without waiting for a
                    // reply, and every row is redrawn.
                    listBean.setIsFollow(listBean.getIsFollow() == 1 ? 0 : 1);
                    notifyDataSetChanged();
                }
            });

            // Recycled holders keep the comment views from their last binding, so they are removed
            // before this item's comments are added.
            holder.ll_message.removeAllViews();
            if (listBean.getComments() != null) {
                for (ForestRecommend.DataBean.ListBean.CommentsBean comment : listBean.getComments()) {
                    View tv_emoj = LayoutInflater.from(getContext()).inflate(R.layout.item_emoji_text, null, false);
                    TextView tv_content = tv_emoj.findViewById(R.id.tv_content);
                    ImageView iv_emoj = tv_emoj.findViewById(R.id.iv_emoji);
                    String content = comment.getComment();
                    String name = comment.getUName() + ":";
                    String emoji = comment.getEmojiIndex();
                    // An emoji index counts as present unless it is null, empty or the literal
                    // text "null"; otherwise the plain comment text is shown.
                    if (emoji != null && !emoji.isEmpty() && !"null".equals(emoji)) {
                        // Splitting on ": " gives text plus key when there are two parts. For
                        // example "abc: k1" shows "name:abc" with key k1, and "k1" alone shows
                        // just the name, with k1 as the key.
                        String[] split = emoji.split(": ");
                        if (split.length == 2) {
                            tv_content.setText(name + split[0]);
                            iv_emoj.setVisibility(View.VISIBLE);
                            // Resolves the key through the static HomeActivity.context, which must
                            // hold a HomeActivity for this cast to succeed.
                            emoji = ((HomeActivity) HomeActivity.context).setAutoImageShow(split[1]);
                        } else {
                            tv_content.setText(StringConvert.convertSpannable(name, ""));
                            iv_emoj.setVisibility(View.VISIBLE);
                            emoji = ((HomeActivity) HomeActivity.context).setAutoImageShow(split[0]);
                        }
                        instance.DisplayGif(emoji, iv_emoj);
                    } else {
                        // A plain comment is shown with the author's name and the text joined by
                        // StringConvert.convertSpannable.
                        tv_content.setText(StringConvert.convertSpannable(name, content));
                    }
                    holder.ll_message.addView(tv_emoj);
                }
            }


            holder.mb_collect.setText(listBean.getSbCollectCount() + "");
            // The collect icon and text colour are highlighted only when isCollect is 1; the like
            // counter below follows the same pattern with its own colour.
            holder.mb_collect.setCompoundDrawablesWithIntrinsicBounds(listBean.getIsCollect() == 1 ? context.getDrawable(R.drawable.favorite_light) : context.getDrawable(R.drawable.favorite), null, null, null);
            holder.mb_collect.setTextColor(listBean.getIsCollect() == 1 ? context.getColor(R.color.home_bookingtab_time_sel) : context.getColor(R.color.transparent_50));
            holder.mb_message.setText(listBean.getSbCommentCount() + "");
            holder.mb_like.setText(listBean.getSbLikeCount() + "");
            holder.mb_like.setCompoundDrawablesWithIntrinsicBounds(listBean.getIsLike() == 1 ? context.getDrawable(R.drawable.like_light) : context.getDrawable(R.drawable.like), null, null, null);
            holder.mb_like.setTextColor(listBean.getIsLike() == 1 ? context.getColor(R.color.color_theme) : context.getColor(R.color.transparent_50));

            // Opens the detail screen with request code 1 and the bound position as "pos";
            // onActivityResult uses that position to update the same item.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getContext(), ForestItemDetailsActivity.class);
                    intent.putExtra("listBean", listBean);
                    intent.putExtra("pos", position);
                    startActivityForResult(intent , 1);
                }
            });

            holder.mb_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This handler only ever sets collected; when response.a is true it raises the
                    // count by one locally and redraws, and on any other response nothing changes.
                    ApiInterface.setBlogCollect("blog", listBean.getSbIdx() + "", null, new f_2<JSONObject>() {
                        @Override
                        public void onSuccess(a<JSONObject> response) {
                            if (response.a) {
                                listBean.setIsCollect(1);
                                listBean.setSbCollectCount(listBean.getSbCollectCount()+1);
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            });

            holder.mb_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound position is passed on and used to index the fragment's list when a
                    // comment or emoji is sent.
                    showCommentDialog(position);
                }
            });

            holder.mb_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like works the same way as collect: the flag and count change locally only
                    // when response.a is true.
                    ApiInterface.setBlogLike(position, "blog", listBean.getSbIdx() + "", null, new f_2<JSONObject>() {
                        @Override
                        public void onSuccess(a<JSONObject> response) {
                            if (response.a) {
                                listBean.setIsLike(1);
                                listBean.setSbLikeCount(listBean.getSbLikeCount()+1);
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            });

            holder.iv_content_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // The reservation ids are saved in fragment fields before the work starts,
                    // because the result listener reads them later; a second tap before the result
                    // arrives overwrites them.
                    if ("RESERVATION".equals(listBean.getSbAttachmentType())) {
                        rIdx = listBean.getrIdx();
                        sbmIdx = listBean.getSbmIdx();
                        new WorkGetStudentVideo(listBean.getrIdx()).start();
                    } else {
                        // VIDEO posts open VideoClassActivity and other posts open
                        // PreviewActivity; both get the attachment URL and "vv" set to "1".
                        intent = new Intent(context, "VIDEO".equals(listBean.getSbAttachmentType()) ? VideoClassActivity.class : PreviewActivity.class);
                        intent.putExtra("url", listBean.getSbAttachmentUrl());
                        intent.putExtra("vv", "1");
                        startActivity(intent);
                    }
                }
            });

            holder.ll_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the author header opens that user's detail screen by uIdx.
                    BlogUserDetailsActivity.startVideoActivity(getActivity(), listBean.getUIdx());
                }
            });

        }

        @NonNull
        @Override
        public rvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false, so the row keeps its layout
            // params and the RecyclerView attaches it itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_forest_show, parent, false);
            return new rvHolder(view);
        }

        /**
         * Load-more passes in the same list object, so this call mostly just triggers a full
         * redraw.
         */
        public void updateRv(List<ForestRecommend.DataBean.ListBean> booking) {
            this.list = booking;
            notifyDataSetChanged();
        }
    }

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the fragment; it
     * is handed to WorkerHttp together with the listener.
     */
    private Handler handler = new Handler();
    /**
     * Reacts only to WorkGetStudentVideo works that reach State.Stop with a successful response;
     * all other works and states are ignored.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            if (work instanceof WorkGetStudentVideo) {
                if (state == State.Stop) {
                    WorkGetStudentVideo workGetStudentVideo = (WorkGetStudentVideo) work;
                    if (workGetStudentVideo.getResponse().isSuccess()) {
                        List<GetVideoItemRes.Data> data = workGetStudentVideo.getResponse().getData();
                        // A null or empty video list ends silently, so the tap has no visible
                        // effect.
                        if (data == null || data.isEmpty()) {
                            return;
                        }
                        // A single video opens the player straight away; two or more open
                        // VideoListPop. Both use the rIdx and sbmIdx stored when the cover was
                        // tapped.
                        if (data.size() == 1) {
                            Intent intent = new Intent(getContext(), VideoClassActivity.class);
                            intent.putExtra("url", data.get(0).getMediaUrl());
                            intent.putExtra("ridx", rIdx);
                            intent.putExtra("sbmIdx", sbmIdx);
                            startActivity(intent);
                        } else {
                            new VideoListPop(getContext(), data, rIdx, sbmIdx).show();
                        }
                    }
                }
            }
        }
    };

    private ImageLoaderMgr instance;
    private CommentDialog commentDialog;
    private MediaPlayer player;
    private ImageView iv_voice;
    private String rIdx;
    private String sbmIdx;

    /**
     * Works as a toggle. If a clip is playing, any tap stops it and restores the icon without
     * starting the new URL; otherwise the tracked icon turns animated and the URL is prepared and
     * started.
     */
    private void playVoice(String url) {
        try {
            // MediaPlayer can throw from isPlaying in some states, so failures here are only
            // logged and the method goes on to start playback.
            if (player.isPlaying()) {
                player.stop();
                player.reset();
                iv_voice.setImageDrawable(getActivity().getDrawable(R.drawable.voice_ico));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The animated icon is shown before preparing, so the tap gets feedback while the clip
        // loads asynchronously.
        instance.DisplayGif(R.drawable.voice_ico_gif, iv_voice);
        try {
            player.reset();
            player.setDataSource(url);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation is asynchronous, and playback begins only in onPrepared. Any exception
            // from reset through setup shows a toast and restores the static icon.
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
        } catch (Exception e) {
            Toast.makeText(getContext(), "音频解析错误", Toast.LENGTH_SHORT).show();
            iv_voice.setImageDrawable(getActivity().getDrawable(R.drawable.voice_ico));
            Log.e("playVoice", e.toString());
            e.printStackTrace();
        }
    }


    private void showCommentDialog(int position) {
        // A single dialog is reused across rows and created only on first use.
        if (commentDialog == null) {
            commentDialog = new CommentDialog();
        }
        // listeners are set on every call so they act on the current position
        commentDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when the send button is tapped; the dialog is cleared and
                // dismissed right away, without waiting for the server reply.
                String comment = commentDialog.getComment();
                ApiInterface.sendComment("blog", list.get(position).getSbIdx() + "", null, comment, new f_2<JSONObject>() {
                    @Override
                    public void onSuccess(a<JSONObject> response) {
                        if (response.a) {
                            // On success a local comment with the fixed "my reply" label is
                            // appended, creating the comments list if it is null, so it shows
                            // without a reload.
                            ForestRecommend.DataBean.ListBean.CommentsBean commentsBean = new ForestRecommend.DataBean.ListBean.CommentsBean();
                            commentsBean.setComment(comment);
                            commentsBean.setUName("我的回复: ");
                            if (list.get(position).getComments() == null) {
                                list.get(position).setComments(new ArrayList<>());
                            }
                            list.get(position).getComments().add(commentsBean);
                            rvAdapter.notifyDataSetChanged();
                        }
                    }
                });
                commentDialog.setEt("");
                commentDialog.dismiss();
            }
        });
        commentDialog.setEmojiListener(new CommentDialog.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(String emojiIndex) {
                // Emoji replies follow the same path but store only emojiIndex, which the bind
                // code then resolves into an image through the split rules.
                ApiInterface.sendEmoji("blog", list.get(position).getSbIdx() + "", null, emojiIndex, new f_2<JSONObject>() {
                    @Override
                    public void onSuccess(a<JSONObject> response) {
                        if (response.a) {
                            ForestRecommend.DataBean.ListBean.CommentsBean commentsBean = new ForestRecommend.DataBean.ListBean.CommentsBean();
                            commentsBean.setEmojiIndex(emojiIndex);
                            commentsBean.setUName("我的回复: ");
                            if (list.get(position).getComments() == null) {
                                list.get(position).setComments(new ArrayList<>());
                            }
                            list.get(position).getComments().add(commentsBean);
                            rvAdapter.notifyDataSetChanged();
                        }
                    }
                });
                commentDialog.setEt("");
                commentDialog.dismiss();
            }
        });
        commentDialog.show(getFragmentManager(), "comment_dialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen (request 1) with result code 2 are handled. A valid
        // pos always marks the item as liked, and each count goes up by one only if its flag is
        // true.
        if (resultCode == 2 && requestCode == 1) {
            int pos = data.getIntExtra("pos", -1);
            boolean parentLikeFlag = data.getBooleanExtra("parentLikeFlag", false);
            boolean parentCollectFlag = data.getBooleanExtra("parentCollectFlag", false);
            // A missing "pos" extra defaults to -1, which leaves the list untouched.
            if (pos != -1) {
                ForestRecommend.DataBean.ListBean listBean = list.get(pos);
                listBean.setIsLike(1);
                if (parentLikeFlag) {
                    listBean.setSbLikeCount(listBean.getSbLikeCount() + 1);
                }
                if (parentCollectFlag) {
                    listBean.setSbCollectCount(listBean.getSbCollectCount() + 1);
                }
                rvAdapter.notifyDataSetChanged();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forest_item, container, false);
        // The listener is registered here at view creation, and again in onStart after each onStop
        // has removed it.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);

        init(view);

        // A new player is created for each view. On completion the tracked icon, if any, goes back
        // to its static image.
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (iv_voice == null) return;
                iv_voice.setImageDrawable(getActivity().getDrawable(R.drawable.voice_ico));
            }
        });
        // The first load uses an empty cursor; because list is still null, its response builds the
        // adapter.
        loading("", fUIdx);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // While stopped, work results are not delivered here. The player is stopped and reset but
        // kept, so playVoice can reuse it after the fragment restarts.
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers the listener again so reservation video results reach the fragment once it is
        // visible.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    /**
     * For example, updata(7) sets observerId to 7, clears the list and loads with "7". That goes
     * to the timeline branch, which sends 7 as an Integer with an empty cursor, and the follow
     * buttons then send subscribe requests.
     */
    public void updata(int idx) {
        this.observerId = idx;
        list = null;
        loading("", idx + "");
    }

}
