/*
 * Displays a ranked list of users that the caller passes in through the intent extra "data", using
 * a vertical RecyclerView inside a refresh layout. The refresh and load-more gestures only end
 * their animations and never change the list, so the order shown is exactly the order received.
 * rvAdapter binds each entry's count, name and round avatar. It marks the first three positions
 * with medal images and the rest with a numeric rank. Tapping a row opens BlogUserDetailsActivity
 * for that user's idx.
 */
package com.dorvovan.tiantian.ui.forest;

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

import com.alveto.bean.RankingList;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.nortevik.TianTian.R;

import java.util.ArrayList;
import java.util.List;

public class RankingListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private RefreshLayout mRefreshLayout;
    List<RankingList.DataBean.ListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);

        init();
    }

    private void init() {
        // Unchecked cast of the serialized extra; it is null when the extra is missing.
        list = (List<RankingList.DataBean.ListBean>) getIntent().getSerializableExtra("data");

        View view = findViewById(R.id.ranking_list);

        // Looked up inside the ranking_list view rather than the whole window.
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Ends the refresh animation at once; no data is reloaded.
                mRefreshLayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mRefreshLayout.finishLoadMore();
            }
        });

        mRecyclerView = view.findViewById(R.id.rv);
        linearLayoutManager = new LinearLayoutManager(RankingListActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Not reversed, so position 0, the first list entry, is drawn at the top as rank 1.
        linearLayoutManager.setReverseLayout(false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // A missing extra becomes an empty list, so getItemCount returns 0 instead of failing.
        if(list==null)
            list=new ArrayList<>();

        mRecyclerView.setAdapter(new rvAdapter(list));

    }

    /**
     * Binds ranking entries by position; the list it is given defines the order.
     */
    private class rvAdapter extends RecyclerView.Adapter<rvAdapter.ViewHolder> {
        private List<RankingList.DataBean.ListBean> list;
        /**
         * Image loader fetched once and reused for every row.
         */
        private ImageLoaderMgr instance;

        rvAdapter(List<RankingList.DataBean.ListBean> list) {
            this.list= list;
            instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_count,tv_name,tv_rank;
            ImageView iv_user,iv_rank;
            LinearLayout ll;

            /**
             * Caches the row's child views so binding does not look them up again.
             */
            public ViewHolder(View convertView_Holder) {
                super(convertView_Holder);

                tv_count = convertView_Holder.findViewById(R.id.tv_count);
                tv_name = convertView_Holder.findViewById(R.id.tv_name);
                iv_user = convertView_Holder.findViewById(R.id.iv_user);
                tv_rank = convertView_Holder.findViewById(R.id.tv_rank);
                iv_rank = convertView_Holder.findViewById(R.id.iv_rank);
                ll = convertView_Holder.findViewById(R.id.ll);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // Final so the click listener below captures this row's entry.
            final RankingList.DataBean.ListBean listBean = list.get(position);
            // Concatenating with an empty string turns the count into text.
            holder.tv_count.setText(listBean.getReservationCount()+"");
            holder.tv_name.setText(listBean.getUName());
            instance.DisplayImageRound(listBean.getUsProfileImgUrl().getThumb(),holder.iv_user,R.drawable.am_logo_n);
            // Rows are recycled, so both rank views are reset on every bind. Without this, a row
            // that showed the text "5" could keep it visible when reused for position 0.
            holder.tv_rank.setVisibility(View.GONE); holder.iv_rank.setVisibility(View.VISIBLE);

            // Positions 0, 1 and 2 get the three medal drawables; for example, position 2 shows
            // ranking_item_three.
            if(position==0){
                holder.iv_rank.setImageResource(R.drawable.ranking_item_one);
            }else if(position==1){
                holder.iv_rank.setImageResource(R.drawable.ranking_item_two);
            }else if(position==2){
                holder.iv_rank.setImageResource(R.drawable.ranking_item_three);
            }else {
                holder.tv_rank.setVisibility(View.VISIBLE); holder.iv_rank.setVisibility(View.GONE);
                // Evaluated left to right, so the addition happens before the text join: position
                // 3 gives "4", not "31".
                holder.tv_rank.setText(position+1+"");
            }
            // Set on every bind so a recycled row opens the user it currently shows.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BlogUserDetailsActivity.startVideoActivity(RankingListActivity.this,listBean.getUIdx());
                }
            });


        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Not attached to parent here; RecyclerView adds the row itself.
            View convertView_Holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking_item, parent, false);
            ViewHolder holder = new ViewHolder(convertView_Holder);
            return holder;
        }


    }
}
