/*
 * Backs a list of the user's one-to-one inquiries: each row shows the entry's title, registration
 * time and status, and tapping a row opens a detail screen. getView builds each row from listData
 * at the given position and attaches an OnClickMore that keeps that position. On click,
 * OnClickMore reads the same list entry again and packs its fields into an Intent for
 * MyOneInquiryDetailActivity. Timestamps in both paths are cut from fixed character positions of
 * the server date string, passed through DeviceMgr.convertUTCToLocalTime, and rebuilt with
 * localized year, month and day suffix strings.
 */
package com.dorvovan.tiantian.ui.myoneinquiry.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocols.GetQnaListRes;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.ui.myoneinquiry.activities.MyOneInquiryActivity;
import com.dorvovan.tiantian.ui.myoneinquiry.activities.MyOneInquiryDetailActivity;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

public class OneInquiryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced by the constructor's argument, so the adapter reads the caller's list directly, and
     * every position given to getView or OnClickMore indexes into that list.
     */
    private ArrayList<GetQnaListRes.list> listData = new ArrayList<GetQnaListRes.list>();
    private ImageLoaderMgr imageLoaderMgr;

    public OneInquiryAdapter(Context context, ArrayList<GetQnaListRes.list> listData) {
        this.context = context;
        this.listData = listData;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoaderMgr = ImageLoaderMgr.getInstance(BaseApplication.getContext());
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row from the layout rather than refilling convertView.
        convertView = this.inflater.inflate(R.layout.item_my_inquirylist_layout, parent, false);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        TextView tvBody = (TextView) convertView.findViewById(R.id.tvBody);
        TextView tvState = (TextView) convertView.findViewById(R.id.tvState);
        tvTitle.setText(listData.get(position).getBqTitle());

        // Fields are cut from fixed offsets of getBqDtRegist(): 0-4 year, 5-7 month, 8-10 day,
        // 11-13 hour, 14-16 minute. The string therefore needs one separator between fields and at
        // least 16 characters, or substring or valueOf throws. The month is reduced by one because
        // GregorianCalendar months start at 0, so "03" becomes 2. Seconds stay at 0.
        long when = DeviceMgr.convertUTCToLocalTime(new GregorianCalendar(
                Integer.valueOf(listData.get(position).getBqDtRegist().substring(0, 4)),
                Integer.valueOf(listData.get(position).getBqDtRegist().substring(5, 7))-1,
                Integer.valueOf(listData.get(position).getBqDtRegist().substring(8, 10)),
                Integer.valueOf(listData.get(position).getBqDtRegist().substring(11, 13)),
                Integer.valueOf(listData.get(position).getBqDtRegist().substring(14, 16)))
                .getTime().getTime());
        Date date = new Date(when);
        // The converted instant is printed as a 12-digit string so each part can be cut back out
        // by position, for example the year at 0-4 and the minutes at 10-12. HH gives hours 00-23.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        String formatted = simpleDateFormat.format(date);
        String year = formatted.substring(0,4);
        String month = formatted.substring(4,6);
        String day = formatted.substring(6,8);
        String hour = formatted.substring(8,10);
        String mm = formatted.substring(10,12);

        // Shows year, month and day, each followed by its localized suffix string, then HH:mm and
        // a trailing label string.
        tvBody.setText( year +context.getString(R.string.my_teacher_info3_1) +
                month + context.getString(R.string.my_teacher_info3_2) +
                day + context.getString(R.string.my_teacher_info3_3)  + " " +
                        hour+":"+mm+" "+
                context.getString(R.string.umy_oneinquiry_add_date));

        // Only the exact status "RECEIPT" gets the receipt label and the first color. Any other
        // value, including a different letter case, is shown as answered in the second color.
        if(listData.get(position).getBqStatus().equals("RECEIPT")){
            tvState.setText(context.getString(R.string.my_oneinquiry_list_receipt));
            tvState.setTextColor(context.getResources().getColor(R.color.select_btn_bg));
        }else{
            tvState.setText(context.getString(R.string.umy_oneinquiry_list_answer));
            tvState.setTextColor(context.getResources().getColor(R.color.select_btn_bg2));
        }
        // The listener captures this row's index, so a click reads whatever entry sits at that
        // index when tapped.
        convertView.setOnClickListener(new OnClickMore(position));
        return convertView;
    }
    private class OnClickMore implements View.OnClickListener{
        int position;

        public OnClickMore(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View arg0) {
            // Uses the same offset parsing as getView. Here the pattern uses kk (hours 01-24), but
            // only year, month and day are kept, so the hour field has no effect on the result.
            long when = DeviceMgr.convertUTCToLocalTime(new GregorianCalendar(
                    Integer.valueOf(listData.get(position).getBqDtRegist().substring(0, 4)),
                    Integer.valueOf(listData.get(position).getBqDtRegist().substring(5, 7))-1,
                    Integer.valueOf(listData.get(position).getBqDtRegist().substring(8, 10)),
                    Integer.valueOf(listData.get(position).getBqDtRegist().substring(11, 13)),
                    Integer.valueOf(listData.get(position).getBqDtRegist().substring(14, 16)))
                    .getTime().getTime());
            Date date = new Date(when);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddkkmm");
            String formatted = simpleDateFormat.format(date);
            String year = formatted.substring(0,4);
            String month = formatted.substring(4,6);
            String day = formatted.substring(6,8);
            // A date-only label in which a fixed suffix string takes the place of the time of day.
            String dadate = year + context.getString(R.string.my_teacher_info3_1) +
                    month + context.getString(R.string.my_teacher_info3_2) +
                    day + context.getString(R.string.my_teacher_info3_3) + " " +
                     context.getString(R.string.my_teacher_info3_4);

            Intent intent = new Intent(context, MyOneInquiryDetailActivity.class);
            intent.putExtra("dtitle",listData.get(position).getBqTitle());
            // The category text comes from MyOneInquiryActivity.context cast to
            // MyOneInquiryActivity. That static field must hold such an activity whenever a row is
            // clicked, or the cast fails.
            intent.putExtra("dtype",((MyOneInquiryActivity)MyOneInquiryActivity.context).getCategory(listData.get(position).getBqType()));
            intent.putExtra("ddate",dadate);
            intent.putExtra("dbody",listData.get(position).getBqContent());
            // The image extra is added only when the file URL object and its large URL both exist
            // and the URL is non-empty. Otherwise the detail screen receives no "dimage" key.
            if((listData.get(position).getBqFileNameUrl()!=null) && (listData.get(position).getBqFileNameUrl().getLarge()!=null) && (listData.get(position).getBqFileNameUrl().getLarge().length()>0)){
                intent.putExtra("dimage",listData.get(position).getBqFileNameUrl().getLarge());
            }

            // The "dabody" and "dadate" extras are added only for a non-empty answer. Only in that
            // case is getBqDtAnswer() parsed, using the same fixed offsets and month shift as the
            // registration date.
            if((listData.get(position).getBqAnswer()!=null ) && (listData.get(position).getBqAnswer().length()>0)){
                intent.putExtra("dabody",listData.get(position).getBqAnswer());

                long when2 = DeviceMgr.convertUTCToLocalTime(new GregorianCalendar(
                        Integer.valueOf(listData.get(position).getBqDtAnswer().substring(0, 4)),
                        Integer.valueOf(listData.get(position).getBqDtAnswer().substring(5, 7))-1,
                        Integer.valueOf(listData.get(position).getBqDtAnswer().substring(8, 10)),
                        Integer.valueOf(listData.get(position).getBqDtAnswer().substring(11, 13)),
                        Integer.valueOf(listData.get(position).getBqDtAnswer().substring(14, 16)))
                        .getTime().getTime());
                Date date2 = new Date(when2);
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyyMMddkkmm");
                String answerFormatted = simpleDateFormat2.format(date2);
                String year2 = answerFormatted.substring(0,4);
                String month2 = answerFormatted.substring(4,6);
                String day2 = answerFormatted.substring(6,8);
                String dadate2 = year2 + context.getString(R.string.my_teacher_info3_1) +
                        month2 + context.getString(R.string.my_teacher_info3_2) +
                        day2 + context.getString(R.string.my_teacher_info3_3) + " " +
                        context.getString(R.string.my_teacher_info3_5);
                intent.putExtra("dadate",dadate2);
            }

            context.startActivity(intent);
        }
    }
}
