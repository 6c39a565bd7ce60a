/*
 * Runs the lesson-booking screen: the user picks a product code, a score selection, an optional
 * teacher, one of 15 days shown five per page in a ViewPager, and a half-hour slot from 08:30 to
 * 21:00, then confirms to send a reservation request. Network results come back through
 * mWorkResultListener, which is registered with WorkerHttp in onStart and removed in onStop, so
 * responses are handled only while the screen is started. The chosen date and slot live in the
 * shared fields selectYear, selectMonth, selectDay and selectTime. The date cells, the slot
 * buttons and setContent write them, and validation, the confirmation popup and the request-time
 * conversion read them. onCreate must run init before setContent, because the pager adapter's
 * constructor fills in today's date and setContent then overrides it for a schedule change and
 * lays out the slots. A successful reservation opens BookingConfirmActivity with the lesson
 * details and closes this screen.
 */
package com.dorvovan.tiantian.ui.booking.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetAvailableTeacherRes;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.inventory.WorkGetMyInventory;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetReservation;
import com.dorvovan.tiantian.framework.works.teacher.WorkGetAvailableTeacher;
import com.dorvovan.tiantian.ui.booking.popup.PopupProductSelect;
import com.dorvovan.tiantian.ui.booking.popup.PopupScoreSelect;
import com.dorvovan.tiantian.ui.booking.popup.PopupSelectTeacher;
import com.dorvovan.tiantian.ui.booking.popup.ReservationConfirmationPop;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.guide.GuideUtil;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Acts as the single click listener for the product, score and teacher rows, the done button and
 * all 26 time-slot buttons registered in init.
 */
