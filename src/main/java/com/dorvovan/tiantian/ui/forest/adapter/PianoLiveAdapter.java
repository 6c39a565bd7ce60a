/*
 * Binds each banner entry to a live-class row: a cover from the banner image address with a
 * drawable fallback, the title, a start-to-end time range, and a status text of ended, live or not
 * started. The status is worked out from the live flag and the current time.
 */
package com.dorvovan.tiantian.ui.forest.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.ui.home.banner.BannerList;
import com.nortevik.TianTian.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 名师直播 列表: 封面, 标题, 直播时间, 状态 (直播中 / 未开始 / 已结束)
 */
public class PianoLiveAdapter extends BaseQuickAdapter<BannerList, BaseViewHolder> {

    private ImageLoaderMgr instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());

    public PianoLiveAdapter(List<BannerList> data) {
        super(R.layout.item_piano_live, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BannerList item) {
        // A missing image address object leaves cover null, which goes to the loader together with
        // the avatar1 drawable.
        String cover = item.getBnFileNameUrl() != null ? item.getBnFileNameUrl().getBanner() : null;
        instance.DisplayImage(cover, (ImageView) helper.getView(R.id.iv_cover), R.drawable.avatar1, 20);
        helper.setText(R.id.tv_title, item.getBnTitle());

        String start = item.getBnLiveStartdate();
        String end = item.getBnLiveEnddate();
        if (start != null && end != null) {
            String localStart = DeviceMgr.utcToLocal(start);
            String localEnd = DeviceMgr.utcToLocal(end);
            // For local strings shaped like "yyyy-MM-dd HH:mm:ss", the start is cut to its first
            // 16 characters (up to the minutes) and the end to the 5 characters after index 11,
            // giving "yyyy-MM-dd HH:mm - HH:mm".
            helper.setText(R.id.tv_time, cut(localStart, 16) + " - " + cut(localEnd.length() > 11 ? localEnd.substring(11) : localEnd, 5));
        } else {
            helper.setText(R.id.tv_time, "");
        }

        // 直播状态为Y且当前时间(UTC)在开始与结束时间之间: 直播中
        long now = DeviceMgr.convertLocalTimeToUTC(System.currentTimeMillis());
        long startTime = 0;
        long endTime = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Both parses share one try, so if start fails to parse, end is never parsed and both
            // times stay 0.
            if (start != null) startTime = format.parse(start).getTime();
            if (end != null) endTime = format.parse(end).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int status;
        // The ended check runs first. With endTime 0 (missing or unparsed), the live test now <
        // endTime also fails, so such entries always show not started.
        if (endTime > 0 && now > endTime) {
            status = R.string.piano_live_status_end;
        } else if ("Y".equals(item.getBnLiveStatus()) && now > startTime && now < endTime) {
            status = R.string.piano_live_status_on;
        } else {
            status = R.string.piano_live_status_before;
        }
        helper.setText(R.id.tv_status, getContext().getString(status));
    }

    private static String cut(String s, int length) {
        return s.length() > length ? s.substring(0, length) : s;
    }
}
