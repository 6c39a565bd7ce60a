/*
 * Shows a two-column grid of featured videos, one per video type, above a fragment that lists
 * recorded lessons. onCreate inflates the layout and starts the featured-video request, then init
 * adds a RecordedLessonFragment of type 0 and gives the grid its layout manager. The request's
 * onSuccess reduces the response to four fixed slots and installs the adapter. Tapping a slot
 * reports the play, marks the item played and opens VideoDetailsActivity; if that slot had no
 * video, it shows a toast instead.
 */
package com.dorvovan.tiantian.ui.recorded;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alveto.bean.TopVideo;
import com.alveto.net.Api;
import com.alveto.net.ApiInterface;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.video.VideoDetailsActivity;
import com.nortevik.TianTian.R;

import java.util.List;

import k.a.b.a;
import k.a.b.f_2;

public class RecordedLessonActivity extends BaseActivity {
    /**
     * Assigned in init; it gets its adapter only when the featured-video request succeeds.
     */
    private RecyclerView rv;

    private void init() {
        // Type 0 makes the fragment skip the recommended-video header and request videos without a
        // videoType filter.
        RecordedLessonFragment fragment = RecordedLessonFragment.newInstance(0);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        rv = this.findViewById(R.id.rv);

        // Two columns, so the four slots filled in onSuccess form a 2x2 grid.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rv.setLayoutManager(manager);
    }

    private void loadingTopData() {
        Api.Get("shortBlog/topVideo").a(new f_2<TopVideo>() {
            @Override
            public void onSuccess(a<TopVideo> result) {
                List<TopVideo.DataBean.ListBean> list = result.c.getData().getList();
                // One slot per video type; a type that is absent from the response leaves its slot
                // null.
                TopVideo.DataBean.ListBean topNet = null;
                TopVideo.DataBean.ListBean topLive = null;
                TopVideo.DataBean.ListBean topReview = null;
                TopVideo.DataBean.ListBean topRecord = null;
                // If a type appears more than once, the last item seen wins. Any type other than
                // RECORD, REVIEW or NET, including a null type, lands in the live slot.
                for (TopVideo.DataBean.ListBean listBean : list) {
                    String videoType = listBean.getSbVideoType();
                    if ("RECORD".equals(videoType)) {
                        topRecord = listBean;
                    } else if ("REVIEW".equals(videoType)) {
                        topReview = listBean;
                    } else if ("NET".equals(videoType)) {
                        topNet = listBean;
                    } else {
                        topLive = listBean;
                    }
                }
                // The response's own list is cleared and refilled in the fixed order record,
                // review, net, live, null slots included. The grid therefore always has exactly
                // four cells, and each position always stands for the same type.
                list.clear();
                list.add(topRecord);
                list.add(topReview);
                list.add(topNet);
                list.add(topLive);
                rv.setAdapter(new rvAdapter(RecordedLessonActivity.this, list));
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorded_lesson);
        loadingTopData();
        init();
    }

    /**
     * Binds the four fixed slots. A null slot gets no cover, but it still gets its type icon and a
     * click handler that shows a toast.
     */
    private class rvAdapter extends RecyclerView.Adapter<rvAdapter.rvHolder> {
        List<TopVideo.DataBean.ListBean> list;
        Context context;
        private ImageLoaderMgr instance;

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull rvHolder holder, int position) {
            TopVideo.DataBean.ListBean first = list.get(position);
            if (first != null) {
                // Uses the cover image when it is non-empty; otherwise it passes the attachment
                // URL to loadCover.
                if (first.getSbCoverImg() != null && !first.getSbCoverImg().isEmpty()) {
                    instance.DisplayImage(first.getSbCoverImg(), holder.imageView);
                } else {
                    instance.loadCover(first.getSbAttachmentUrl(), holder.imageView, 50);
                }
            }
            // The click reports the play through setVideoPlayFlag and sets hasPlay to 1 on the
            // local item. notifyDataSetChanged rebinds all four cells before the details screen
            // opens with the item's fields.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (first != null) {
                        ApiInterface.setVideoPlayFlag(first.getSbIdx());
                        first.setHasPlay(1);
                        notifyDataSetChanged();
                        VideoDetailsActivity.startVideoActivity(RecordedLessonActivity.this, first.getSbIdx(), first.getSbAttachmentUrl(), first.getSbCoverImg(), first.getSbContent(), first.getSbVideoType(), first.getSbPlayCount(), first.getSbCommentCount(), first.getSbDtRegist(), first.getIsLike(), first.getIsCollect());
                    } else {
                        Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // The icon depends only on position, which matches the order set in onSuccess. For
            // example, position 0 (record) gets topvideo2 and position 2 (net) gets topvideo1.
            if (position == 1) {
                holder.video_ico.setImageDrawable(RecordedLessonActivity.this.getDrawable(R.drawable.topvideo3));
            } else if (position == 2) {
                holder.video_ico.setImageDrawable(RecordedLessonActivity.this.getDrawable(R.drawable.topvideo1));
            } else if (position == 3) {
                holder.video_ico.setImageDrawable(RecordedLessonActivity.this.getDrawable(R.drawable.topvideo4));
            } else if (position == 0) {
                holder.video_ico.setImageDrawable(RecordedLessonActivity.this.getDrawable(R.drawable.topvideo2));
            }
        }

        @NonNull
        @Override
        public rvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_top_video, parent, false);
            return new rvHolder(v);
        }

        public rvAdapter(Context context, List<TopVideo.DataBean.ListBean> list) {
            this.list = list;
            this.context = context;
            // The image loader is obtained with the application context rather than the activity
            // passed in.
            this.instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        }

        /**
         * Views of one grid cell, looked up once when the cell is created.
         */
        class rvHolder extends RecyclerView.ViewHolder {
            ImageView imageView, iv_dot, video_ico;

            public rvHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.iv);
                iv_dot = itemView.findViewById(R.id.iv_dot);
                video_ico = itemView.findViewById(R.id.video_ico);
            }

        }
    }
}
