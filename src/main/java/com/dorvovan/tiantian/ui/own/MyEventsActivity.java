/*
 * Lists either the accounts the user follows or the user's fans, chosen by the "type" extra, with
 * 1 meaning follows. onCreate sets the title, then calls shortBlog/myFollow or shortBlog/myFans,
 * and init builds the vertical list only after that response arrives. Each row shows a count, a
 * name, a round avatar and a 1-based position, and tapping a row opens BlogUserDetailsActivity for
 * that user. Pull-to-refresh and load-more only close their indicators; they make no new request.
 */
package com.dorvovan.tiantian.ui.own;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alveto.bean.MyEvents;
import com.alveto.net.Api;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.forest.BlogUserDetailsActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.nortevik.TianTian.R;

import java.util.List;

import k.a.b.a;
import k.a.b.f_2;

public class MyEventsActivity extends BaseActivity {

    /**
     * Defaults to -1 when the extra is absent, which takes the fans branch because only 1 selects
     * follows.
     */
    private int type = -1;//1关注对象，否则我的粉丝

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;

    private int page = 1;//页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_events);

        // Read before the title and endpoint are chosen, since both depend on it.
        type = getIntent().getIntExtra("type", -1);

        ((TopTitleBarView)findViewById(R.id.tb)).setTitle(type == 1 ? "我的关注":"我的粉丝");
        // The same type test picks the endpoint, so title and data always match.
        Api.Get(type == 1 ? "shortBlog/myFollow":"shortBlog/myFans").a(new f_2<MyEvents>() {

            @Override
            public void onSuccess(a<MyEvents> response) {
                List<MyEvents.DataBean.ListBean> items = response.c.getData().getList();
                init(items);
            }
        });
    }

    /**
     * 初始化装载数据
     */
    private void init(List<MyEvents.DataBean.ListBean> items) {

        // The refresh layout and recycler view are looked up inside this container rather than on
        // the activity root.
        View list = findViewById(R.id.list);

        // Handlers are attached only here, after the first response, so before then neither
        // gesture has a listener from this class.
        mRefreshLayout = (RefreshLayout) list.findViewById(R.id.refreshLayout);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh animation straight away; the list keeps its current items.
                mRefreshLayout.finishRefresh();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Ends the load-more animation straight away; no further page is requested.
                mRefreshLayout.finishLoadMore();
            }
        });

        mRecyclerView = list.findViewById(R.id.rv);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        rvAdapter adapter = new rvAdapter(items);
        mRecyclerView.setAdapter(adapter);
    }

    private class rvAdapter extends RecyclerView.Adapter<rvAdapter.ViewHolder> {

        private List<MyEvents.DataBean.ListBean> list;

        private ImageLoaderMgr instance;

        rvAdapter(List<MyEvents.DataBean.ListBean> list) {
            this.list = list;
            // The image loader is fetched once per adapter with the application context and reused
            // for every row.
            instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @NonNull
        @Override
        public rvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking_item, parent, false);
            return new rvAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull rvAdapter.ViewHolder holder, int position) {

            MyEvents.DataBean.ListBean item = list.get(position);
            // Follows (type 1) show mflCount; any other type shows mfnCount.
            holder.tv_count.setText(String.valueOf(type == 1 ? item.getMflCount():item.getMfnCount()));
            holder.tv_name.setText(item.getUName());
            // Loads the original-size avatar into a round image, with am_logo_n as the
            // placeholder.
            instance.DisplayImageRound(item.getUsProfileImgUrl().getOriginal(), holder.iv_user, R.drawable.am_logo_n);
            // Positions are 0-based, so the first row shows "1".
            holder.tv_rank.setText("" + (position + 1));
            // item_ranking_item has a rank icon, which is hidden here so only the number shows.
            holder.iv_rank.setVisibility(View.GONE);

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the profile of the row's user, identified by uIdx.
                    BlogUserDetailsActivity.startVideoActivity(MyEventsActivity.this, item.getUIdx());
                }
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_count;
            TextView tv_name;
            ImageView iv_user;
            TextView tv_rank;
            ImageView iv_rank;
            LinearLayout ll;

            public ViewHolder(View v) {
                super(v);
                tv_count = v.findViewById(R.id.tv_count);
                tv_name = v.findViewById(R.id.tv_name);
                iv_user = v.findViewById(R.id.iv_user);
                tv_rank = v.findViewById(R.id.tv_rank);
                iv_rank = v.findViewById(R.id.iv_rank);
                ll = v.findViewById(R.id.ll);
            }
        }
    }
}
