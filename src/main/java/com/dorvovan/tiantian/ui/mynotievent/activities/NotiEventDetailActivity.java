/*
 * Shows the detail of a notice, an event or a banner: date, title, body text and an optional
 * image. onStart picks the source. A BannerList parcel in the intent is rendered at once;
 * otherwise a notice or event detail is requested with the "bnIdx" extra and rendered when
 * mWorkResultListener receives it. Java uses the GetEventViewRes.data overload of setContent when
 * the argument's static type is that class and the Object overload otherwise. The Object overload
 * uses the bannerList field to decide how to cast its argument.
 */
package com.dorvovan.tiantian.ui.mynotievent.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.protocols.GetEventViewRes;
import com.dorvovan.tiantian.framework.protocols.GetNotiViewRes;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.board.WorkGetEventDetail;
import com.dorvovan.tiantian.framework.works.board.WorkGetNotiDetail;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.banner.BannerList;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class NotiEventDetailActivity extends BaseActivity {

	private Handler handler = new Handler();

	/**
	 * Null unless the intent carries a BannerList. It is read again on every onStart and tells
	 * setContent(Object) which type it was given.
	 */
	private BannerList bannerList = null;

	private void init() {

	}

	private void setContent(GetEventViewRes.data data) {
		TextView tvDate = (TextView) findViewById(R.id.tvDate);
		TextView tvBodyTitle = (TextView) findViewById(R.id.tvBodyTitle);
		ImageView ivBody = (ImageView) findViewById(R.id.ivBody);
		TextView tvBody = (TextView) findViewById(R.id.tvBody);

		// bnDtRegist is read by character position as yyyy-MM-dd HH:mm, with any single character
		// as each separator, and seconds are not read. The month is lowered by one because
		// GregorianCalendar months start at 0. The built time goes through
		// DeviceMgr.convertUTCToLocalTime before formatting.
		long time = DeviceMgr.convertUTCToLocalTime(new GregorianCalendar(Integer.valueOf(data.getBnDtRegist().substring(0, 4)),
				Integer.valueOf(data.getBnDtRegist().substring(5, 7)) - 1, Integer.valueOf(data.getBnDtRegist().substring(8, 10)),
				Integer.valueOf(data.getBnDtRegist().substring(11, 13)), Integer.valueOf(data.getBnDtRegist().substring(14, 16))).getTime().getTime());
		Date it = new Date(time);
		String strLocalTime = new SimpleDateFormat("yyyyMMddkkmm").format(it); // 24小时制
		// These slices of yyyyMMddkkmm hold the four-digit year, the two-digit month and the
		// two-digit day, and tvDate puts its own string resource after each one.
		String strLocalTimeHour = strLocalTime.substring(0, 4);
		String strLocalTimeMinute = strLocalTime.substring(4, 6);
		String strLocalTimeSecond = strLocalTime.substring(6, 8);

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		// The time of day is formatted separately with HH (0-23); the kk field above is never
		// read.
		String strLocalTime2 = sdf.format(it); // 24小时制

		tvDate.setText(strLocalTimeHour + getString(R.string.my_teacher_info3_1) + strLocalTimeMinute + getString(R.string.my_teacher_info3_2) + strLocalTimeSecond + getString(R.string.my_teacher_info3_3) + " " + strLocalTime2);
		tvBodyTitle.setText(data.getBnTitle());
		tvBody.setText(data.getBnContent());

		// Event images use the large URL; the view is hidden when that URL object or string is
		// missing or empty.
		if (data.getBnFileNameUrl() == null || data.getBnFileNameUrl().getLarge() == null || data.getBnFileNameUrl().getLarge().length() <= 0) {
			ivBody.setVisibility(View.GONE);
		} else {
			ivBody.setVisibility(View.VISIBLE);
			ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImage(data.getBnFileNameUrl().getLarge(), ivBody);
		}
	}


    private void setContent(Object data) {
        String bnDtRegist = null;
        String bnTitle = null;
        String bnContent = null;
        String imgUrl = null;

        // Without a banner, the argument is treated as notice data and its original-size image URL
        // is used. Banner data takes the image URL from the intent's "Large" extra instead.
        if (bannerList == null) {
            GetNotiViewRes.data info = (GetNotiViewRes.data) data;
            bnDtRegist = info.getBnDtRegist();
            bnTitle = info.getBnTitle();
            bnContent = info.getBnContent();
            imgUrl = info.getBnFileNameUrl() == null ? null : info.getBnFileNameUrl().getOriginal();
        } else {
            BannerList info = (BannerList) data;
            bnDtRegist = info.getBnDtRegist();
            bnTitle = info.getBnTitle();
            bnContent = info.getBnContent();

            imgUrl = getIntent().getStringExtra("Large");
        }

        TextView tvDate = (TextView) findViewById(R.id.tvDate);
        TextView tvBodyTitle = (TextView) findViewById(R.id.tvBodyTitle);
        ImageView ivBody = (ImageView) findViewById(R.id.ivBody);
        TextView tvBody = (TextView) findViewById(R.id.tvBody);

        // Same position-based parse and date layout as the event overload.
        long time = DeviceMgr.convertUTCToLocalTime(new GregorianCalendar(Integer.valueOf(bnDtRegist.substring(0, 4)),
                Integer.valueOf(bnDtRegist.substring(5, 7)) - 1, Integer.valueOf(bnDtRegist.substring(8, 10)),
                Integer.valueOf(bnDtRegist.substring(11, 13)), Integer.valueOf(bnDtRegist.substring(14, 16))).getTime().getTime());
        Date it = new Date(time);
        String strLocalTime = new SimpleDateFormat("yyyyMMddkkmm").format(it); // 24小时制
        String strLocalTimeHour = strLocalTime.substring(0, 4);
        String strLocalTimeMinute = strLocalTime.substring(4, 6);
        String strLocalTimeSecond = strLocalTime.substring(6, 8);

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String strLocalTime2 = sdf.format(it); // 24小时制

        tvDate.setText(strLocalTimeHour + getString(R.string.my_teacher_info3_1) + strLocalTimeMinute + getString(R.string.my_teacher_info3_2) + strLocalTimeSecond + getString(R.string.my_teacher_info3_3) + " " + strLocalTime2);
        tvBodyTitle.setText(bnTitle);

        if (bnContent == null) {
            bnContent = "";
        }

        // Turns each literal backslash-n pair in the content into a real line break. Null content
        // was set to empty just above, so the replace always has a string to work on.
        bnContent = bnContent.replace("\\n", "\n");
        tvBody.setText(bnContent);

        if (imgUrl == null || imgUrl.length() <= 0) {
            ivBody.setVisibility(View.GONE);
        } else {
            ivBody.setVisibility(View.VISIBLE);
            ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImage(imgUrl, ivBody);
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noti_event_detail);

		init();
	}

	private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
		@Override
		public void OnWorkState(Worker worker, final Work information, State state) {
			if (information instanceof WorkGetNotiDetail) {
				WorkGetNotiDetail work = null;
				if (state == State.Stop) {
					work = (WorkGetNotiDetail) information;
					// A non-200 code returns without any message; a 200 code with an unsuccessful
					// body shows the server message.
					if (work.getResponse().getCode() != 200) {
						return;
					}

					if (work.getResponse().isSuccess()) {
						// Which setContent overload runs depends on the static type that getData()
						// returns here.
						setContent(work.getResponse().getData());
					} else {
						ToastMgr.getInstance(NotiEventDetailActivity.this).toast(work.getResponse().getMessage());
					}
				}
			} else if (information instanceof WorkGetEventDetail) {
				WorkGetEventDetail work = null;
				if (state == State.Stop) {
					work = (WorkGetEventDetail) information;
					if (work.getResponse().getCode() != 200) {
						return;
					}

					if (work.getResponse().isSuccess()) {
						setContent(work.getResponse().getData());
					} else {
						ToastMgr.getInstance(NotiEventDetailActivity.this).toast(work.getResponse().getMessage());
					}
				}
			}
		}
	};

	@Override
	public void onStart() {
        super.onStart();

		// Registered before any work starts below, and removed in onStop.
		WorkerHttp.getInstance().addListener(mWorkResultListener, handler);

        // The banner path sends no request. BannerList matches no other overload, so it goes to
        // setContent(Object).
        bannerList = getIntent().getParcelableExtra("BannerList");
		if (bannerList != null) {
            setContent(bannerList);
        } else {
            // The "event" extra picks the work type, and both work types are built from the
            // "bnIdx" extra.
            boolean isEvent = getIntent().getBooleanExtra("event", false);
            Work work = null;
            if (isEvent) {
                work = new WorkGetEventDetail(getIntent().getStringExtra("bnIdx"));
            } else {
                work = new WorkGetNotiDetail(getIntent().getStringExtra("bnIdx"));
            }
            work.start();
        }
	}

	@Override
	public void onStop() {
        super.onStop();

		WorkerHttp.getInstance().removeListener(mWorkResultListener);
	}
}
