/*
 * Lists short-blog videos page by page in a vertical list, optionally under a header for one
 * recommended video. Either newInstance stores the type, and the long form also stores that
 * video's details. init reads these, builds the header only for type 1, wires the refresh and
 * load-more listeners, and requests the first page. loadingVideosData shares the page and list
 * fields with those listeners: the first response creates the adapter over the returned list, and
 * later responses append to it. The header offers like, collect, download and a comment dialog,
 * and each list row opens VideoDetailsActivity.
 */
package com.dorvovan.tiantian.ui.recorded;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alveto.bean.Videos;
import com.alveto.net.Api;
import com.alveto.net.ApiInterface;
import com.alveto.utils.FileUtils;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.utils.TimeUtils;
import com.dorvovan.tiantian.ui.forest.CommentDialog;
import com.dorvovan.tiantian.ui.video.VideoDetailsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.nortevik.TianTian.R;

import java.io.IOException;
import java.util.List;

import k.a.b.a;
import k.a.b.b;
import k.a.b.f_2;
import k.a.b.i_2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RecordedLessonFragment extends Fragment {

    private RecyclerView mRecyclerView;
    /**
     * The next page number to request. It starts at 1 and advances only when a response reports
     * success.
     */
    private int page = 1;
    /**
     * Null means no page has loaded yet, so the next response creates a new adapter instead of
     * appending. Once set, it is the same list object the adapter displays.
     */
    private List<Videos.DataBean.ListBean> list;
    private rvAdapter rvAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private ImageView iv_like, iv_Collect;
    /**
     * 1 means show the recommended-video header and filter requests by sbVideoType; any other
     * value does neither.
     */
    private int type;
    /**
     * Only set when type is 1, and only read on that path in loadingVideosData.
     */
    private String sbVideoType;
    private LinearLayout tv_like, tv_Collect;
    private String url;
    private CommentDialog commentDialog;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forest_item, container, false);
        init(rootView);
        return rootView;
    }

    private void init(View rootView) {
        // Only the long newInstance stores url, so after the short form it is null.
        url = getArguments().getString("url");
        type = getArguments().getInt("type", 0);
        if (type == 1) {/**推荐视频页面头布局数据加载*/
            // Missing int arguments default to 0. This happens when the short newInstance is
            // called with type 1.
            int sbPlayCount = getArguments().getInt("sbPlayCount", 0);
            int sbIdx = getArguments().getInt("sbIdx", 0);
            int isLike = getArguments().getInt("isLike", 0);
            int isCollect = getArguments().getInt("isCollect", 0);
            String sbContent = getArguments().getString("sbContent");
            sbVideoType = getArguments().getString("sbVideoType");
            String sbCommentCount = getArguments().getString("sbCommentCount");
            String sbDtRegist = getArguments().getString("sbDtRegist");
            FrameLayout fl_head = rootView.findViewById(R.id.fl_head);
            View head = LayoutInflater.from(getContext()).inflate(R.layout.video_recommend_head, null, false);
            // The label is hidden only for NET videos and shown for every other type, including
            // null.
            head.findViewById(R.id.lable).setVisibility("NET".equals(sbVideoType) ? View.GONE : View.VISIBLE);
            ((TextView) head.findViewById(R.id.tv_video_name)).setText(sbContent);
            ((TextView) head.findViewById(R.id.tv1)).setText(sbPlayCount + "");
            ((TextView) head.findViewById(R.id.tv2)).setText(sbCommentCount);
            ((TextView) head.findViewById(R.id.tv3)).setText(TimeUtils.newDate());

            tv_like = head.findViewById(R.id.tv_like);
            tv_Collect = head.findViewById(R.id.tv_Collect);
            iv_like = head.findViewById(R.id.iv_like);
            iv_Collect = head.findViewById(R.id.iv_Collect);

            // Icons reflect the like and collect flags as passed in at creation. Only the value 1
            // shows the lit icon.
            iv_like.setImageDrawable(getContext().getDrawable(isLike == 1 ? R.drawable.like_light : R.drawable.like));
            iv_Collect.setImageDrawable(getContext().getDrawable(isCollect == 1 ? R.drawable.favorite_light : R.drawable.favorite));

            tv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the like and lights the icon at once, without waiting for a reply.
                    // Each tap sends again, and nothing switches the icon back.
                    ApiInterface.setBlogLike(-1, "blog", sbIdx + "", null, new f_2<>());
                    iv_like.setImageDrawable(getContext().getDrawable(R.drawable.like_light));
                }
            });

            tv_Collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same pattern as like: the collect request is sent and the icon is lit right
                    // away.
                    ApiInterface.setBlogCollect("blog", sbIdx + "", null, new f_2<>());
                    iv_Collect.setImageDrawable(getContext().getDrawable(R.drawable.favorite_light));
                }
            });

            // A view holds one click listener, so the download listener set further down replaces
            // this empty one.
            head.findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            head.findViewById(R.id.tv_forward).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCommentDialog();
                }
            });

            // The progress text view is handed to FileUtils.saveFile along with the response body.
            TextView tv = head.findViewById(R.id.progress);
            head.findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(), "请稍后,正在下载中...", Toast.LENGTH_SHORT).show();
                    // The file is saved under the video's title, sbContent. Network failures are
                    // only logged.
                    b.a(url).a(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            Log.e("download", "_error" + e.toString());
                        }

                        @SuppressLint("RestrictedApi")
                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) {
                            // The completion toast appears only when saveFile returns true.
                            if (FileUtils.saveFile(response.body(), sbContent, tv))
                                ArchTaskExecutor.getMainThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(BaseApplication.getContext(), "下载完成", Toast.LENGTH_SHORT).show();

                                    }
                                });
                        }
                    });

                }
            });


            // The header goes into fl_head above the list; for types other than 1, fl_head stays
            // empty.
            fl_head.addView(head);
        }

        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Clearing list and resetting page to 1 makes the next response replace the list instead
        // of extending it.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                list = null;
                page = 1;
                loadingVideosData();
            }
        });
        // Pull-to-refresh is disabled, so the gesture does not start the listener above.
        mRefreshLayout.setEnableRefresh(false);
        // Each load-more requests the current page. Because page only advances on success, a
        // failed page is asked for again on the next load-more.
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadingVideosData();
            }
        });
        mRecyclerView = rootView.findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // First request, for page 1.
        loadingVideosData();

    }

    private void loadingVideosData() {
        // The page number goes into the path; for example, page 3 requests shortBlog/videos/3.
        i_2 request = Api.Get("shortBlog/videos/" + page);
        if (type == 1) {
            // ACADEMY requests also send the amCode saved in the MyProfile preferences. Every type
            // 1 request sends its videoType.
            if ("ACADEMY".equals(sbVideoType)) {
                PreferenceMgr instance = PreferenceMgr.getInstance(BaseApplication.getContext(),
                        PreferenceMgr.PrefName.MyProfile);
                String amCode = instance.getString("amCode");
                request.a("amCode", amCode);
            }
            request.a("videoType", sbVideoType);
        }
        request.a(new f_2<Videos>() {
            @Override
            public void onSuccess(a<Videos> result) {
                // The page advances only on success, but the returned data is still read below
                // either way.
                if (result.c.isSuccess()) {
                    page++;
                }
                // Stops the load-more indicator after every successful response, whether or not it
                // added rows.
                mRefreshLayout.finishLoadMore();
                if (list == null) {
                    // The response's list becomes both the field and the adapter's backing list,
                    // so later addAll calls on the field change what the adapter shows.
                    list = result.c.getData().getList();
                    rvAdapter = new rvAdapter(getContext(), list);
                    mRecyclerView.setAdapter(rvAdapter);
                } else {
                    list.addAll(result.c.getData().getList());
                    rvAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Stores only the type, so the header arguments and url stay absent and init falls back to
     * defaults.
     */
    public static RecordedLessonFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        RecordedLessonFragment fragment = new RecordedLessonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores everything the type 1 header needs; the keys must match the ones init reads.
     */
    public static RecordedLessonFragment newInstance(int type, String sbContent, String sbVideoType, int sbPlayCount,
                                                     String sbCommentCount, String sbDtRegist
            , int isLike, int isCollect, int sbIdx, String url) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("sbPlayCount", sbPlayCount);
        args.putInt("isLike", isLike);
        args.putInt("isCollect", isCollect);
        args.putString("sbContent", sbContent);
        args.putString("sbVideoType", sbVideoType);
        args.putString("sbCommentCount", sbCommentCount);
        args.putString("sbDtRegist", sbDtRegist);
        args.putString("url", url);
        args.putInt("sbIdx", sbIdx);

        RecordedLessonFragment fragment = new RecordedLessonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds one row per video, sharing the list object owned by the fragment.
     */
    private class rvAdapter extends RecyclerView.Adapter<rvAdapter.rvHolder> {
        private List<Videos.DataBean.ListBean> list;
        private Context context;
        private com.dorvovan.tiantian.framework.utils.ImageLoaderMgr instance;

        public rvAdapter(Context context, List<Videos.DataBean.ListBean> list) {
            this.list = list;
            this.context = context;
            this.instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull rvHolder holder, @SuppressLint("RecyclerView") int position) {
            Videos.DataBean.ListBean listBean = list.get(position);
            holder.mb_1.setText(listBean.getSbPlayCount() + "");
            // Collect and like counts are strings, and a null count is shown as 0. The play count
            // is an int that is turned into text.
            holder.mb_2.setText(listBean.getSbCollectCount() == null ? "0" : listBean.getSbCollectCount());
            holder.mb_3.setText(listBean.getSbLikeCount() != null ? listBean.getSbLikeCount() : "0");
            // Only the value 1 shows the lit favorite and like icons.
            holder.iv_2.setImageDrawable(context.getDrawable(listBean.getIsCollect() == 1 ? R.drawable.favorite_light :
                    R.drawable.favorite));
            holder.iv_3.setImageDrawable(context.getDrawable(listBean.getIsLike() == 1 ? R.drawable.like_light :
                    R.drawable.like));
            // Uses the cover image when it is non-empty; otherwise it passes the attachment URL to
            // loadCover, as the activity's grid does.
            if (listBean.getSbCoverImg() != null && !listBean.getSbCoverImg().isEmpty()) {
                instance.DisplayImage(listBean.getSbCoverImg(), holder.iv);
            } else {
                instance.loadCover(listBean.getSbAttachmentUrl(), holder.iv, 50);
            }
            holder.tv_title.setText(listBean.getSbContent());
            // The time shown comes from TimeUtils.newDate(), not from a field of the item.
            holder.tv_time.setText(TimeUtils.newDate());
            // Opens the details screen with the row's fields. Unlike the activity's grid, this
            // does not report a play.
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoDetailsActivity.startVideoActivity(getActivity(), listBean.getSbIdx(), listBean.getSbAttachmentUrl(), listBean.getSbCoverImg(), listBean.getSbContent(), listBean.getSbVideoType(), listBean.getSbPlayCount(), listBean.getSbCommentCount(), listBean.getSbDtRegist(), listBean.getIsLike(), listBean.getIsCollect());
                }
            });

        }

        @NonNull
        @Override
        public rvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_recorded_lesson, parent, false);
            return new rvHolder(v);
        }

        /**
         * Views of one row, looked up once when the row is created.
         */
        class rvHolder extends RecyclerView.ViewHolder {
            TextView tv_title,tv_time;
            RelativeLayout rl;
            ImageView iv;
            TextView mb_1,mb_2,mb_3;
            ImageView iv_2,iv_3;

            public rvHolder(View itemView) {
                super(itemView);
               tv_title=itemView.findViewById(R.id.tv_title);
               tv_time=itemView.findViewById(R.id.tv_time);
               rl=itemView.findViewById(R.id.rl);
               iv=itemView.findViewById(R.id.iv);
               mb_1=itemView.findViewById(R.id.mb_1);
               mb_2=itemView.findViewById(R.id.mb_2);
               mb_3=itemView.findViewById(R.id.mb_3);
                iv_2=itemView.findViewById(R.id.iv_mb_2);
                iv_3=itemView.findViewById(R.id.iv_mb_3);
            }

        }
    }

    /**
     * The dialog is created on the first call and reused afterwards; its button clears the text
     * and dismisses it.
     */
    private void showCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new CommentDialog();
            commentDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentDialog.setEt("");
                    commentDialog.dismiss();
                }
            });
        }
        // Shown through getFragmentManager with a fixed tag each time it opens.
        commentDialog.show(getFragmentManager(), "comment_dialog");
    }
}
