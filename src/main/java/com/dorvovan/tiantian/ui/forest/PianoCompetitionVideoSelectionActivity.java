/*
 * Fetches the contest review list from "dorvovanActivity/review" and shows it as a vertical list,
 * where tapping an entry opens VideoClassActivity with that entry's opus URL. onCreate sets up the
 * layout, the empty-view text and the back button, then starts the request. init builds the list
 * only when the response carries non-null data, so until then the empty view stays on screen.
 */
package com.dorvovan.tiantian.ui.forest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alveto.bean.PianoReviewBean;
import com.alveto.net.Api;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.forest.adapter.CompetitionVideoAdapter;
import com.dorvovan.tiantian.ui.myreservation.activities.VideoClassActivity;
import com.nortevik.TianTian.R;

import java.util.List;

import k.a.b.a;
import k.a.b.f_2;

public class PianoCompetitionVideoSelectionActivity extends BaseActivity {

    /**
     * Hides the empty view only for a non-null, non-empty list; a null or empty list still gets an
     * adapter attached, but the "coming soon" message stays visible.
     */
    private void init(List<PianoReviewBean.DataDTO.ListDTO> list) {
        RecyclerView recyclerView = findViewById(R.id.rv);
        if (list != null && list.size() > 0) findViewById(R.id.piano_empty_view).setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        BaseQuickAdapter<PianoReviewBean.DataDTO.ListDTO, BaseViewHolder> adapter = new CompetitionVideoAdapter();
        ((CompetitionVideoAdapter) adapter).addData(list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(PianoCompetitionVideoSelectionActivity.this, VideoClassActivity.class);
                // The position indexes the adapter's own data, which is exactly the list added in
                // init, so the tapped row and the played URL match.
                intent.putExtra("url",  ((BaseQuickAdapter<PianoReviewBean.DataDTO.ListDTO, BaseViewHolder>)adapter)
                        .getData().get(position).getOpusUrl());
                // This screen sends "vv" as "1", while PianoScoreQueryActivity sends "-1" under
                // the same key.
                intent.putExtra("vv", "1");
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piano_competittion_video_selection);
        ((TextView)findViewById(R.id.piano_empty_view).findViewById(R.id.tvEmpty)).setText("大赛即将开启,敬请期待");
        findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Api.Get("dorvovanActivity/review").a(new f_2<PianoReviewBean>() {
            @Override
            public void onSuccess(a<PianoReviewBean> response) {
                super.onSuccess(response);
                // A response without data skips init, so no adapter is ever attached and the empty
                // message remains.
                if(response.c.getData() != null) init(response.c.getData().getList());
            }
        });
    }
}
