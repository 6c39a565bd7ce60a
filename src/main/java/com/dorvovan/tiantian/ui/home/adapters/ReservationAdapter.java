/*
 * Builds one row per reservation from a reservation list response. It converts each start time to
 * local time for the day and time labels, shows a year.month header only where the month changes
 * from the previous row, and colors a status label. Depending on the status and the clock, it
 * shows a replay icon and a join icon. The replay icon starts a video request for payers and
 * offers the buy page to everyone else; the join icon starts a join request. Tapping the row opens
 * the detail screen for that reservation, and the ids from the last replay tap stay readable
 * through getrIdx and getsbmIdx.
 */
package com.dorvovan.tiantian.ui.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetReservationRes;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.works.student.WorkGetStudentJoinSig;
import com.dorvovan.tiantian.framework.works.student.WorkGetStudentVideo;
import com.dorvovan.tiantian.ui.common.popup.PopupConfirmCancel;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.myreservation.activities.MyReservationDatailActivity;
import com.nortevik.TianTian.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class ReservationAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this with its argument, so the adapter shows the caller's list
     * itself.
     */
    private ArrayList<GetReservationRes.list> listData = new ArrayList<GetReservationRes.list>();
    /**
     * Held in a field so the popup's own confirm listener can dismiss it.
     */
    private PopupConfirmCancel pop;
    private LayoutInflater inflater;
    /**
     * The shared image loader is taken from the application context rather than from the row's
     * context.
     */
    private ImageLoaderMgr imageLoaderMgr;
    /**
     * Set only when a replay icon is tapped; null until then.
     */
    String ridx;
    String sbmIdx;

    public ReservationAdapter(Context context, ArrayList<GetReservationRes.list> listData) {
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
        return 0;
    }

    @Override
    public View getView(final int position, View arg1, ViewGroup arg2) {
        // Inflates a fresh row on every call and ignores arg1, so no label, image or icon state
        // carries over from another reservation.
        View view = inflater.inflate(R.layout.item_home_hometab_reservation_layout, arg2, false);

        TextView tvHomeDateYYMM      = (TextView) view.findViewById(R.id.tvHomeDateYYMM);
        TextView tvHomeDateDDTime    = (TextView) view.findViewById(R.id.tvHomeDateDDTime);
        ImageView ivProfile          = (ImageView) view.findViewById(R.id.ivProfile);
        TextView tvHomeScoreName     = (TextView) view.findViewById(R.id.tvHomeScoreName);
        TextView tvHomeTeacherName   = (TextView) view.findViewById(R.id.tvHomeTeacherName);
        TextView tvHomeClassTime     = (TextView) view.findViewById(R.id.tvHomeClassTime);
        ImageView iv_video           = (ImageView) view.findViewById(R.id.iv_video);
        ImageView iv_join            = (ImageView) view.findViewById(R.id.iv_join);
        TextView tvStatus            = (TextView) view.findViewById(R.id.tvStatus);

        // Every branch of the status chain below assigns this, so the 0 default only matters if
        // that chain is skipped.
        int color = 0;
        // client timezone
        long currentTimezoneStartTs = DeviceMgr.convertUTCToLocalTime(
                new GregorianCalendar(
                        Integer.valueOf(listData.get(position).getrTimeStart().substring(0, 4)),
                        Integer.valueOf(listData.get(position).getrTimeStart().substring(5, 7))-1,
                        Integer.valueOf(listData.get(position).getrTimeStart().substring(8, 10)),
                        Integer.valueOf(listData.get(position).getrTimeStart().substring(11, 13)),
                        Integer.valueOf(listData.get(position).getrTimeStart().substring(14, 16))
                ).getTime().getTime()
        );
        // The start string is read by position: characters 0-4 are the year, 5-7 the month, 8-10
        // the day, 11-13 the hour and 14-16 the minute. The month is lowered by one because
        // GregorianCalendar counts months from zero. The resulting instant is passed through
        // convertUTCToLocalTime before being wrapped here.
        Date currentTimezoneStartDate = new Date(currentTimezoneStartTs);

        // Formats the converted instant as fixed-width digits, so the substrings below can cut out
        // year, month, day, hour and minute.
        String dateToString  = new SimpleDateFormat("yyyyMMddHHmm").format(currentTimezoneStartDate);
        String toYYYY        = dateToString.substring(0, 4);
        String toMM          = dateToString.substring(4, 6);
        String toDD          = dateToString.substring(6, 8);
        String toHH          = dateToString.substring(8, 10);
        String toMin         = dateToString.substring(10, 12);

        // For every row after the first, the previous entry's start goes through the same
        // conversion so that its year and month can be compared with this row's.
        if (position > 0) {
            long fromTempTs = DeviceMgr.convertUTCToLocalTime(
                    new GregorianCalendar(
                            Integer.valueOf(listData.get(position - 1).getrTimeStart().substring(0, 4)),
                            Integer.valueOf(listData.get(position - 1).getrTimeStart().substring(5, 7))-1,
                            Integer.valueOf(listData.get(position - 1).getrTimeStart().substring(8, 10)),
                            Integer.valueOf(listData.get(position - 1).getrTimeStart().substring(11, 13)),
                            Integer.valueOf(listData.get(position - 1).getrTimeStart().substring(14, 16))
                    ).getTime().getTime()
            );
            Date fromTempDate = new Date(fromTempTs);
            String dateToStringTemp  = new SimpleDateFormat("yyyyMMddkkmm").format(fromTempDate);
            String fromTempYYYY      = dateToStringTemp.substring(0, 4);
            String fromTempMM        = dateToStringTemp.substring(4, 6);
            String fromTempDD        = dateToStringTemp.substring(6, 8);
            String fromTempHH        = dateToStringTemp.substring(8, 10);
            String fromTempMin       = dateToStringTemp.substring(10, 12);

            // Hides the header when both year and month match the row above, so a run of
            // reservations in one month shows it only on the first row. Any mismatch shows it, and
            // the first row always does.
            if(toYYYY.equals(fromTempYYYY) && toMM.equals(fromTempMM)){
                tvHomeDateYYMM.setVisibility(View.GONE);
            }else{
                tvHomeDateYYMM.setVisibility(View.VISIBLE);
            }
        }else{
            tvHomeDateYYMM.setVisibility(View.VISIBLE);
        }

        String status = listData.get(position).getRsStatus();
        // Each known non-complete status sets its own label. Failed, missed and cancelled use the
        // bottombar_nor color; pending, standby, running and ended use reservation_list_w_text_bg.
        // An unlisted status keeps the layout's default text and only gets the color.
        if(!status.equals("COMPLETE")){
            if(status.equals("FAIL")){
                tvStatus.setText(context.getString(R.string.my_reservationlist_list_type5));
                color = context.getResources().getColor(R.color.bottombar_nor);
            }else if(status.equals("MISS")){
                tvStatus.setText(context.getString(R.string.my_reservationlist_list_type6));
                color = context.getResources().getColor(R.color.bottombar_nor);
            }else if(status.equals("CANCEL")){
                tvStatus.setText(context.getString(R.string.my_reservationlist_list_type3));
                color = context.getResources().getColor(R.color.bottombar_nor);
            }else if(status.equals("NOTASSIGNED") || status.equals("WAITING")){
                tvStatus.setText(context.getString(R.string.my_reservationlist_list_type7));
                color = context.getResources().getColor(R.color.reservation_list_w_text_bg);
            }else if(status.equals("SSTANDBY") || status.equals("TSTANDBY") || status.equals("STANDBY")){
                tvStatus.setText(context.getString(R.string.my_reservationlist_list_type8));
                color = context.getResources().getColor(R.color.reservation_list_w_text_bg);
            }else if(status.equals("RUNNING")){
                tvStatus.setText(context.getString(R.string.my_reservationlist_list_type9));
                color = context.getResources().getColor(R.color.reservation_list_w_text_bg);
            }else if(status.equals("SEND") || status.equals("TEND")){
                tvStatus.setText(context.getString(R.string.my_reservationlist_list_type10));
                color = context.getResources().getColor(R.color.reservation_list_w_text_bg);
            }else{
                color = context.getResources().getColor(R.color.reservation_list_w_text_bg);
            }
        }else if(status.equals("COMPLETE")){
            tvStatus.setText(context.getString(R.string.my_reservationlist_list_type4));
            color = context.getResources().getColor(R.color.reservation_list_c_text_bg);
        }

        tvStatus.setTextColor(color);
        // The header reads year.month from the local start. The day is passed to the
        // home_hometab_day format as an integer, so "05" is shown as 5.
        tvHomeDateYYMM.setText(toYYYY+"."+toMM);
        tvHomeDateDDTime.setText(
                String.format(context.getResources().getString(R.string.home_hometab_day), Integer.valueOf(toDD))+" "+toHH+":"
                        + toMin);

        // Loads the rounded teacher thumbnail only when the URL object and its thumb string both
        // exist and the thumb is non-empty. Otherwise the image from the layout stays.
        if((listData.get(position).gettUsProfileImgUrl()!=null) && (listData.get(position).gettUsProfileImgUrl().getThumb() != null) && (listData.get(position).gettUsProfileImgUrl().getThumb().length() > 0)){
            imageLoaderMgr.DisplayImageRound(listData.get(position).gettUsProfileImgUrl().getThumb(), ivProfile, R.drawable.avatar1);
        }

        tvHomeScoreName.setText(listData.get(position).getSbmTitle());
        String tUname = "";
        // With no teacher name, the matching_teacher string stands in. Both forms get the same
        // prefix character that the class-time label uses.
        if(listData.get(position).gettUName() != null && listData.get(position).gettUName().length()!= 0){
            tUname += "\u318d"+listData.get(position).gettUName();
        }else{
            tUname += "\u318d" + context.getResources().getString(R.string.matching_teacher);
        }
        tvHomeTeacherName.setText(tUname);
        tvHomeClassTime.setText("\u318d" +
                String.format(context.getResources().getString(R.string.home_hometab_time),Integer.valueOf(listData.get(position).getrDuration()))
        );

        // The listener keeps this row's position, which OnClickMore turns into extras for the
        // detail screen.
        view.setOnClickListener(new OnClickMore(position));

        if (status.equals("COMPLETE")||status.equals("FAIL")){// replay offered up to 14 days after the class end
            // oM carries days and enddayStamp as strings so the failure path can supply its own
            // values. Both become 0 on any exception, which passes the test below and shows the
            // icon.
            HashMap<String, String> oM = new HashMap<>();
            SimpleDateFormat sdf      = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String          nowTime   = sdf.format(new Date(System.currentTimeMillis()));
            try {
                Date end=sdf.parse(listData.get(position).getrTimeEnd());
                Date now=sdf.parse(nowTime);
                Date pilotLimit=sdf.parse("2019-09-02 00:00:00");
                // Adds fourteen days in milliseconds (1,209,600,000, which still fits in int
                // arithmetic) to the parsed end time, and the result is then passed to
                // convertUTCToLocalTime.
                long endTime = end.getTime()+1000*60*60*24*14;
                long sinceReplayDeadline = now.getTime() - DeviceMgr.convertUTCToLocalTime(endTime);
                // This is non-negative only when the class ended at or after the fixed cutoff
                // parsed above, so classes that ended earlier never get the replay icon.
                long enddayStamp = end.getTime() - pilotLimit.getTime();
                // Gives the whole days past the replay deadline, truncated toward zero, plus one.
                // Half a day before the deadline gives 0+1 = 1, which shows the icon; a day and a
                // half after gives 1+1 = 2, which hides it.
                oM.put("days",(sinceReplayDeadline/(1000*60*60*24)+1)+"");
                oM.put("enddayStamp",enddayStamp+"");
            }
            catch(Exception e){
                oM.put("days","0");
                oM.put("enddayStamp","0");
            }

            if (Long.parseLong(oM.get("days"))<=1 && Long.parseLong(oM.get("enddayStamp"))>=0){
                iv_video.setVisibility(View.VISIBLE);
                iv_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ridx = listData.get(position).getrIdx();
                        sbmIdx = listData.get(position).getSbmIdx();
                        // The payer flag is read from the MyProfile preferences on each tap, so a
                        // change takes effect without redrawing the row.
                        if ("true".equals(PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile).getString("payer"))){
                            new WorkGetStudentVideo(listData.get(position).getrIdx()).start();
                        }else {

                            pop = new PopupConfirmCancel(context, null, "", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // HomeActivity.context is static and may be null; in that case
                                    // the popup just closes without switching pages.
                                    if(HomeActivity.context != null){
                                        ((HomeActivity)HomeActivity.context).setBuyPage();
                                    }
                                    pop.dismiss();
                                }
                            }); pop.show();

                        }
                    }
                });
            }else{
                iv_video.setVisibility(View.GONE);
            }
        }else{
            iv_video.setVisibility(View.GONE);
        }


        // timezone to UTC
        long currentTime = DeviceMgr.convertLocalTimeToUTC(System.currentTimeMillis());
        // Start and end are parsed with this pattern as written, while the current time above has
        // passed through convertLocalTimeToUTC.
        SimpleDateFormat sdf      = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long startTime = 0;
        long endTime = 0;

        try {
            startTime = sdf.parse(listData.get(position).getrTimeStart()).getTime();
            endTime = sdf.parse(listData.get(position).getrTimeEnd()).getTime();
        }catch (ParseException e){
            // If parsing fails, the value that was not parsed stays 0, which keeps the join icon
            // hidden by the test below.
            e.printStackTrace();
        }

        // Join shows only strictly between start and end; at either exact instant it stays hidden.
        if (currentTime-startTime>0 && endTime-currentTime>0){
            iv_join.setVisibility(View.VISIBLE);
            iv_join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new WorkGetStudentJoinSig(listData.get(position).getrIdx()).start();
                }
            });

        }else {
            iv_join.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Returns the reservation id from the last replay-icon tap, or null if there has been no such
     * tap.
     */
    public String getrIdx() {
        return ridx;
    }
    public String getsbmIdx() {
        return sbmIdx;
    }

    /**
     * Opens MyReservationDatailActivity with rIdx and sbmIdx extras for the tapped row, read from
     * listData at tap time rather than when the row was built.
     */
    private class OnClickMore implements View.OnClickListener{
        int position;
        public OnClickMore(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View arg0) {
            Intent i = new Intent(context, MyReservationDatailActivity.class);
            i.putExtra("rIdx",  listData.get(position).getrIdx());
            i.putExtra("sbmIdx", listData.get(position).getSbmIdx());
            context.startActivity(i);
        }
    }
}
