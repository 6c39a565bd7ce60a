/*
 * Binds each review list entry to an item_competition_video row: the cover loaded from the work's
 * address, the player and work names, and the total score behind its label prefix.
 */
package com.dorvovan.tiantian.ui.forest.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alveto.bean.PianoReviewBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.nortevik.TianTian.R;

/**
 * 大赛视频 列表: 选手, 作品, 视频封面, 总分
 */
public class CompetitionVideoAdapter extends BaseQuickAdapter<PianoReviewBean.DataDTO.ListDTO, BaseViewHolder> {

    /**
     * One loader shared by every row this adapter binds.
     */
    private ImageLoaderMgr instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());

    public CompetitionVideoAdapter() {
        super(R.layout.item_competition_video);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PianoReviewBean.DataDTO.ListDTO item) {
        instance.loadCover(item.getOpusUrl(), (ImageView) helper.getView(R.id.iv_cover));

        helper.setText(R.id.tv_name, item.getuName());
        helper.setText(R.id.tv_opus_name, item.getOpusName());

        // Rows are recycled, so both branches set visibility: a null total hides the score view,
        // and otherwise the view is filled and shown again.
        if (item.getScoreTotal() != null) {
            helper.setText(R.id.tv_score, getContext().getString(R.string.piano_video_score) + item.getScoreTotal());
            helper.setGone(R.id.tv_score, false);
        } else {
            helper.setGone(R.id.tv_score, true);
        }
    }
}
