/*
 * Shows a playback choice for a reservation's recorded video segments in a centered, dimmed
 * dialog. The constructor does all the setup. It stores ridx and sbmIdx, and when the list holds
 * exactly one item it opens VideoClassActivity for that item at once. For any other size it fills
 * a list through the inner adapter. Each list row shows a cover, a converted time and a numbered
 * label, and opens the same activity with that row's media URL. Both paths pass the same ridx and
 * sbmIdx extras.
 */
package com.dorvovan.tiantian.ui.myreservation.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocols.GetVideoItemRes;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.ui.myreservation.activities.VideoClassActivity;
import com.nortevik.TianTian.R;

import java.util.ArrayList;
import java.util.List;

public class VideoListPop extends Dialog {

    /**
     * These values are set in the constructor and are read both by the single-item launch and by
     * every adapter row's click listener.
     */
    private String ridx;
    private String sbmIdx;

    public VideoListPop(@NonNull Context context, List<GetVideoItemRes.Data> data,String ridx,String sbmIdx) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);

        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        setContentView(R.layout.popup_video_list);
        this.ridx = ridx;
        this.sbmIdx = sbmIdx;

        TextView tv_video_num = (TextView)findViewById(R.id.tv_title);
        tv_video_num.setText(context.getString(R.string.classroom_playback));

        ImageView iv_close = (ImageView)findViewById(R.id.iv_finish);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 1、如果列表里面的视频只有一个视频，则不需要弹出选择框，直接跳入播放界面
        if (data.size() == 1){
            // dismiss runs before the dialog has been shown, and the activity is started from
            // inside the constructor, so constructing this dialog with one item is enough to open
            // playback.
            dismiss();
            Intent intent = new Intent(getContext(), VideoClassActivity.class);
            intent.putExtra("url", data.get(0).getMediaUrl());
            intent.putExtra("ridx", ridx);
            intent.putExtra("sbmIdx", sbmIdx);
            context.startActivity(intent);
        }else{
            // 2、有多个视频则显示视频列表
            ListView listView = (ListView) findViewById(R.id.lv_video);
            // The list is also used when data is empty, which leaves an empty list inside the
            // dialog.
            listView.setAdapter(new VideoListAdapter(getContext(), data));
        }
    }


    /**
     * Inner adapter, so its rows can read the enclosing dialog's ridx and sbmIdx fields.
     */
    private class VideoListAdapter extends BaseAdapter {

        private Context context;
        /**
         * The constructor replaces this empty list with the caller's list.
         */
        private List<GetVideoItemRes.Data> listData = new ArrayList<GetVideoItemRes.Data>();
        private LayoutInflater inflater;

        public VideoListAdapter(Context context, List<GetVideoItemRes.Data> listData) {
            this.context = context;
            this.listData = listData;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return listData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is. This works because every bind below resets the
            // listener, cover, time and label.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_video_name, parent, false);
            }

            // The URL is captured here so the click listener opens the item this row is bound to
            // now.
            String url = listData.get(position).getMediaUrl();

            LinearLayout ll_video = (LinearLayout) convertView.findViewById(R.id.ll_video);
            ImageView iv_vodeo_cover = (ImageView)convertView.findViewById(R.id.iv_video);
            TextView tv_video_name = (TextView) convertView.findViewById(R.id.tv_video_name);
            TextView tv_video_time = (TextView) convertView.findViewById(R.id.tv_video_time);
            ll_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), VideoClassActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("ridx", ridx);
                    intent.putExtra("sbmIdx", sbmIdx);
                    context.startActivity(intent);
                }
            });
            // The cover image is requested from the media URL itself through loadCover.
            ImageLoaderMgr.getInstance(BaseApplication.getContext()).loadCover(url,
                    iv_vodeo_cover);
            // The item's time string is passed through DeviceMgr.utcToLocal before display.
            tv_video_time.setText(DeviceMgr.utcToLocal(listData.get(position).getTime()));
            // The label is the fixed prefix followed by a 1-based number, so position 0 shows the
            // prefix plus "1".
            tv_video_name.setText("片段" + (position + 1));
            return convertView;
        }
    }

}
