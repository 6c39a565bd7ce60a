/*
 * Lists the scoring teachers of a score result; each row shows the teacher's signature image,
 * name, and a two-line profile made of the match title and the title.
 */
package com.dorvovan.tiantian.ui.forest.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocols.QueryScoreBean;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.nortevik.TianTian.R;

import java.util.List;

/**
 * 成绩查询: 评分老师的签名, 姓名和头衔
 */
public class MarkNameImgsAdapter extends BaseQuickAdapter<QueryScoreBean.DataDTO.ListDTO.markFileNameUrls, BaseViewHolder> {

    private ImageLoaderMgr instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());

    public MarkNameImgsAdapter(List<QueryScoreBean.DataDTO.ListDTO.markFileNameUrls> data) {
        // The list given here becomes the adapter's initial data, shown without a separate set
        // call.
        super(R.layout.item_mark_name_imgs, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QueryScoreBean.DataDTO.ListDTO.markFileNameUrls item) {
        instance.DisplayImage(item.gettSign(), (ImageView) helper.getView(R.id.signature));
        helper.setText(R.id.name, item.getuName());
        // Missing titles become empty strings so the text never reads "null"; when both are
        // missing, the profile is just a line break.
        String profile = (item.gettMatchTitle() == null ? "" : item.gettMatchTitle())
                + "\n" + (item.gettTitle() == null ? "" : item.gettTitle());
        helper.setText(R.id.teacherProfile, profile);
    }
}
