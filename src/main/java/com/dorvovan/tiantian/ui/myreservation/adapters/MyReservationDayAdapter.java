/*
 * Binds each GetReservationRes.list entry to a freshly inflated row that shows a name, a lesson
 * count, the start time, an avatar, a title and a status label. The start time string is cut into
 * calendar fields, converted through DeviceMgr and reformatted. The status string then picks the
 * label text, its color and whether the waiting text appears. Tapping a row opens
 * MyReservationDatailActivity with that entry's rIdx. The adapter keeps a reference to the
 * caller's list rather than a copy, so rows and clicks read whatever that list holds when they
 * run.
 */
package com.dorvovan.tiantian.ui.myreservation.adapters;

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

public class MyReservationDayAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * The empty list here is replaced by the constructor's argument, so it is only the value
	 * before construction finishes.
	 */
	private ArrayList<GetReservationRes.list> listData = new ArrayList<GetReservationRes.list>();
	private LayoutInflater inflater;
	
	private ImageLoaderMgr imageLoaderMgr;
	
	public MyReservationDayAdapter(Context context, ArrayList<GetReservationRes.list> listData) {
		this.context = context;
		this.listData = listData;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The image loader is obtained with the application context rather than the adapter's
		// context.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so no text, color or avatar from a previously bound
		// row can carry over.
		convertView = inflater.inflate(R.layout.item_my_reservationlist_layout_day, parent, false);
		TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
		TextView tvInfo = (TextView) convertView.findViewById(R.id.tvInfo);
		TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
		ImageView ivUser = (ImageView) convertView.findViewById(R.id.ivUser);
		TextView tvScore = (TextView) convertView.findViewById(R.id.tvScore);
		TextView tvType = (TextView) convertView.findViewById(R.id.tvType);
		TextView tvWaiting = (TextView) convertView.findViewById(R.id.tvWaiting);

		// UTC转为本地时间
		GregorianCalendar mCalendar = new GregorianCalendar(Integer.valueOf(listData.get(position).getrTimeStart().substring(0,4)),
				Integer.valueOf(listData.get(position).getrTimeStart().substring(5,7))-1,
				Integer.valueOf(listData.get(position).getrTimeStart().substring(8,10)),
				Integer.valueOf(listData.get(position).getrTimeStart().substring(11,13)),
				Integer.valueOf(listData.get(position).getrTimeStart().substring(14,16)));

		// The calendar above reads rTimeStart by fixed character positions, so the string needs at
		// least 16 characters laid out as year, month, day, hour and minute at offsets 0, 5, 8, 11
		// and 14. The month is reduced by one because GregorianCalendar counts months from 0, so
		// "07" becomes 6. Seconds are ignored, and the fields are taken in the device's default
		// zone before the millisecond value is passed to DeviceMgr.convertUTCToLocalTime.
		long localTimeMillisecond = DeviceMgr.convertUTCToLocalTime(mCalendar.getTime().getTime());
		Date currentDate = new Date(localTimeMillisecond);
		// Produces four-digit year, month and day joined by dots, then 24-hour hours and minutes.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		String strTime = sdf.format(currentDate);
		tvName.setText(listData.get(position).gettUName());
		// getMyClass is inserted into the lesson-count string resource through String.format.
		tvInfo.setText(String.format(context.getString(R.string.my_reservationlist_lesson_count),listData.get(position).getMyClass()));
		tvDate.setText(strTime);
		
		// The avatar is loaded only when a non-empty thumb URL exists; otherwise the image view
		// keeps whatever the freshly inflated layout shows.
		if (listData.get(position).gettUsProfileImgUrl() != null) {
			if (listData.get(position).gettUsProfileImgUrl().getThumb() != null 
					&& listData.get(position).gettUsProfileImgUrl().getThumb().length() > 0) {
				imageLoaderMgr.DisplayImageRound(listData.get(position).gettUsProfileImgUrl().getThumb(), ivUser, R.drawable.avatar1);
			}
		}

		tvScore.setText(listData.get(position).getSbmTitle());
		// The raw status is shown only briefly, because each branch below replaces this text with
		// a localized label.
		tvType.setText(listData.get(position).getRsStatus());
		if (listData.get(position).getrReviewIdxByS() != null && listData.get(position).getrReviewIdxByS().length() > 0) {
			tvWaiting.setText("");
		} else {
			tvWaiting.setText(context.getString(R.string.my_reservationlist_waiting));
		}
		
		// getRsStatus must be non-null here, since equals is called on it directly. COMPLETE, FAIL
		// and MISS each get their own label but share one text color.
		if (listData.get(position).getRsStatus().equals("COMPLETE")
				|| listData.get(position).getRsStatus().equals("FAIL")
				|| listData.get(position).getRsStatus().equals("MISS")) {
			if (listData.get(position).getRsStatus().equals("COMPLETE")) {
				tvType.setText(context.getString(R.string.my_reservationlist_list_type4));
			} else if (listData.get(position).getRsStatus().equals("FAIL")) {
				tvType.setText(context.getString(R.string.my_reservationlist_list_type5));
			} else if (listData.get(position).getRsStatus().equals("MISS")) {
				tvType.setText(context.getString(R.string.my_reservationlist_list_type6));
			}
			tvType.setTextColor(context.getResources().getColor(R.color.reservation_list_c_text_bg));

			// Within these three statuses, the waiting text appears only for COMPLETE with an
			// empty or null review index; FAIL and MISS always clear it.
			if(listData.get(position).getRsStatus().equals("COMPLETE")
					&& (listData.get(position).getrReviewIdxByS() == null || listData.get(position).getrReviewIdxByS().length() <= 0)) {
				tvWaiting.setText(context.getString(R.string.my_reservationlist_waiting));
			} else {
				tvWaiting.setText("");
			}
		} else if(listData.get(position).getRsStatus().equals("CANCEL")){
			tvType.setText(context.getString(R.string.my_reservationlist_list_type3));
			tvType.setTextColor(context.getResources().getColor(R.color.reservation_list_f_text_bg));
			tvWaiting.setText("");
		} else {
			tvType.setText(context.getString(R.string.my_reservationlist_list_type1));
			tvType.setTextColor(context.getResources().getColor(R.color.reservation_list_w_text_bg));
			tvWaiting.setText("");
		}
		
		// Each bind attaches a new listener that carries this row's position.
		convertView.setOnClickListener(new OnClickMore(position));
		
		return convertView;
	}
	
	/**
	 * Looks up the entry by its stored position when the click happens, not when the row was
	 * bound.
	 */
	private class OnClickMore implements View.OnClickListener {
		
		int position;
		public OnClickMore(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, MyReservationDatailActivity.class);
			intent.putExtra("rIdx", listData.get(position).getrIdx());

			context.startActivity(intent);
		}
		
	}
}
