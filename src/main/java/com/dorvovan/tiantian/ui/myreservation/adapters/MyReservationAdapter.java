/*
 * Builds list rows for the user's reservations from a list the caller passes in. Each getView call
 * inflates a new row, converts the start time string for display, and picks the status label,
 * colors and review hint from rsStatus. Completed lessons without a student review get a waiting
 * hint, colored by how many days have passed since 72 hours after the lesson end. Clicking a row
 * opens MyReservationDatailActivity with that row's rIdx.
 */
package com.dorvovan.tiantian.ui.myreservation.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocols.GetReservationRes;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.ui.myreservation.activities.MyReservationDatailActivity;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

public class MyReservationAdapter extends BaseAdapter {

    private ArrayList<GetReservationRes.list> listData = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private ImageLoaderMgr imageLoaderMgr;

    public MyReservationAdapter(Context context, ArrayList<GetReservationRes.list> listData) {

        this.context = context;
        // Keeps the caller's list by reference; the adapter reads it on every getCount, getView
        // and click.
        this.listData = listData;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoaderMgr = ImageLoaderMgr.getInstance(BaseApplication.getContext());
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so no text, color
        // or visibility from another row carries over.
        @SuppressLint("ViewHolder") View v = inflater.inflate(R.layout.item_my_reservationlist_layout_all, viewGroup, false);

        TextView tvName = v.findViewById(R.id.tvName);
        TextView tvInfo = v.findViewById(R.id.tvInfo);
        TextView tvDate = v.findViewById(R.id.tvDate);
        ImageView ivUser = v.findViewById(R.id.ivUser);
        TextView tvScore = v.findViewById(R.id.tvScore);
        TextView tvType = v.findViewById(R.id.tvType);
        TextView tvWaiting = v.findViewById(R.id.tvWaiting);

        View llTeacher = v.findViewById(R.id.llTeacher);

        long dateLong;
        String localTime;


        int year, mon, day, hour, min;
        // rTimeStart is cut at fixed positions: year 0-3, month 5-6, day 8-9, hour 11-12, minute
        // 14-15. A string shorter than 16 characters throws.
        year = new Integer(listData.get(i).getrTimeStart().substring(0, 4));
        // Calendar months are zero-based, so "04" becomes 3.
        mon = new Integer(listData.get(i).getrTimeStart().substring(5, 7)) - 1;
        day = new Integer(listData.get(i).getrTimeStart().substring(8, 10));
        hour = new Integer(listData.get(i).getrTimeStart().substring(11, 13));
        min = new Integer(listData.get(i).getrTimeStart().substring(14, 16));
        // The calendar is built in the device time zone, and the result is then passed through
        // convertUTCToLocalTime.
        dateLong = DeviceMgr.convertUTCToLocalTime(new GregorianCalendar(year, mon, day, hour, min).getTime().getTime());
        Date date = new Date(dateLong);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        localTime = dateFormat.format(date);

        tvName.setText(listData.get(i).gettUName());
        tvInfo.setText(String.format(context.getString(R.string.my_reservationlist_lesson_count), listData.get(i).getMyClass()));
        tvDate.setText(localTime);
        // Without a non-empty thumbnail URL, the avatar is left as the layout default.
        if (listData.get(i).gettUsProfileImgUrl() != null && listData.get(i).gettUsProfileImgUrl().getThumb() != null && listData.get(i).gettUsProfileImgUrl().getThumb().length() > 0) // 프로필 이미지 없는 경우 대체용.
            imageLoaderMgr.DisplayImageRound(listData.get(i).gettUsProfileImgUrl().getThumb(), ivUser, R.drawable.avatar1);
        tvScore.setText(listData.get(i).getSbmTitle());
        // The raw status is set first as fallback text; every known status below replaces it.
        tvType.setText(listData.get(i).getRsStatus());
        ivUser.setVisibility(View.VISIBLE);
        llTeacher.setVisibility(View.VISIBLE);

        long startTime;
        Date d;
        SimpleDateFormat date_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // rsStatus must not be null, and the comparisons are exact and case-sensitive.
        if (listData.get(i).getRsStatus().equals("COMPLETE")) {
            tvType.setText(context.getString(R.string.my_reservationlist_list_type4));
            tvType.setTextColor(context.getResources().getColor(R.color.reservation_list_c_text_bg));

            tvWaiting.setVisibility(View.VISIBLE);
            // A non-empty student review id shows the completed text; otherwise the waiting text
            // is shown and colored by age.
            if (listData.get(i).getrReviewIdxByS() != null && listData.get(i).getrReviewIdxByS().length() > 0) {
                tvWaiting.setText(context.getString(R.string.my_reservationlist_completed));
                tvWaiting.setTextColor(context.getResources().getColor(R.color.reservation_list_d_text_bg));
            } else {
                tvWaiting.setText(context.getString(R.string.my_reservationlist_waiting));


                Date now = new Date(System.currentTimeMillis());
                String date_today = date_formatter.format(now);
                try {
                    d = date_formatter.parse(listData.get(i).getrTimeEnd());
                    // Adds 259200000 ms (72 hours) to the end time, then shifts it the same way as
                    // the start time.
                    long take = DeviceMgr.convertUTCToLocalTime(d.getTime() + 259200000);

                    // Formatting now and parsing it back drops the milliseconds.
                    long after = date_formatter.parse(date_today).getTime();

                    // Counts whole days from end plus 72 hours up to now, then adds one. E.g. 2.5
                    // days later gives 2 + 1 = 3, which picks the d color. 12 hours before that
                    // point, integer division gives 0, plus 1 is 1, which picks topbar_bg.
                    startTime = (after - take) / (1000 * 60 * 60 * 24);
                    startTime++;
                } catch (Exception e) {
                    // An end time that cannot be parsed counts as 0 and gets the topbar color.
                    startTime = 0;
                }

                if (startTime > 1) {
                    tvWaiting.setTextColor(context.getResources().getColor(R.color.reservation_list_d_text_bg));
                } else {
                    tvWaiting.setTextColor(context.getResources().getColor(R.color.topbar_bg));
                }
            }

        } else if (listData.get(i).getRsStatus().equals("FAIL")) {
            tvType.setText(context.getString(R.string.my_reservationlist_list_type5));
            tvType.setTextColor(context.getResources().getColor(R.color.bottombar_nor));
            tvWaiting.setVisibility(View.GONE);

        } else if (listData.get(i).getRsStatus().equals("MISS")) {
            tvType.setText(context.getString(R.string.my_reservationlist_list_type6));
            tvType.setTextColor(context.getResources().getColor(R.color.bottombar_nor));
            tvWaiting.setVisibility(View.GONE);
        } else if (listData.get(i).getRsStatus().equals("CANCEL")) {
            tvType.setText(context.getString(R.string.my_reservationlist_list_type3));
            tvType.setTextColor(context.getResources().getColor(R.color.bottombar_nor));
            tvWaiting.setVisibility(View.GONE);
            llTeacher.setVisibility(View.GONE);
            // Cancelled rows hide the teacher block and show the cancel icon in place of the
            // avatar.
            ivUser.setImageDrawable(context.getDrawable(R.drawable.cancel_class));
        } else if (listData.get(i).getRsStatus().equals("NOTASSIGNED") || listData.get(i).getRsStatus().equals("WAITING")) {
            tvType.setText(context.getString(R.string.my_reservationlist_list_type7));
            tvType.setTextColor(context.getResources().getColor(R.color.reservation_list_w_text_bg));
            tvWaiting.setVisibility(View.GONE);
        } else if (listData.get(i).getRsStatus().equals("SSTANDBY") || listData.get(i).getRsStatus().equals("TSTANDBY") || listData.get(i).getRsStatus().equals("STANDBY")) {

            tvType.setText(context.getString(R.string.my_reservationlist_list_type8));
            tvType.setTextColor(context.getResources().getColor(R.color.reservation_list_w_text_bg));
            tvWaiting.setVisibility(View.GONE);
        } else if (listData.get(i).getRsStatus().equals("RUNNING")) {

            tvType.setText(context.getString(R.string.my_reservationlist_list_type9));
            tvType.setTextColor(context.getResources().getColor(R.color.reservation_list_w_text_bg));
            tvWaiting.setVisibility(View.GONE);
        } else if (listData.get(i).getRsStatus().equals("SEND") || listData.get(i).getRsStatus().equals("TEND")) {

            tvType.setText(context.getString(R.string.my_reservationlist_list_type10));
            tvType.setTextColor(context.getResources().getColor(R.color.reservation_list_w_text_bg));
            tvWaiting.setVisibility(View.GONE);
        } else {
            // unknown status keeps the raw status text
            tvType.setTextColor(context.getResources().getColor(R.color.reservation_list_w_text_bg));
            tvWaiting.setVisibility(View.GONE);
        }

        // The position is captured per row so that the click opens that reservation.
        v.setOnClickListener(new OnClickMore(i));
        return v;
    }

    /**
     * Row click listener that opens the reservation detail for the given position.
     */
    private class OnClickMore implements View.OnClickListener {
        int position;

        public OnClickMore(int i) {
            this.position = i;
        }

        @Override
        public void onClick(View v) {
            {
                Intent intent = new Intent(context, MyReservationDatailActivity.class);
                // Reads the row at click time, using the position captured when the row was bound.
                intent.putExtra("rIdx", listData.get(position).getrIdx());
                context.startActivity(intent);
            }
        }
    }
}
