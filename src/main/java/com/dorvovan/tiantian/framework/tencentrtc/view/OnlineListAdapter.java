/*
 * Lists students with an online marker, a round avatar and a name.
 */
package com.dorvovan.tiantian.framework.tencentrtc.view;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocols.GetFindClassRes;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.nortevik.TianTian.R;

import java.util.List;

public class OnlineListAdapter extends BaseQuickAdapter<GetFindClassRes.StudentList, BaseViewHolder> {
    private ImageLoaderMgr imgUtils = ImageLoaderMgr.getInstance(BaseApplication.getContext());
    private String selfId;

    public OnlineListAdapter(List<GetFindClassRes.StudentList> data, String selfId)
    {
        super(R.layout.item_online_user, data);
        this.selfId = selfId;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetFindClassRes.StudentList item) {
        // A null online flag counts as offline.
        if (Boolean.TRUE.equals(item.getIsOnline()))
            helper.getView(R.id.ivConnect).setBackground(getContext().getDrawable(R.drawable.oval_call_lesson));
        else
            helper.getView(R.id.ivConnect).setBackground(null);

        // Needs a non-null profile image object on every item.
        imgUtils.DisplayImageRound(item.getUsProfileImgUrl().getOriginal(), (ImageView)helper.getView(R.id.ivUser));
        helper.setText(R.id.tvUser, item.getUName());
    }
}