public class BookingActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Set to this activity in init and reset to null in onDestroy.
	 */
	public static Context context;
	private ViewPager vpDate;

	PopupProductSelect popupProductSelect;
	PopupSelectTeacher popupSelectTeacher;

	/**
	 * rIdx is filled only in schedule-change mode and is passed unchanged to WorkGetReservation,
	 * so it stays null for a new booking.
	 */
	private String sbmIdx, rIdx;
	/**
	 * A score selection counts as made when either sbmIdx or sIdxArr is non-null; both are only
	 * checked against null, so an empty string passes the check.
	 */
	private String sIdxArr;
	/**
	 * Read from the MyProfile preferences in init. The value "10023" shortens the booking lead
	 * time from 3 hours to 30 minutes, makes a teacher mandatory, and turns an empty teacher list
	 * into an error popup.
	 */
	private String amCode;
	/**
	 * Product code; "10000" to "10006" and "10009" to "10011" map to an icon and label here and in
	 * the reservation response. Null means no product yet and blocks the score picker, the teacher
	 * screen and booking.
	 */
	private String ccCode;
	private String scoreName;
	/**
	 * Null or empty means no teacher was picked; booking then asks for confirmation, or is refused
	 * when amCode is "10023".
	 */
	private String tIdx;

	private View llProdcut, llScore, llTeacher, ll_time;
	private ScrollView sv;
	/**
	 * True while an existing reservation is edited; setTimeContent skips auto-selecting the first
	 * free slot while it is set and then clears it, so only the first layout keeps the prefilled
	 * time.
	 */
	private boolean scheduleChange;
	/**
	 * Slot label in "HH:mm" form, identical to the text of the chosen time button; hour and minute
	 * are parsed from characters 0-2 and 3-5 wherever it is used. Null means no slot is chosen.
	 */
	String selectTime;
	/**
	 * Built once by showErrPop and reused for every error message.
	 */
	private AlertDialog errPop;
	private AlertDialog alDialog;
	/**
	 * Timestamp the product-row tap is compared against for its 800 ms guard; set in onCreate and
	 * whenever the score picker is opened.
	 */
	private long millis;

	private ReservationConfirmationPop reservationConfirmationPop;

	/**
	 * Created with the activity and handed to WorkerHttp together with the listener in onStart.
	 */
	private Handler handler = new Handler();

	/**
	 * -1 marks an unset date. selectMonth is 1-based, so every GregorianCalendar built from it
	 * subtracts 1.
	 */
	int selectYear = -1;
	int selectMonth = -1;
	int selectDay = -1 ;
	private boolean tFlag = true;

	/**
	 * Each branch reacts only to State.Stop and only to response code 200. Any other code is
	 * ignored without feedback, except that the reservation branch still hides the loading
	 * indicator.
	 */
	private WorkerResultListener mWorkResultListener = new WorkerResultListener(){
		@Override
		public void OnWorkState(Worker worker, Work work, State state) {
			// 상품 정보 요청 응답
			if (work instanceof WorkGetMyInventory){
				if( state != State.Stop ) return;
				WorkGetMyInventory mWork = (WorkGetMyInventory)work;
				if( mWork.getResponse().getCode() != 200 ) return;

				if ( mWork.getResponse().isSuccess() ){
					// Keeps a second product popup from stacking on one that is already open.
					if( popupProductSelect != null && popupProductSelect.isShowing() ) return;

					popupProductSelect = new PopupProductSelect(BookingActivity.this, mWork.getResponse().getData().getList() , ccCode);
					popupProductSelect.show();
				} else {
					ToastMgr.getInstance(BookingActivity.this).toast(mWork.getResponse().getMessage());
				}
			// 강사 목록 조회 응답
			} else if (work instanceof WorkGetAvailableTeacher){
				if( state != State.Stop ) return;
				WorkGetAvailableTeacher mWork = (WorkGetAvailableTeacher)work;
				if( mWork.getResponse().getCode() != 200 ) return;

				if ( mWork.getResponse().isSuccess() ){
					ArrayList<GetAvailableTeacherRes.list> list = mWork.getResponse().getData().getList();

					// This guard runs before the empty check, so an open teacher popup also
					// suppresses the empty-list error.
					if( popupSelectTeacher != null && popupSelectTeacher.isShowing() ) return;

					// Only for amCode "10023" does an empty list show booking_error_5; other
					// accounts get the picker even with no entries.
					if ( list.isEmpty() && "10023".equals(amCode)){
						showErrPop(getString(R.string.booking_error_5));
						return;
					}

					popupSelectTeacher = new PopupSelectTeacher(BookingActivity.this, list);
					popupSelectTeacher.show();
				} else {
					ToastMgr.getInstance(BookingActivity.this).toast(mWork.getResponse().getMessage());
				}
			// 예약 요청 응답
			} else if (work instanceof WorkGetReservation){
				if( state != State.Stop ) return;
				WorkGetReservation mWork = (WorkGetReservation)work;
				if( mWork.getResponse().getCode() != 200 ){
					dismissLoading();
					return;
				}

				if ( mWork.getResponse().isSuccess() ){

					// ccCode picks the label and icon passed on. "10002" and "10003" keep the
					// default gao_icon, and an unknown code sends a null label with drawable 0.
					TextView tvSelectScore = (TextView)findViewById(R.id.tvSelectScore);
					String ccName = null;
					int scoreDrawable = R.drawable.gao_icon;
					if("10000".equals(ccCode)){
						ccName = getString(R.string.my_buylist_part1_type1_1);
						scoreDrawable = R.drawable.pu_icon;
					}else if("10001".equals(ccCode)){
						ccName = getString(R.string.my_buylist_part1_type1_2);
						scoreDrawable = R.drawable.pu_icon;
					}else if("10002".equals(ccCode)){
						ccName = getString(R.string.my_buylist_part1_type1_1);
					}else if("10003".equals(ccCode)){
						ccName = getString(R.string.my_buylist_part1_type1_2);
					}else if("10004".equals(ccCode)){
						ccName = getString(R.string.my_buylist_part1_type3_1);
						scoreDrawable = R.drawable.kao_icon;
					}else if("10005".equals(ccCode)){
						ccName = getString(R.string.my_buylist_part1_type3_2);
						scoreDrawable = R.drawable.kao_icon;
					}else if("10006".equals(ccCode)){
						ccName = getString(R.string.my_buylist_part1_type3_3);
						scoreDrawable = R.drawable.kao_icon;
					}else if("10009".equals(ccCode)){
						ccName = getString(R.string.home_buytab_time_50);
						scoreDrawable = R.drawable.pu_icon;
					}else if("10010".equals(ccCode)){
						ccName = getString(R.string.home_buytab_time_60);
						scoreDrawable = R.drawable.pu_icon;
					}else if("10011".equals(ccCode)){
						ccName = getString(R.string.home_buytab_time_30);
						scoreDrawable = R.drawable.pu_icon;
					}else{
						scoreDrawable = 0;
					}

					// The display date uses the local selection without any UTC conversion,
					// formatted as yyyy.MM.dd HH:mm with month and day padded to two digits.
					int hour = Integer.parseInt(selectTime.substring(0,2));
					int min = Integer.parseInt(selectTime.substring(3,5));
					Calendar cal = new GregorianCalendar(selectYear,selectMonth-1,selectDay,hour,min);
					long calMillis = cal.getTime().getTime();
					Date d = new Date(calMillis);
					SimpleDateFormat printformat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
					String tvDate = printformat.format(d);

					Intent intent = new Intent(BookingActivity.this, BookingConfirmActivity.class);
					intent.putExtra("tvbTitle", tvSelectScore.getText());
					// The thumbnail is added only when it is present and non-empty, so the ivbUser
					// extra may be absent from the intent.
					if( mWork.getResponse().getData().getTeacher().getUsProfileImgUrl() != null && mWork.getResponse().getData().getTeacher().getUsProfileImgUrl().getThumb() != null && mWork.getResponse().getData().getTeacher().getUsProfileImgUrl().getThumb().length() > 0){
						intent.putExtra("ivbUser", mWork.getResponse().getData().getTeacher().getUsProfileImgUrl().getThumb() );
					}
					intent.putExtra("tvCount", mWork.getResponse().getData().getTeacher().getMyClass());
					intent.putExtra("tvDate", tvDate);
					intent.putExtra("ivType", scoreDrawable);
					intent.putExtra("tvType", ccName);
					intent.putExtra("tvName", mWork.getResponse().getData().getTeacher().getuName());
					intent.putExtra("tIdx", mWork.getResponse().getData().getTeacher().gettIdx());
					// finish removes this screen from the back stack once the confirmation screen
					// has been started.
					gotoActivity(intent);
					finish();
				} else {
					ToastMgr.getInstance(BookingActivity.this).toast(mWork.getResponse().getMessage());
				}
				// Reached after both the success and the failure branch, so the loading indicator
				// shown in showReservationPop is hidden once a code-200 response arrives.
				dismissLoading();
			}
		}
	};

	private void init(){

		context = this;

		vpDate = (ViewPager)findViewById(R.id.vpDate);
		// The adapter constructor sets the selected date to today while it is still -1. With three
		// pages and an offscreen limit of 3, every page stays instantiated, so swiping never
		// destroys and rebuilds one.
		vpDate.setAdapter(new DatePagerAdapter(this));
		vpDate.setOffscreenPageLimit(3);

		// Every id here must exist in activity_booking; findViewById returns null for a missing
		// one and the setOnClickListener call below would then throw.
		int[] ids = {
				R.id.llProdcut,
				R.id.llScore,
				R.id.llTeacher,
				R.id.tvBookingDone,
				R.id.time_0830,
				R.id.time_0900,
				R.id.time_0930,
				R.id.time_1000,
				R.id.time_1030,
				R.id.time_1100,
				R.id.time_1130,
				R.id.time_1200,
				R.id.time_1230,
				R.id.time_1300,
				R.id.time_1330,
				R.id.time_1400,
				R.id.time_1430,
				R.id.time_1500,
				R.id.time_1530,
				R.id.time_1600,
				R.id.time_1630,
				R.id.time_1700,
				R.id.time_1730,
				R.id.time_1800,
				R.id.time_1830,
				R.id.time_1900,
				R.id.time_1930,
				R.id.time_2000,
				R.id.time_2030,
				R.id.time_2100,
		};
		for(int id: ids)	findViewById(id).setOnClickListener(this);
		TopTitleBarView topTitleBarView1 = (TopTitleBarView)findViewById(R.id.topTitleBarView);
		// Title and logo are applied only when appTitle is non-empty; amLogo itself is not
		// checked.
		String ivMainTitle = PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile).getString("appTitle");
		String amLogo = PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile).getString("amLogo");
		if (ivMainTitle != null && ivMainTitle.length() > 0) {
			topTitleBarView1.setIvMainTitle(ivMainTitle);
			topTitleBarView1.setAmLogo(amLogo);
		}
		amCode = PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile).getString("amCode");
		// Any non-empty amCode hides both note rows.
		if( amCode != null && amCode.length() > 0 ){

			findViewById(R.id.ll_note1).setVisibility(View.GONE);
			findViewById(R.id.ll_note2).setVisibility(View.GONE);
		}
	}

	private void setContent(){
		// A new booking skips the block below and starts from the adapter's default date with
		// nothing selected.
		scheduleChange = getIntent().getBooleanExtra("scheduleChange",false);
		if(scheduleChange){
			int hour,min;
			// In edit mode every selection is prefilled from the extras. The score gets an empty
			// sIdxArr, which still counts as chosen.
			rIdx = getIntent().getStringExtra("rIdx");
			setProdcutText(getIntent().getStringExtra("ccCode"));
			setScoreText(getIntent().getStringExtra("sbmIdx"),getIntent().getStringExtra("scoreName"),"");
			setTeacher(getIntent().getStringExtra("tIdx"), getIntent().getStringExtra("tUsProfileImg"), getIntent().getStringExtra("tuName"));
			((EditText)findViewById(R.id.tvRequirement)).setText(getIntent().getStringExtra("rRequestMemo"));
			// rTimeStart is read by fixed offsets as a "yyyy-MM-dd HH:mm" prefix: year 0-4, month
			// 5-7, day 8-10, hour 11-13, minute 14-16. A shorter string throws. The parsed instant
			// then goes through DeviceMgr.convertUTCToLocalTime.
			String rTimeStart = getIntent().getStringExtra("rTimeStart");

			int year = Integer.valueOf(rTimeStart.substring(0,4));
			int month = Integer.valueOf(rTimeStart.substring(5,7));
			int day = Integer.valueOf(rTimeStart.substring(8,10));
			hour = Integer.valueOf(rTimeStart.substring(11,13));
			min = Integer.valueOf(rTimeStart.substring(14,16));
			Calendar caUTC = new GregorianCalendar(year,month-1,day,hour,min);
			long aaUTC = caUTC.getTime().getTime();
			long localMillis = DeviceMgr.convertUTCToLocalTime(aaUTC);

			Date d = new Date(localMillis);
			// The yyyyMMddHH:mm pattern lets fixed substrings recover the parts: 0-4 year, 4-6
			// month, 6-8 day, and 8-13 the "HH:mm" text. That text matches a time button label, so
			// setTimeContent can reselect the slot.
			SimpleDateFormat printformat = new SimpleDateFormat("yyyyMMddHH:mm");
			String tvDate = printformat.format(d);
			selectYear = Integer.valueOf(tvDate.substring(0,4));
			selectMonth = Integer.valueOf(tvDate.substring(4,6));
			selectDay = Integer.valueOf(tvDate.substring(6,8));
			selectTime = tvDate.substring(8,13);
		}
		// Runs in both modes to colour the slots for the selected day.
		setTimeContent();
	}

	@Override
	public void onClick(View v) {

		// Each slot button delegates to setTimeButton. The other targets validate the current
		// selection before opening a screen or a dialog.
		switch (v.getId()){
			case R.id.time_0830:
			case R.id.time_0900:
			case R.id.time_0930:
			case R.id.time_1000:
			case R.id.time_1030:
			case R.id.time_1100:
			case R.id.time_1130:
			case R.id.time_1200:
			case R.id.time_1230:
			case R.id.time_1300:
			case R.id.time_1330:
			case R.id.time_1400:
			case R.id.time_1430:
			case R.id.time_1500:
			case R.id.time_1530:
			case R.id.time_1600:
			case R.id.time_1630:
			case R.id.time_1700:
			case R.id.time_1730:
			case R.id.time_1800:
			case R.id.time_1830:
			case R.id.time_1900:
			case R.id.time_1930:
			case R.id.time_2000:
			case R.id.time_2030:
			case R.id.time_2100:

				setTimeButton(v.getId());

				break;

			case R.id.llProdcut:
				long present = System.currentTimeMillis();
				// millis is not updated by this branch, only in onCreate and when the score picker
				// opens. A product tap within 800 ms of either does nothing; for example, a tap
				// 500 ms after opening the score picker is dropped.
				if(present-millis > 800){
					//800ms 이내 중복 작업 무시
					new WorkGetMyInventory().start();
				}
				break;

			case R.id.llTeacher:
				// Checks run in the order time, product, score; the done button checks product,
				// score, then time.
				if( selectTime == null ){
					showErrPop(getString(R.string.booking_error_3));
					return;
				}
				if( ccCode == null ){
					showErrPop(getString(R.string.booking_error_1));
					return;
				}
				if( sbmIdx == null && sIdxArr == null){
					showErrPop(getString(R.string.booking_error_2));
					return;
				}

				// The local slot goes through DeviceMgr.convertLocalTimeToUTC and is formatted as
				// yyyy-MM-dd HH:mm:ss, the same form sent as rTimeStart in the reservation
				// request.
				int hour = Integer.parseInt(selectTime.substring(0,2));
				int min = Integer.parseInt(selectTime.substring(3,5));
				Calendar cal = new GregorianCalendar(selectYear,selectMonth-1,selectDay,hour,min);
				long localMillis = cal.getTime().getTime();
				long utcMillis = DeviceMgr.convertLocalTimeToUTC(localMillis);

				Date d = new Date(utcMillis);
				SimpleDateFormat printformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String resTime = printformat.format(d);

				PreferenceMgr prefs = PreferenceMgr.getInstance(BookingActivity.this, PreferenceMgr.PrefName.MyProfile);
				Intent intent = new Intent(BookingActivity.this, TeachersDetailsActivity.class);
				// SIDX comes from the sIdx stored in the MyProfile preferences, not from this
				// screen's score fields.
				intent.putExtra("SIDX", prefs.getString("sIdx"));
				intent.putExtra("resTime", resTime);
				intent.putExtra("ccCode", ccCode);
				startActivity(intent);
				break;

			case R.id.llScore:
				// The score picker needs a product first. Opening it also refreshes millis, which
				// arms the 800 ms guard on the product row.
				if(ccCode != null){
					millis = System.currentTimeMillis();
					Intent intent1 = new Intent(BookingActivity.this,PopupScoreSelect.class);
					intent1.putExtra("sbmIdx",sbmIdx);
					intent1.putExtra("scoreName",scoreName);
					intent1.putExtra("sIdxArr",sIdxArr);
					startActivity(intent1);
				}else{
					showErrPop(getString(R.string.booking_error_1));
				}
				break;

			case R.id.tvBookingDone:
				ToastMgr toast = ToastMgr.getInstance(BookingActivity.this);
				// The time check also rejects any negative date part, which covers the -1
				// defaults.
				if(ccCode==null)
				{
					showErrPop(getString(R.string.booking_error_1));
					return;
				}
				else if(sbmIdx==null && sIdxArr == null) {
					showErrPop(getString(R.string.booking_error_2));
					return;
				}
				if(selectTime==null||selectYear<0||selectMonth<0||selectDay<0)
				{
					showErrPop(getString(R.string.booking_error_3));
					return;
				}
				else {
					//팝업

					if( tIdx == null || tIdx.isEmpty() ){
						// For amCode "10023" a teacher is mandatory, so booking without one stops
						// with booking_error_4.
						if ( "10023".equals(amCode)){
							showErrPop(getString(R.string.booking_error_4));
							return;
						}
					}

					// Other accounts may book without a teacher after confirming. The positive
					// button only closes the dialog; the negative button is the one that continues
					// to showReservationPop.
					if( tIdx == null || tIdx.isEmpty() ) {
						alDialog = new AlertDialog.Builder(BookingActivity.this, R.style.BDAlertDialog)
								.setMessage(getString(R.string.booking_dialog_text))
								.setPositiveButton(getString(R.string.my_reservationlist_type4), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										alDialog.dismiss();
									}
								})
								.setNegativeButton(getString(R.string.booking_dialog_done), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										alDialog.dismiss();
										showReservationPop();
									}
								})
								.create();
						alDialog.show();
					}else{
						showReservationPop();
					}
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Accepts a slot only if it starts at or after the cutoff: now plus 30 minutes for amCode
	 * "10023", otherwise now plus 3 hours. An earlier slot shows booking_time_info and keeps the
	 * previous choice. Example: at 14:10 under the 3-hour rule the cutoff is 17:10, so 17:00 is
	 * rejected and 17:30 is accepted.
	 */
	private void setTimeButton(int id) {
		TextView timeButton = (TextView)findViewById(id);
		int hour = Integer.parseInt(timeButton.getText().toString().substring(0, 2));
		int min = Integer.parseInt(timeButton.getText().toString().substring(3, 5));
		Calendar cal = new GregorianCalendar(selectYear, selectMonth-1, selectDay, hour, min);
		long calMillis = cal.getTime().getTime();
		Calendar present = Calendar.getInstance();

		if( amCode != null && "10023".equals(amCode) ){
			present.add(Calendar.MINUTE, 30);
		}else{
			present.add(Calendar.HOUR_OF_DAY,3);
		}

		if( calMillis < present.getTimeInMillis()){
			Toast.makeText(this, getString(R.string.booking_time_info), Toast.LENGTH_SHORT).show();
		}else{
			// Keeps a single highlighted slot: the previous one is unselected and returned to the
			// normal colour before the new one is marked.
			if(chTime != null){
				chTime.setSelected(false);
				chTime.setTextColor(getResources().getColor(R.color.transparent_90));
			}
			chTime = (TextView)findViewById(id);
			chTime.setSelected(true);
			chTime.setTextColor(getResources().getColor(R.color.titlebar_bg));

			selectTime = chTime.getText().toString();
		}
	}

	/**
	 * Currently highlighted slot view, shared by setTimeButton and setTimeContent.
	 */
	TextView chTime;
	/**
	 * Recolours all 26 slots for the selected day: slots before the cutoff get transparent_30, the
	 * rest transparent_90. For a new booking it also auto-selects the earliest slot that passes
	 * the cutoff.
	 */
	private void setTimeContent(){
		// selectYear < 1 catches the -1 default and fills in today's date.
		if(selectYear < 1){
            Date date = new Date(System.currentTimeMillis());
            selectYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
            selectMonth = Integer.parseInt(new SimpleDateFormat("M").format(date));
            selectDay = Integer.parseInt(new SimpleDateFormat("dd").format(date));
        }
		boolean chFlag = true;
		int[] ivTimes = {
			R.id.time_0830,
			R.id.time_0900,
			R.id.time_0930,
			R.id.time_1000,
			R.id.time_1030,
			R.id.time_1100,
			R.id.time_1130,
			R.id.time_1200,
			R.id.time_1230,
			R.id.time_1300,
			R.id.time_1330,
			R.id.time_1400,
			R.id.time_1430,
			R.id.time_1500,
			R.id.time_1530,
			R.id.time_1600,
			R.id.time_1630,
			R.id.time_1700,
			R.id.time_1730,
			R.id.time_1800,
			R.id.time_1830,
			R.id.time_1900,
			R.id.time_1930,
			R.id.time_2000,
			R.id.time_2030,
			R.id.time_2100,
		};
		for(int id: ivTimes){
			TextView timeOption = (TextView)findViewById(id);
			int hour = Integer.parseInt(timeOption.getText().toString().substring(0,2));
			int min = Integer.parseInt(timeOption.getText().toString().substring(3,5));
			Calendar cal = new GregorianCalendar(selectYear,selectMonth-1,selectDay,hour,min);
			long calMillis = cal.getTime().getTime();
			// The cutoff is recomputed for each slot from the current clock, using the same
			// 30-minute or 3-hour rule as setTimeButton.
			Calendar present = Calendar.getInstance();

			if( amCode != null && "10023".equals(amCode) ){
				present.add(Calendar.MINUTE, 30);
			}else{
				present.add(Calendar.HOUR_OF_DAY,3);
			}

			if( calMillis < present.getTimeInMillis()){
				timeOption.setTextColor(getResources().getColor(R.color.transparent_30));
			}else{
				timeOption.setTextColor(getResources().getColor(R.color.transparent_90));
				// chFlag limits auto-selection to the first passing slot. Edit mode skips it so
				// the prefilled time is kept.
				if(chFlag && !scheduleChange){
					// 예약 가능한 첫 시간 자동 선택
					setTimeButton(id);
					chFlag = false;
				}
				timeOption.setEnabled(true);

			}
			// The slot whose label equals selectTime is marked selected, which is how a prefilled
			// edit-mode time appears.
			if(selectTime != null && selectTime.length() > 0 && this.selectTime.equals(timeOption.getText().toString()) ){
				chTime = timeOption;
				timeOption.setSelected(true);
			}
		}
		// When no slot on the day passes the cutoff, a new booking drops any earlier time, so the
		// teacher and done buttons then report booking_error_3.
		if(chFlag && !scheduleChange){
			if(chTime != null){
				chTime.setSelected(false);
			}
			chTime = null;
			selectTime = null;
		}
		// Cleared here so that later date changes auto-select a slot again.
		scheduleChange = false;
	}

	/**
	 * Supplies three pages of five day cells each, covering offsets 0 to 14 from the date captured
	 * at construction.
	 */
	private class DatePagerAdapter extends PagerAdapter{

		private LayoutInflater mInflater;

		/**
		 * Fixed at construction as the base for every cell offset, so the strip does not move if
		 * the screen stays open past midnight.
		 */
		private Date date;
		private int year;
		private int month;
		private int day;
		/**
		 * The day cell currently highlighted, shared across all pages so that selecting on one
		 * page clears the highlight on another.
		 */
		private TextView chDay;

		public DatePagerAdapter(Context context) {

			mInflater = LayoutInflater.from(context);

			long nowMillis = System.currentTimeMillis();
			date = new Date(nowMillis);
			year = Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
			month = Integer.parseInt(new SimpleDateFormat("M").format(date));
			day = Integer.parseInt(new SimpleDateFormat("dd").format(date));

			if( selectYear < 0 || selectMonth < 0 || selectDay < 0){
				selectYear = year;
				selectMonth = month;
				selectDay = day;
			}
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Adds offset i to day and rolls over at most once into the next month, or into January of
		 * the next year. One rollover is enough because i is at most 14 and day lies within its
		 * month. Example: day 25 of a 31-day month with i = 10 gives 35, over 31, so next month,
		 * day 4. Returns year, 1-based month and day as strings for OnClickSelect.
		 */
		public String[] getDate(int year, int month, int day, int i, TextView tv, TextView tvWeek){

			String dateArr[] = new String[3];
			int dwFinalYear = 0;
			int dwFinalMonth = 0;
			int dwFinalDay = 0;
			dwFinalYear=year;
			dwFinalMonth=month;
			dwFinalDay=day+i;

			long lAllDay = day + i;
			Calendar cal = new GregorianCalendar(year,month-1,1);
			int maxDate = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

			if( lAllDay > maxDate ){
				if(month==12){
					dwFinalYear++;
					dwFinalMonth=1;
				}else{
					dwFinalMonth++;
				}

				dwFinalDay = (int) (lAllDay-maxDate);
			}

			tv.setText(String.valueOf(dwFinalDay));
			// The cell matching the selected date is highlighted and remembered in chDay, and its
			// weekday label is replaced with R.string.today.
			if( selectYear == dwFinalYear && selectMonth == dwFinalMonth && selectDay == dwFinalDay){
				chDay = tv;
				tv.setSelected(true);
				tvWeek.setText(getString(R.string.today));
			}

			dateArr[0] = String.valueOf(dwFinalYear);
			dateArr[1] = String.valueOf(dwFinalMonth);
			dateArr[2] = String.valueOf(dwFinalDay);

			return dateArr;
		}

		/**
		 * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so (nWeek + day) % 7 gives 0 for
		 * Saturday, 1 for Sunday, and so on. Example: Wednesday (4) plus 3 days is 7, remainder 0,
		 * Saturday.
		 */
		public String getDateDay(Date date,int day){
			String strWeek = null;
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			int nWeek = cal.get(Calendar.DAY_OF_WEEK);
			switch ((nWeek+day)%7) {
				case 0:
					strWeek = getString(R.string.day_sat);
					break;
				case 1:
					strWeek = getString(R.string.day_sun);
					break;
				case 2:
					strWeek = getString(R.string.day_mon);
					break;
				case 3:
					strWeek = getString(R.string.day_tue);
					break;
				case 4:
					strWeek = getString(R.string.day_wed);
					break;
				case 5:
					strWeek = getString(R.string.day_thu);
					break;
				case 6:
					strWeek = getString(R.string.day_fri);
					break;
			}
			return strWeek;
		}

		/**
		 * Binds a day cell to its computed date so a tap can make that date the selection.
		 */
		private class OnClickSelect implements View.OnClickListener{

			String dArr[] ;
			TextView tv;

			public OnClickSelect(String dArr[], TextView tv){
				this.dArr = dArr;
				this.tv = tv;
			}
			@Override
			public void onClick(View v) {
				// Moves the highlight, stores the cell's date as the selection, and re-runs
				// setTimeContent so slot colours and the auto-picked time follow the new day.
				if(chDay != null){
					chDay.setSelected(false);
				}
				if(tv != null){
					tv.setSelected(true);
				}
				chDay = tv;
				selectYear = Integer.valueOf(dArr[0]);
				selectMonth = Integer.valueOf(dArr[1]);
				selectDay = Integer.valueOf(dArr[2]);
				setTimeContent();
			}
		}

		@Override
		public Object instantiateItem(View pager, int position) {

			// Page p fills its five cells with offsets 5p to 5p+4. On page 0 the weekday label is
			// written before getDate, so getDate's today label stays; on pages 1 and 2 it is
			// written after and replaces it. The inflated view is added to the pager and returned
			// as its own key, matching isViewFromObject.
			View view = mInflater.inflate(R.layout.item_home_bookingtab_day_layout, null);
			View item1 = view.findViewById(R.id.item1);
			TextView tvWeek1 = (TextView)view.findViewById(R.id.tvWeek1);
			TextView tvDay1 = (TextView)view.findViewById(R.id.tvDay1);
			View item2 = view.findViewById(R.id.item2);
			TextView tvWeek2 = (TextView)view.findViewById(R.id.tvWeek2);
			TextView tvDay2 = (TextView)view.findViewById(R.id.tvDay2);
			View item3 = view.findViewById(R.id.item3);
			TextView tvWeek3 = (TextView)view.findViewById(R.id.tvWeek3);
			TextView tvDay3 = (TextView)view.findViewById(R.id.tvDay3);
			View item4 = view.findViewById(R.id.item4);
			TextView tvWeek4 = (TextView)view.findViewById(R.id.tvWeek4);
			TextView tvDay4 = (TextView)view.findViewById(R.id.tvDay4);
			View item5 = view.findViewById(R.id.item5);
			TextView tvWeek5 = (TextView)view.findViewById(R.id.tvWeek5);
			TextView tvDay5 = (TextView)view.findViewById(R.id.tvDay5);

			String dates[];

			if( position == 0){

				tvWeek1.setText(getDateDay(date, 0));
				dates = getDate(year, month, day, 0,tvDay1,tvWeek1);
				item1.setOnClickListener(new OnClickSelect(dates,tvDay1));

				tvWeek2.setText(getDateDay(date, 1));
				dates = getDate(year, month, day, 1,tvDay2,tvWeek2);
				item2.setOnClickListener(new OnClickSelect(dates,tvDay2));

				tvWeek3.setText(getDateDay(date, 2));
				dates = getDate(year, month, day, 2,tvDay3,tvWeek3);
				item3.setOnClickListener(new OnClickSelect(dates,tvDay3));

				tvWeek4.setText(getDateDay(date, 3));
				dates = getDate(year, month, day, 3,tvDay4,tvWeek4);
				item4.setOnClickListener(new OnClickSelect(dates,tvDay4));

				tvWeek5.setText(getDateDay(date, 4));
				dates = getDate(year, month, day, 4,tvDay5,tvWeek5);
				item5.setOnClickListener(new OnClickSelect(dates,tvDay5));

			}else if( position == 1 ){

				dates = getDate(year, month, day, 5,tvDay1,tvWeek1);
				item1.setOnClickListener(new OnClickSelect(dates,tvDay1));
				tvWeek1.setText(getDateDay(date, 5));

				dates = getDate(year, month, day, 6,tvDay2,tvWeek2);
				item2.setOnClickListener(new OnClickSelect(dates,tvDay2));
				tvWeek2.setText(getDateDay(date, 6));

				dates = getDate(year, month, day, 7,tvDay3,tvWeek3);
				item3.setOnClickListener(new OnClickSelect(dates,tvDay3));
				tvWeek3.setText(getDateDay(date, 7));

				dates = getDate(year, month, day, 8,tvDay4,tvWeek4);
				item4.setOnClickListener(new OnClickSelect(dates,tvDay4));
				tvWeek4.setText(getDateDay(date, 8));

				dates = getDate(year, month, day, 9,tvDay5,tvWeek5);
				item5.setOnClickListener(new OnClickSelect(dates,tvDay5));
				tvWeek5.setText(getDateDay(date, 9));

			}else{

				dates = getDate(year, month, day, 10,tvDay1,tvWeek1);
				item1.setOnClickListener(new OnClickSelect(dates,tvDay1));
				tvWeek1.setText(getDateDay(date, 10));

				dates = getDate(year, month, day, 11,tvDay2,tvWeek2);
				item2.setOnClickListener(new OnClickSelect(dates,tvDay2));
				tvWeek2.setText(getDateDay(date, 11));

				dates = getDate(year, month, day, 12,tvDay3,tvWeek3);
				item3.setOnClickListener(new OnClickSelect(dates,tvDay3));
				tvWeek3.setText(getDateDay(date, 12));

				dates = getDate(year, month, day, 13,tvDay4,tvWeek4);
				item4.setOnClickListener(new OnClickSelect(dates,tvDay4));
				tvWeek4.setText(getDateDay(date, 13));

				dates = getDate(year, month, day, 14,tvDay5,tvWeek5);
				item5.setOnClickListener(new OnClickSelect(dates,tvDay5));
				tvWeek5.setText(getDateDay(date, 14));
			}

			((ViewPager) pager).addView(view, 0);

			return view;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setting millis before init makes product taps in the first 800 ms a no-op. init runs
		// before setContent so the adapter's default date exists before setContent overrides it or
		// lays out the slots.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_booking);

		millis = System.currentTimeMillis();

		init();
		setContent();
		sv = (ScrollView)findViewById(R.id.sv);
		llProdcut = findViewById(R.id.llProdcut);
		llTeacher = findViewById(R.id.llTeacher);
		llScore    = findViewById(R.id.llScore);
		ll_time    = findViewById(R.id.ll_time);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		context = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The listener is attached only from start to stop, so responses are handled only while
		// the screen is started.
		WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Detaches the listener added in onStart so a stopped screen no longer handles responses.
		WorkerHttp.getInstance().removeListener(mWorkResultListener);
	}

	/** 상품 선택 */
	public void setProdcutText(String ccCode) {

		// Stores the code and shows its icon and label. An unknown non-null code keeps the
		// previous icon and label but still blackens the text and shows the icon; null changes
		// nothing on screen.
		this.ccCode = ccCode;
		ImageView ivSelectProdcut = (ImageView)findViewById(R.id.ivSelectProdcut);
		TextView tvSelectProdcut = (TextView)findViewById(R.id.tvSelectProdcut);

		if("10000".equals(ccCode)){
			ivSelectProdcut.setBackgroundResource(R.drawable.pu_icon);
			tvSelectProdcut.setText(getString(R.string.my_buylist_part1_type1_1));
		}else if("10001".equals(ccCode)){
			ivSelectProdcut.setBackgroundResource(R.drawable.pu_icon);
			tvSelectProdcut.setText(getString(R.string.my_buylist_part1_type1_2));
		}else if("10002".equals(ccCode)){
			ivSelectProdcut.setBackgroundResource(R.drawable.gao_icon);
			tvSelectProdcut.setText(getString(R.string.my_buylist_part1_type1_1));
		} else if("10003".equals(ccCode)){
			ivSelectProdcut.setBackgroundResource(R.drawable.gao_icon);
			tvSelectProdcut.setText(getString(R.string.my_buylist_part1_type1_2));
		}else if ("10004".equals(ccCode)) {
			ivSelectProdcut.setBackgroundResource(R.drawable.kao_icon);
			tvSelectProdcut.setText(getString(R.string.my_buylist_part1_type3_1));
		}else if ("10005".equals(ccCode)) {
			ivSelectProdcut.setBackgroundResource(R.drawable.kao_icon);
			tvSelectProdcut.setText(getString(R.string.my_buylist_part1_type3_2));
		}else if ("10006".equals(ccCode)) {
			ivSelectProdcut.setBackgroundResource(R.drawable.kao_icon);
			tvSelectProdcut.setText(getString(R.string.my_buylist_part1_type3_3));
		}else if ("10009".equals(ccCode)) {
			ivSelectProdcut.setBackgroundResource(R.drawable.pu_icon);
			tvSelectProdcut.setText(getString(R.string.home_buytab_time_50));
		}else if ("10010".equals(ccCode)) {
			ivSelectProdcut.setBackgroundResource(R.drawable.pu_icon);
			tvSelectProdcut.setText(getString(R.string.home_buytab_time_60));
		}else if ("10011".equals(ccCode)) {
			ivSelectProdcut.setBackgroundResource(R.drawable.pu_icon);
			tvSelectProdcut.setText(getString(R.string.home_buytab_time_30));
		}

		if(ccCode != null){
			tvSelectProdcut.setTextColor(0xFF000000);
			ivSelectProdcut.setVisibility(View.VISIBLE);
		}
	}

	/** 스코어 선택 */
	public void setScoreText(String sbmIdx, String scoreName,String sIdxArr) {
		// Stores all three values; only scoreName is shown. tvSelectScore's text is later copied
		// into the confirmation popup and the confirmation screen.
		this.sbmIdx = sbmIdx;
		this.sIdxArr = sIdxArr;
		this.scoreName = scoreName;
		TextView tvSelectScore = (TextView)findViewById(R.id.tvSelectScore);
		tvSelectScore.setText(scoreName);
		tvSelectScore.setTextColor(0xFF000000);
	}

	/** 강사 선택 */
	public void setTeacher(String tIdx, String image, String name) {
		// Stores tIdx, loads the image round into ivSelectTeacher through ImageLoaderMgr with
		// R.drawable.avatar1 as its drawable argument, and sets tvName, which showReservationPop
		// reads back.
		this.tIdx = tIdx;
		ImageView ivSelectTeacher = (ImageView)findViewById(R.id.ivSelectTeacher);

		ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImageRound(image, ivSelectTeacher, R.drawable.avatar1);
		((TextView)findViewById(R.id.tvName)).setText(name);
	}

	/**
	 * Builds the dialog on first use and only swaps the message on later calls, so one error
	 * dialog instance serves every check.
	 */
	private void showErrPop(String errorMsg){

		if(errPop == null){
			errPop = new AlertDialog.Builder(this, R.style.BDAlertDialog)
					.setNegativeButton(getString(R.string.booking_popup_product_done), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							errPop.dismiss();
						}
					})
					.create();
		}
		errPop.setMessage(errorMsg);
		errPop.show();
	}

	/**
	 * Summarises product, date and time, score and teacher for the confirmation popup; the teacher
	 * line is null when no teacher is chosen.
	 */
	private void showReservationPop(){

		List<String> listMsg = new ArrayList<>();
		listMsg.add(getString(R.string.booking_confirm_1) + ((TextView)findViewById(R.id.tvSelectProdcut)).getText().toString());
		// Date parts are printed without padding, so month 3 and day 5 appear as "3" and "5".
		listMsg.add(getString(R.string.booking_confirm_2) + selectYear + "." + selectMonth + "." + selectDay + " " + selectTime);
		listMsg.add(getString(R.string.booking_confirm_3) + ((TextView)findViewById(R.id.tvSelectScore)).getText().toString());

		String name = null;
		if( tIdx != null && !tIdx.isEmpty() ){
			name = ((TextView)findViewById(R.id.tvName)).getText().toString();
		}

		listMsg.add(name);

		// The popup is built once; its click listener reads the fields when tapped, so a reused
		// popup sends the current selection.
		if( reservationConfirmationPop == null ){
			reservationConfirmationPop = new ReservationConfirmationPop(this, new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					reservationConfirmationPop.dismiss();
					showLoading();

					// The request time is the local slot converted by
					// DeviceMgr.convertLocalTimeToUTC. diffToHour is the gap between local and
					// converted millis in whole hours, truncated toward zero; for example, a
					// 28,800,000 ms gap gives "8", and a 5.5-hour gap gives "5".
					int hour = Integer.parseInt(selectTime.substring(0,2));
					int min = Integer.parseInt(selectTime.substring(3,5));
					Calendar cal = new GregorianCalendar(selectYear,selectMonth-1,selectDay,hour,min);
					long aaUTC = DeviceMgr.convertLocalTimeToUTC(cal.getTime().getTime());
					Date d = new Date(aaUTC);
					SimpleDateFormat printformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String rTimeStart = printformat.format(d);

					long calMillis = cal.getTime().getTime();
					long timeDiff = calMillis - aaUTC;
					long diffToHour = timeDiff / 1000 / (60*60);

					EditText tvRequestMemo = (EditText)findViewById(R.id.tvRequirement);
					PreferenceMgr prefs = PreferenceMgr.getInstance(BookingActivity.this, PreferenceMgr.PrefName.MyProfile);
					Work work;
					// The assignment mode is "AUTO" only when tIdx is null, and "STUDENT"
					// otherwise.
					work = new WorkGetReservation( rIdx,
												ccCode,
											   	prefs.getString("sIdx"),
												rTimeStart,
												sbmIdx,
												tIdx,
												tvRequestMemo.getText().toString(),
												tIdx == null ? "AUTO" : "STUDENT",
												diffToHour+"",
												sIdxArr,
												scoreName
					);
					work.start();
				}
			});
		}
		reservationConfirmationPop.setDetails(listMsg);
		reservationConfirmationPop.show();
	}

	/**
	 * num selects both the preference rule and the arrId entry; arrId has four entries, so num
	 * must be 0 to 3. Guide 1 shows until isFristRun is set, guide 3 needs isFristRun set and
	 * isFristSubscribe unset, and guide 2 needs isFristSubscribe set and classTime unset, which
	 * chains them 1, 3, 2. Any other num shows only while givingLessons is already true. Each
	 * shown guide sets its flag before GuideUtil displays it.
	 */
	private void userGuide(int num){

		int[] arrId = new int[]{
				R.drawable.guidance1,R.drawable.guidance1,R.drawable.guidance2,R.drawable.guidance3,
		};

		PreferenceMgr prefs = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.Settings);
		boolean isDisplay = false;
		if( num == 1 ){
			isDisplay = !prefs.getBoolean("isFristRun",false);
		}else if( num == 2 ){
			isDisplay = !prefs.getBoolean("classTime",false);
			isDisplay = isDisplay && prefs.getBoolean("isFristSubscribe",false);
		}else if( num == 3 ){
			isDisplay = !prefs.getBoolean("isFristSubscribe",false);
			isDisplay = isDisplay && prefs.getBoolean("isFristRun",false);
		}else{
			isDisplay = prefs.getBoolean("givingLessons",false);
		}

		if( !isDisplay ){
			return;
		}

		if( num == 1 ){
			PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.Settings).setBoolean("isFristRun",true);
		}else{
			if( num == 3 ){
				PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.Settings).setBoolean("isFristSubscribe",true);
			}else if( num == 2 ){
				PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.Settings).setBoolean("classTime",true);
			}else{
				PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.Settings).setBoolean("givingLessons",true);
			}
		}
		GuideUtil guideUtil = GuideUtil.getInstance();
		guideUtil.initGuide(this, arrId[num], 1);
	}
}
