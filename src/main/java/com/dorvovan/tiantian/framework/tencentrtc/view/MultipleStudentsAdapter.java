/*
 * Binds each user ID in the list to a video cell. Any ID that is not selfId gets that remote
 * user's stream. The own ID gets the local camera preview, and local audio starts with it. Each
 * stream is stopped before it is started, so a recycled holder is rebound to its new item.
 */
package com.dorvovan.tiantian.framework.tencentrtc.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.nortevik.TianTian.R;

import java.util.List;

public class MultipleStudentsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private TRTCCloud mTRTCCloud;
    private String selfId;


    public MultipleStudentsAdapter(List<String> data , String selfId, TRTCCloud trtcCloud)
    {
        super(R.layout.item_user_online, data);
        this.selfId = selfId;
        mTRTCCloud = trtcCloud;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TXCloudVideoView mView = helper.getView(R.id.tx_item);
        // selfId must be non-null, or this throws.
        if (!selfId.equals(item)) {
            mTRTCCloud.stopRemoteView(item);
            mTRTCCloud.startRemoteView(item, mView);
        } else {
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.setLocalViewFillMode(0);
            mTRTCCloud.startLocalPreview(true, mView);
            mTRTCCloud.startLocalAudio(3);
                mTRTCCloud.muteLocalVideo(false);
        }
    }
}
