/*
 * Binds each news entry to an item_highlights row: a cover image with rounded corners, the title,
 * the registration date shown as a local date, and a play icon only for entries whose type is
 * VIDEO.
 */
package com.dorvovan.tiantian.ui.forest.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alveto.bean.NewsListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.nortevik.TianTian.R;

/**
 * 钢琴大赛 精彩集锦 (新闻/视频) 列表
 */
public class HighlightsAdapter extends BaseQuickAdapter<NewsListBean.DataDTO.ListDTO, BaseViewHolder> {

    private ImageLoaderMgr instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());

    public HighlightsAdapter() {
        super(R.layout.item_highlights);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NewsListBean.DataDTO.ListDTO item) {
        instance.DisplayImage(item.getSnCoverUrl(), (ImageView) helper.getView(R.id.iv_cover), 0, 20);
        helper.setText(R.id.tv_title, item.getSnTitle());

        String date = item.getSnDtRegist();
        if (date != null) {
            date = DeviceMgr.utcToLocal(date);
            // After conversion to local time only the first 10 characters are kept, dropping any
            // time of day that follows them.
            if (date.length() > 10) date = date.substring(0, 10);
        }
        // A null date sets empty text, so a recycled row does not keep the previous entry's date.
        helper.setText(R.id.tv_date, date == null ? "" : date);

        // 视频显示播放图标
        helper.setGone(R.id.iv_play, !"VIDEO".equals(item.getSnType()));
    }
}
