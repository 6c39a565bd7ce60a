/*
 * Binds a list of event entries into rows of item_my_noti_layout, each row showing a banner image,
 * a title and the registration date, and opens NotiEventDetailActivity for an entry when its row
 * is tapped. The adapter keeps the constructor's list by reference. A caller that appends to that
 * same list and then calls notifyDataSetChanged therefore gets more rows without building a new
 * adapter.
 */
package com.dorvovan.tiantian.ui.mynotievent.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocols.GetEventListRes;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.ui.mynotievent.activities.NotiEventDetailActivity;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

public class EventAdapter extends BaseAdapter {

    private Context context;
    private ImageLoaderMgr imageLoaderMgr;
    private LayoutInflater inflater;
    /**
     * Overwritten by the constructor argument, and getCount, getItem and the click handler all
     * read it directly, so the list passed in must not be null.
     */
    private ArrayList<GetEventListRes.list> listData = new ArrayList<GetEventListRes.list>();

    public EventAdapter(Context context , ArrayList<GetEventListRes.list> listData ) {
        this.context = context;
        this.listData = listData;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoaderMgr = ImageLoaderMgr.getInstance(BaseApplication.getContext());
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
        // Every row reports id 0, so the click handler looks up its entry by position instead.
        return 0;
    }

    @Override
    public View getView(int i, View view , ViewGroup viewGroup) {
        // A fresh row is inflated on each call and the view argument is not reused, so every bind
        // repeats the view lookups below.
        View v = inflater.inflate(R.layout.item_my_noti_layout, viewGroup, false);
        TextView tvDate1 = (TextView) v.findViewById(R.id.tvDate1);
        TextView tvDate2 = (TextView) v.findViewById(R.id.tvDate2);
        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        ImageView ivBackground = (ImageView) v.findViewById(R.id.ivBackground);

        // Reads the registration string at fixed offsets: year 0-3, month 5-6, day 8-9, hour 11-12
        // and minute 14-15, skipping the characters between. A value shorter than 16 characters,
        // or one that is not numeric there, throws. The month is reduced by one because
        // GregorianCalendar counts months from 0, so a month field of 03 becomes 2.
        GregorianCalendar gc = new GregorianCalendar(
                Integer.valueOf(listData.get(i).getBnDtRegist().substring(0,4)),
                Integer.valueOf(listData.get(i).getBnDtRegist().substring(5,7))-1,
                Integer.valueOf(listData.get(i).getBnDtRegist().substring(8,10)),
                Integer.valueOf(listData.get(i).getBnDtRegist().substring(11,13)),
                Integer.valueOf(listData.get(i).getBnDtRegist().substring(14,16))
        );
        // The calendar is built in the device's default zone, and its millisecond value is passed
        // through DeviceMgr.convertUTCToLocalTime before being shown.
        long time = DeviceMgr.convertUTCToLocalTime(gc.getTime().getTime());

        Date d = new Date(time);
        // Produces exactly 12 digits (year, month, day, hour 1-24, minute), so the fixed
        // substrings below can pick fields out. Only year, month and day are displayed.
        String sDate = new SimpleDateFormat("yyyyMMddkkmm").format(d);



        String year = sDate.substring(0,4);
        String month = sDate.substring(4,6);
        String day = sDate.substring(6,8);

        imageLoaderMgr.DisplayImage(listData.get(i).getBnFileNameUrl().getBanner(), // image url
                ivBackground ,
                R.color.topbar_bg);
        tvTitle.setText(listData.get(i).getBnTitle());
        tvDate1.setText(day);
        tvDate2.setText(year +"." + month);

        // The listener stores only the position and reads the entry again at tap time, so it sees
        // whatever list content exists then.
        v.setOnClickListener(new EventAdapter.OnClickMore(i));

        return v;
    }

    private class OnClickMore implements View.OnClickListener {
        int position;

        public OnClickMore(int pos) {
            position = pos;
            }

        @Override
        public void onClick(View view) {

            Intent intent = new Intent(context, NotiEventDetailActivity.class);
            intent.putExtra("bnIdx", listData.get(position).getBnIdx());
            // NotiAdapter starts the same activity with this extra set to false, so this flag is
            // the only extra that separates the two kinds of entry.
            intent.putExtra("event", true);
            context.startActivity(intent);

        }
    }





}
