/*
 * HomeActivity is the main screen: a four-page view pager with a bottom tab bar, a title bar, a
 * right-hand drawer menu and a floating booking button. onCreate builds the views, registers one
 * WorkerHttp listener and then starts several background works, so the listener is in place before
 * any work starts. That listener branches on the work type, and its results update the title bar,
 * the drawer, the static emoji list, the red dot, an update dialog or a classroom launch. Launch
 * extras can pick a landing page or set classState. While the stored amCode differs from "10061",
 * a runnable polls for an upcoming class every 20 seconds.
 */
package com.dorvovan.tiantian.ui.home.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.alveto.bean.MultiInventoryBean;
import com.alveto.net.Api;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;
import com.dorvovan.tiantian.framework.protocols.GetAppVersionRes;
import com.dorvovan.tiantian.framework.protocols.GetEmojiRes;
import com.dorvovan.tiantian.framework.protocols.GetFindClassRes;
import com.dorvovan.tiantian.framework.protocols.GetNotiListRes;
import com.dorvovan.tiantian.framework.tencentrtc.view.CreateRtcActivity;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.MultiplayerClassroomActivity;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.StringUtils;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.apps.WorkGetAppVersion;
import com.dorvovan.tiantian.framework.works.apps.WorkGetDevice;
import com.dorvovan.tiantian.framework.works.board.WorkGetEmoji;
import com.dorvovan.tiantian.framework.works.board.WorkGetNotiList;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetClassStatus;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetFindClass;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetFindClassHome;
import com.dorvovan.tiantian.framework.works.user.WorkGetNotiPop;
import com.dorvovan.tiantian.framework.works.user.WorkGetUserMe;
import com.dorvovan.tiantian.framework.works.user.workGetUnbindAccount;
import com.dorvovan.tiantian.ui.booking.views.NoScrollViewPager;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.common.activities.NotiLessonActivity;
import com.dorvovan.tiantian.ui.common.popup.ScheduleDialog;
import com.dorvovan.tiantian.ui.common.views.MobileImageView;
import com.dorvovan.tiantian.ui.forest.ForestShowFragment;
import com.dorvovan.tiantian.ui.home.banner.BannerList;
import com.dorvovan.tiantian.ui.home.guide.GuideUtil;
import com.dorvovan.tiantian.ui.home.views.HomeFragment;
import com.dorvovan.tiantian.ui.home.views.HomeFragment1;
import com.dorvovan.tiantian.ui.home.views.HomeNoticeAdialog;
import com.dorvovan.tiantian.ui.home.views.RightMenuView;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.dorvovan.tiantian.ui.home.views.updataApkDialog;
import com.dorvovan.tiantian.ui.login.activities.IntroActivity;
import com.dorvovan.tiantian.ui.mynotievent.activities.NotiEventDetailActivity;
import com.dorvovan.tiantian.ui.myoneinquiry.activities.MyOneInquiryDetailActivity;
import com.dorvovan.tiantian.ui.own.BuyClassActivity;
import com.dorvovan.tiantian.ui.own.MySettingsPageFragment;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import k.a.b.a;
import k.a.b.f_2;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
	private Handler handler = new Handler();
	private NoScrollViewPager vpMain;
	private RightMenuView rightMenuView;
	private TopTitleBarView topTitleBarView;
	private final int HOME_TAB = 0;
	private final int COURSE_TAB = 1;
	private final int BUY_TAB = 2;
	private final int ACHIEVEMENT_TAB = 3;
	private final int COUNT_TAB = 4;
	/**
	 * Index of the page that a bottom-tab tap asks for; onClick sets it and a posted runnable
	 * reads it when it switches the pager.
	 */
	private int currentPage = HOME_TAB;
	/**
	 * Set only by the "10007" landing extra; while it is false, a WorkGetFindClass result never
	 * opens a classroom screen.
	 */
	private boolean classState = false;


	private boolean isBigView;
	private HomeFragment courseFragment;
	private HomeFragment1 homeFragment;
	/**
	 * Static and set in init; the result listener, the multi-inventory callback and the delayed
	 * settings init all read it, and onDestroy clears it.
	 */
	public static Context context;
	public DrawerLayout drawerLayout;
	private View drawerView;
	private AlertDialog touristsPop;
	/**
	 * Filled by the WorkGetEmoji result and read by setAutoImageShow; it stays null until that
	 * work succeeds.
	 */
	public static List<GetEmojiRes.Emojis> emojis;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Asks for the multi-inventory record and stores the data's getCiaDtEnd value in the
		// MyProfile prefs under "multi_inventory"; a null bean or null data writes nothing.
		Api.Get("reservation/multiInventory").a(new f_2<MultiInventoryBean>() {
			@Override
			public void onSuccess(a<MultiInventoryBean> result) {
				super.onSuccess(result);
				MultiInventoryBean bean = result.c;
				if (bean != null && bean.getData() != null) {
					PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MyProfile)
							.setString("multi_inventory", result.c.getData().getCiaDtEnd());
				}
			}
		});
		// init must run before setContent and before the listener is added, because both use the
		// views and fields that init assigns.
		init();
		setContent();
		// Registered along with this activity's handler and removed in onDestroy; every work
		// started below reports to this one listener.
		WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
		// The emoji list and the notice pop-up are only requested for a logged-in, non-visitor
		// user; the device and app-version works run for everyone.
		if(loginConfirm()==true){
			new WorkGetEmoji().start();
		}
		// Sends the push registration id of this install, which the device work takes as its
		// argument.
		new WorkGetDevice(JPushInterface.getRegistrationID(getApplicationContext())).start();
		Log.e("getRegistrationID", JPushInterface.getRegistrationID(getApplicationContext()));
		new WorkGetAppVersion("ANDROID").start();
		// Class polling starts only when the stored amCode is not the literal "10061"; a null
		// amCode also passes this test.
		if (!"10061".equals(PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile).getString("amCode"))) {
			handler.post(runnable);
		}
		if(loginConfirm()==true){
			new WorkGetNotiPop("y").start();
		}
		// A "tourist" extra of "1" shows a one-button dialog with the tourists_join message; the
		// button only dismisses it.
		if ("1".equals(getIntent().getStringExtra("tourist"))) {
			touristsPop = new AlertDialog.Builder(this, R.style.BDAlertDialog)
					.setNegativeButton(getString(R.string.booking_popup_product_done), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							touristsPop.dismiss();
						}
					}).create();
			touristsPop.setMessage(getString(R.string.tourists_join));
			touristsPop.show();
		}
		// After 2 seconds, inits the settings fragment if the pager has created it by then and
		// context is still set; if not, this init is skipped.
		handler.postDelayed(new Runnable() {
			@RequiresApi(api = Build.VERSION_CODES.M)
			@Override
			public void run() {
				if (context!=null && mySettingsPageFragment!=null) {
					mySettingsPageFragment.init();
				}
			}
		}, 2000);
	}

	/**
	 * Binds views, reads the branding values from prefs, wires the title bar, drawer, pager and
	 * tabs, then acts on any landing-page extras.
	 */
	private void init() {


		// Sets the static context before anything can read it; the listener and runnable reach the
		// activity through this field.
		context = this;
		drawerLayout = findViewById(R.id.drawer_layout);
		drawerView = findViewById(R.id.drawer);
		rightMenuView = (RightMenuView) findViewById(R.id.rightMenuView);
		topTitleBarView = (TopTitleBarView) findViewById(R.id.topTitleBarView);
		appTitle = PreferenceMgr.getInstance(HomeActivity.this, PreferenceMgr.PrefName.MyProfile).getString("appTitle");
		amCode =PreferenceMgr.getInstance(HomeActivity.this, PreferenceMgr.PrefName.MyProfile).getString("amCode");
		amLogo =PreferenceMgr.getInstance(HomeActivity.this, PreferenceMgr.PrefName.MyProfile).getString("amLogo");
		// Title and logo are applied only when appTitle is non-empty; if not, the title bar keeps
		// its own defaults, and the page listener below leaves the title alone as well.
		if (appTitle != null && appTitle.length() > 0) {
			topTitleBarView.setIvMainTitle(appTitle);
			topTitleBarView.setAmLogo(amLogo);
		}
		// The user button opens the drawer for logged-in users and sends everyone else to login
		// with an empty visitor value, which also resets the profile prefs.
		topTitleBarView.setUserOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginConfirm()) {
					drawerLayout.openDrawer(drawerView);
				} else {
					goLogin("");
				}
			}
		});
		rightMenuView.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerLayout.closeDrawers();
			}
		});
		// With the lock set to closed, a swipe cannot open the drawer; it opens only through the
		// openDrawer call above and closes through the menu's back button.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		vpMain = findViewById(R.id.vpMain);
		HomePagerAdapter mPagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
		vpMain.setAdapter(mPagerAdapter);
		// Swiping between pages is allowed only for logged-in users; visitors change pages through
		// the tab handler, which sends them to login for any tab but home.
		if(loginConfirm()==true){
			vpMain.setScroll(true);
		}else{
			vpMain.setScroll(false);
		}

		vpMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the bottom tab highlight in step with swipes; positions 0 to 3 map to
				// home, course, buy and achievement.
				switch (position) {
					case HOME_TAB:
						setSelectTab(R.id.llHome);
						break;
					case COURSE_TAB:
						setSelectTab(R.id.llCourse);
						break;
					case BUY_TAB:
						setSelectTab(R.id.llBuy);
						break;
					case ACHIEVEMENT_TAB:
						setSelectTab(R.id.llAchievement);
						break;
				}

				// The title bar shows only on the home and course pages and is hidden on buy and
				// achievement.
				topTitleBarView.setVisibility(position == HOME_TAB || position==COURSE_TAB ? View.VISIBLE : View.GONE);
				// On the buy page the logo is hidden and the title changes to the buy label; any
				// other page puts back appTitle and the logo.
				if (appTitle != null && appTitle.length() > 0) {
					if (position == BUY_TAB) {
						topTitleBarView.showAmLogo(false);
						topTitleBarView.setIvMainTitle(getString(R.string.top_menu_bar_buy));
					} else {
						topTitleBarView.setIvMainTitle(appTitle);
						topTitleBarView.showAmLogo(true);

					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Starts on the home page; a "10003" landing extra below can then move it to the buy page.
		vpMain.setCurrentItem(HOME_TAB);

		// The four tabs and the booking button all share this activity's onClick.
		int[] ids = new int[]{R.id.llHome, R.id.llBuy, R.id.llAchievement, R.id.ivBooking,R.id.llCourse};
		for (int i = 0; i < ids.length; i++) {
			findViewById(ids[i]).setOnClickListener(this);
		}

		//根据启动时传入的落地页参数打开对应页面
		String pslLanding = getIntent().getStringExtra("pslLanding");
		String pslLandingKey = getIntent().getStringExtra("pslLandingKey");
		// Each landing code is matched on its own: "10002" opens the schedule dialog, "10003"
		// shows the buy page, "10004" and "10005" open the event detail with event false or true,
		// "10006" opens the inquiry detail marked as push, and "10007" sets classState.
		// pslLandingKey is passed as bnIdx and may be null.
		if (pslLanding != null) {
			if (pslLanding.length() > 0) {
				if (pslLanding.equals("10002")) {
					new ScheduleDialog(this).show();
				}
				if (pslLanding.equals("10003")) {
					vpMain.setCurrentItem(BUY_TAB);
				}
				if (pslLanding.equals("10004")) {
					Intent i = new Intent(this, NotiEventDetailActivity.class);
					i.putExtra("bnIdx", pslLandingKey);
					i.putExtra("event", false);
					startActivity(i);
				}
				if (pslLanding.equals("10005")) {
					Intent i = new Intent(this, NotiEventDetailActivity.class);
					i.putExtra("bnIdx", pslLandingKey);
					i.putExtra("event", true);
					startActivity(i);
				}
				if (pslLanding.equals("10006")) {
					Intent intent = new Intent(this, MyOneInquiryDetailActivity.class);
					intent.putExtra("bnIdx", pslLandingKey);
					intent.putExtra("push", true);
					startActivity(intent);
				}
				if (pslLanding.equals("10007")) {
					classState = true;
				}
			}
		}
	}

	/**
	 * Highlights the home tab to match the first page that init selects.
	 */
	private void setContent() {
		setSelectTab(R.id.llHome);
	}

	/**
	 * Clears all four tab highlights, then selects the one for the given id; the booking id or any
	 * other id leaves all four cleared.
	 */
	private void setSelectTab(int id) {
		View llHome = findViewById(R.id.llHome);
		View llBuy = findViewById(R.id.llBuy);
		View llAchievement = findViewById(R.id.llAchievement);
		View llCourse = findViewById(R.id.llCourse);
		llHome.setSelected(false);
		llBuy.setSelected(false);
		llAchievement.setSelected(false);
		llCourse.setSelected(false);

		switch (id) {
			case R.id.llHome: {
				llHome.setSelected(true);
				break;
			}
			case R.id.llCourse: {
				llCourse.setSelected(true);
				break;
			}
			case R.id.llBuy:
				llBuy.setSelected(true);

				break;
			case R.id.llAchievement: {
				llAchievement.setSelected(true);
				break;
			}
			case R.id.ivBooking:

				break;
		}
	}








	/**
	 * Serves COUNT_TAB (4) pages; positions come from the same tab constants the page listener and
	 * onClick use.
	 */
	private class HomePagerAdapter extends FragmentPagerAdapter {
		public HomePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return COUNT_TAB;
		}

		/**
		 * Home, buy and achievement fragments are kept in fields so that other code, such as the
		 * delayed settings init, can reach them; the course field is set to a new fragment on each
		 * call.
		 */
		@Override
		public Fragment getItem(int position) {

			switch (position) {
				case HOME_TAB:
					topTitleBarView.setVisibility(View.VISIBLE);
					if (homeFragment == null) {
						homeFragment = new HomeFragment1();
					}
					return homeFragment;
				case COURSE_TAB: {
						courseFragment = new HomeFragment();
					return courseFragment;
				}
				case BUY_TAB:
					if (tianTianForestFragment == null) {
						tianTianForestFragment = new ForestShowFragment();
					}
					return tianTianForestFragment;
				case ACHIEVEMENT_TAB:
					if (mySettingsPageFragment == null) {
						mySettingsPageFragment = new MySettingsPageFragment();
					}
					return mySettingsPageFragment;
				// Not reached while getCount returns 4, since the pager only asks for positions 0
				// to 3.
				default:
					return null;
			}
		}
	}

	public void closeDrawers() {
	}

	/**
	 * 로그인 페이지로이동
	 */
	public void goLogin(String isVisitor) {
		// Every value except "2" wipes the MyProfile prefs, and so the login state read by
		// loginConfirm; the value is also passed on as the "tourist" extra.
		if(!"2".equals(isVisitor)){
			PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile).reset();
		}

		Intent intent = new Intent(this, IntroActivity.class);
		intent.putExtra("tourist",isVisitor);
		startActivity(intent);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the user info, the class status and the first page of notices
		// refresh each time the screen comes back, for logged-in users only.
		if(loginConfirm()==true) {
			new WorkGetUserMe().start();
			new WorkGetClassStatus().start();
			new WorkGetNotiList(1, null).start();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (context == this) { // a newer HomeActivity may have taken over already
			context = null;
			emojis = null;
		}
		// The listener is dropped and the polling runnable cancelled, so neither one reaches this
		// activity after it is destroyed.
		WorkerHttp.getInstance().removeListener(mWorkResultListener);
		handler.removeCallbacks(runnable);
	}

	/**
	 * Hides the system bars: API 12 to 18 pass View.GONE as the visibility flags, API 19 and up
	 * use fullscreen, hidden navigation and sticky immersive mode; older APIs are left unchanged.
	 */
	protected void hideBottomUIMenu() {
		//隐藏虚拟按键，并且全屏
		if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.GONE);
		} else if (Build.VERSION.SDK_INT >= 19) {
			//for new api versions.
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	/**
	 * Logged in means a non-empty uIdx and an isVisitor that is not "1"; for example uIdx "42"
	 * with isVisitor "1" gives false, and a null isVisitor with uIdx "42" gives true.
	 */
	public boolean loginConfirm() {
		PreferenceMgr pre = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
		String uIdx = pre.getString("uIdx");
		String isVisitor = pre.getString("isVisitor");
		if (uIdx != null && uIdx.length() > 0 && !"1".equals(isVisitor)) {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Tab taps only record the target page here; the switch happens after the login check
		// below.
		switch (v.getId()) {
			case R.id.llHome:
				currentPage = HOME_TAB;
				break;
			case R.id.llCourse:
				currentPage = COURSE_TAB;
				break;
			case R.id.llBuy:
				currentPage = BUY_TAB;
				break;

			case R.id.llAchievement:
				currentPage = ACHIEVEMENT_TAB;
				break;
			// The booking button opens the schedule dialog only when the view reports it was not
			// dragged, so a drag does not count as a tap; it returns early and never changes
			// pages.
			case R.id.ivBooking:
				if (loginConfirm()) {
					if (((MobileImageView) findViewById(R.id.ivBooking)).isDrag() == false) {

						new ScheduleDialog(this).show();
					}
				} else {
					goLogin("");
				}
				return;
		}
		// The page change is posted to the pager rather than made at once, and the highlight
		// follows the tapped id. A visitor who taps home stays put, while any other tab sends the
		// visitor to login, even though currentPage has already changed.
		if (loginConfirm()) {
			vpMain.post(new Runnable() {
				@Override
				public void run() {
					vpMain.setCurrentItem(currentPage);
				}
			});
			setSelectTab(v.getId());
		} else {
			if (currentPage != HOME_TAB) {
				goLogin("");
			}
		}
	}

	/**
	 * Linear search of the cached emojis for an index equal to autoType; returns null when the
	 * list is not loaded yet or nothing matches. autoType must not be null, because equals is
	 * called on it.
	 */
	public String setAutoImageShow(String autoType){
		String autoUrl = null;
		if(emojis == null) return autoUrl;
		for(GetEmojiRes.Emojis e:emojis){
			if(autoType.equals(e.getIndex())){
				autoUrl = e.getUrl();
				break;
			}
		}
		return autoUrl;
	}


	/**
	 * Opens the purchase screen through BuyClassActivity's launcher with 1 as the argument.
	 */
	public void setBuyPage(){

		BuyClassActivity.startBuyActivity(this,1);

	}



	/**
	 * Each branch picks a work by type, ignores every state except Stop, and for most works also
	 * ignores responses whose code is not 200; after that, a response that is not a success is
	 * shown as a toast.
	 */
	private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
		private HomeNoticeAdialog homeNoticeAdialog;
		@Override
		public void OnWorkState(Worker w, Work work, State state) {
			// A fresh profile redraws the title bar user image and the drawer; the class status
			// result below refreshes only the drawer.
			if (work instanceof WorkGetUserMe) {
				if (state != State.Stop) {
					return;
				}
				WorkGetUserMe w1 = (WorkGetUserMe) work;
				if (w1.getResponse().getCode() != 200) {
					return;
				}
				if (w1.getResponse().isSuccess()) {
					topTitleBarView.setUserImage();
					rightMenuView.setContent();
				} else {
					ToastMgr.getInstance(HomeActivity.this).toast(w1.getResponse().getMessage());
				}
			} else if (work instanceof WorkGetClassStatus) {
				if (state != State.Stop) {
					return;
				}
				WorkGetClassStatus w1 = (WorkGetClassStatus) work;
				if (w1.getResponse().getCode() != 200) {
					return;
				}
				if (w1.getResponse().isSuccess()) {
					rightMenuView.setContent();
				} else {
					ToastMgr.getInstance(HomeActivity.this).toast(w1.getResponse().getMessage());
				}
			} else if (work instanceof WorkGetFindClass) {
				if (state != State.Stop) {
					return;
				}
				WorkGetFindClass workgetFindClass = (WorkGetFindClass) work;
				if (workgetFindClass.getResponse().getCode() != 200) {
					return;
				}
				if (workgetFindClass.getResponse().isSuccess() == true && classState == true) {
					// rTimeStart of the first class is read by fixed character positions: year
					// 0–4, month 5–7, day 8–10, hour 11–13, minute 14–16; seconds are dropped. The
					// month is reduced by one because GregorianCalendar counts months from zero.
					GregorianCalendar gc = new GregorianCalendar(
							Integer.valueOf(workgetFindClass.getResponse().getData().getList().get(0).getrTimeStart().substring(0, 4)),
							Integer.valueOf(workgetFindClass.getResponse().getData().getList().get(0).getrTimeStart().substring(5, 7)) - 1,
							Integer.valueOf(workgetFindClass.getResponse().getData().getList().get(0).getrTimeStart().substring(8, 10)),
							Integer.valueOf(workgetFindClass.getResponse().getData().getList().get(0).getrTimeStart().substring(11, 13)),
							Integer.valueOf(workgetFindClass.getResponse().getData().getList().get(0).getrTimeStart().substring(14, 16)));

					// The calendar is built in the device's default time zone, and the millis then
					// go through DeviceMgr.convertUTCToLocalTime; that result is what the
					// classroom receives as rTimeStart.
					long time = DeviceMgr.convertUTCToLocalTime(gc.getTime().getTime());
					String rType = workgetFindClass.getResponse().getData().getList().get(0).getRType();
					// An rType of "MULTI" opens the multiplayer classroom; any other value, null
					// included, opens CreateRtcActivity. All extras come from the first class in
					// the list.
					Intent intent = new Intent(context, "MULTI".equals(rType) ? MultiplayerClassroomActivity.class : CreateRtcActivity.class);
					intent.putExtra("studentList",workgetFindClass.getResponse().getData().getList().get(0).getStudentList());
					intent.putExtra("rIdx", workgetFindClass.getResponse().getData().getList().get(0).getrIdx());
					intent.putExtra("tIdx", workgetFindClass.getResponse().getData().getList().get(0).gettIdx());
					intent.putExtra("usProfileImgUrl", workgetFindClass.getResponse().getData().getList().get(0).gettUProfileImgUrl().getThumb());
					intent.putExtra("rDuration", workgetFindClass.getResponse().getData().getList().get(0).getrDuration());
					intent.putExtra("uName", workgetFindClass.getResponse().getData().getList().get(0).gettUName());
					intent.putExtra("sbmTitle", workgetFindClass.getResponse().getData().getList().get(0).getSbmTitle());
					intent.putExtra("sbmIdx", workgetFindClass.getResponse().getData().getList().get(0).getSbmIdx());
					intent.putExtra("ccCode", workgetFindClass.getResponse().getData().getList().get(0).getCcCode());
					intent.putExtra("rTimeStart", time);
					intent.putExtra("userSig", workgetFindClass.getResponse().getData().getList().get(0).getUserSig());
					intent.putExtra("userId", workgetFindClass.getResponse().getData().getList().get(0).getsUIdx());
					intent.putExtra("rRequestMemo", workgetFindClass.getResponse().getData().getList().get(0).getrRequestMemo());
					intent.putExtra("memoUrl", workgetFindClass.getResponse().getData().getList().get(0).getrRequestMemoUrl());
					context.startActivity(intent);
				} else {
					ToastMgr.getInstance(HomeActivity.this).toast(workgetFindClass.getResponse().getMessage());
				}

			} else if (work instanceof WorkGetAppVersion) {
				if (state != State.Stop) {
					return;
				}
				// Unlike the other branches, this one does not check the response code before it
				// reads isSuccess.
				WorkGetAppVersion workGetAppVersion = (WorkGetAppVersion) work;
				GetAppVersionRes r = workGetAppVersion.getResponse();
				if (r.isSuccess()) {
					final String downloadUrl = r.getData().getDownloadUrl();
					String miniVersion = r.getData().getMinVersion();
					// 获取当前app包的版本号
					String versionName = "2.0.0";

					// versionName starts as "2.0.0" and keeps that value only if this package
					// cannot be found.
					try {
						PackageManager pm = getPackageManager();
						PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
						versionName = info.versionName;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					//当前的版本号小于最低版本号
					if(StringUtils.compareVersion(versionName, miniVersion) < 0){
						// The dialog is shown only when the installed version is older than the
						// minimum. Its button opens downloadUrl with ACTION_VIEW, so a browser or
						// other handler does the download.
						new updataApkDialog(HomeActivity.this, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								//点击按钮的时候，打开地址去下载安装包
								Uri uri = Uri.parse(downloadUrl);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(intent);
							}
						},r.getData().getDescription()).show();

					}
				} else {
					ToastMgr.getInstance(HomeActivity.this).toast(workGetAppVersion.getResponse().getMessage());
				}
			}else if (work instanceof WorkGetNotiPop){
				if (state != State.Stop) {
					return;
				}
				WorkGetNotiPop workGetNotiPop = (WorkGetNotiPop) work;

				if (workGetNotiPop.getResponse().getCode() != 200) {
					return;
				}
				if (workGetNotiPop.getResponse().isSuccess()) {

					// Only the first notice is shown, passed to HomeNoticeAdialog as a Parcelable
					// along with the URL of its original image; an empty list shows nothing.
					if (workGetNotiPop.getResponse().getData().getList().size()>0){

						Intent intent = new Intent(HomeActivity.this,HomeNoticeAdialog.class);
						intent.putExtra("List", (Parcelable) workGetNotiPop.getResponse().getData().getList().get(0));
						intent.putExtra("Original", workGetNotiPop.getResponse().getData().getList().get(0).getBnFileNameUrl().getOriginal());
						startActivity(intent);

					}
				}else{
					ToastMgr.getInstance(HomeActivity.this).toast(workGetNotiPop.getResponse().getMessage());
				}
			}else if (work instanceof WorkGetNotiList) {
				if (state != State.Stop) {
					return;
				}
				WorkGetNotiList notiList = (WorkGetNotiList) work;

				if (notiList.getResponse().getCode() != 200) {
					return;
				}
				// The red dot is worked out only while the user is still logged in; a success
				// after logout falls through to the toast.
				if (notiList.getResponse().isSuccess() && loginConfirm()==true) {
					ArrayList<GetNotiListRes.list> list = notiList.getResponse().getData().getList();

					if(list.size()>0){
						String serviceDate = list.get(0).getBnDtRegist();
						PreferenceMgr prefer =PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MyProfile);
						String date = prefer.getString("redDot");
						// A missing or empty "redDot" value is replaced by a fixed fallback
						// timestamp, so the newest notice date has something to compare against.
						Boolean isChecked = false;
						if(date==null||date.isEmpty()){
							date="2018-01-31 06:09:37";
						}
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

						// Both start at 1, so if either date fails to parse, service stays
						// positive and the dot is turned on.
						long service = 1;
						long oldTime = 1;

						try {
							Date serviceT= format.parse(serviceDate);
							Date oldT = format.parse(date);
							service = serviceT.getTime();
							oldTime =  oldT.getTime();
							service= service-oldTime;
						} catch (Exception e) {
						}

						// The dot stays off only when the newest notice is no newer than the
						// stored date and dotFlag is "-1". For example, a notice at 10:00 against
						// a stored 09:00 gives a positive difference: the dot turns on, redDot
						// becomes 10:00 and dotFlag becomes "1", and because that branch writes
						// "1", the dot keeps showing until dotFlag holds "-1".
						String dotFlag = prefer.getString("dotFlag");
						if(service <=0 && "-1".equals(dotFlag)){
							isChecked = false;
							rightMenuView.setRedDot(isChecked);
						}else{
							prefer.setString("dotFlag", "1");
							prefer.setString("redDot", serviceDate);
							isChecked = true;
							rightMenuView.setRedDot(isChecked);
						}

						// The title bar's own dot is always cleared here, whatever state the
						// drawer dot ends up in.
						topTitleBarView.setRedDot(false);

					}

				} else {
					ToastMgr.getInstance(HomeActivity.this).toast(notiList.getResponse().getMessage());
				}
			}else if(work instanceof workGetUnbindAccount){
				if (state != State.Stop) {
					return;
				}
				// A successful unbind shows a fixed local message instead of the server's message.
				workGetUnbindAccount unbindAccount = (workGetUnbindAccount) work;
				if (unbindAccount.getResponse().getCode() != 200) {
					return;
				}
				if (unbindAccount.getResponse().isSuccess()) {
					String msg = getString(R.string.unbound_over);
					ToastMgr.getInstance(HomeActivity.this).toast(msg);
				} else {
					ToastMgr.getInstance(HomeActivity.this).toast(unbindAccount.getResponse().getMessage());
				}


			}else if(work instanceof WorkGetEmoji){
				if (state != State.Stop) {
					return;
				}
				WorkGetEmoji workGetEmoji = (WorkGetEmoji) work;
				if (workGetEmoji.getResponse().getCode() != 200) {
					return;
				}
				if (workGetEmoji.getResponse().isSuccess()) {
					// Replaces the static list that setAutoImageShow searches; it is cleared again
					// when the activity that owns context is destroyed.
					emojis = workGetEmoji.getResponse().getData().getEmojis();
				} else {
					ToastMgr.getInstance(HomeActivity.this).toast(workGetEmoji.getResponse().getMessage());
				}

			}
		}
	};

	/**
	 * Branding values read from MyProfile in init; appTitle also decides whether the page listener
	 * changes the title.
	 */
	private String appTitle;
	private String amCode;
	private String amLogo;
	/**
	 * Created lazily by the pager adapter, so both stay null until the pager asks for their pages.
	 */
	private ForestShowFragment tianTianForestFragment;
	private MySettingsPageFragment mySettingsPageFragment;

	// polls for a class that is about to start, every 20 seconds
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Each tick requests the home class lookup only when NotiLessonActivity has no context
			// set and the user is logged in.
			if (NotiLessonActivity.context==null && loginConfirm()==true) {
				new WorkGetFindClassHome().start();
			}
			// Reschedules itself every time, whether or not it made a request; only
			// removeCallbacks in onDestroy stops the loop.
			handler.postDelayed(this, 20000);
		}
	};

	/**
	 * Shows a guide image at most once per step, using Settings flags: 1 checks the first-run
	 * flag, 2 needs classTime unset and isFristSubscribe set, 3 needs isFristSubscribe unset and
	 * isFristRun set, and any other value checks givingLessons.
	 */
	public void userGuide(int num) {
		int[] resArr = {
				R.drawable.guidance1_9,
				R.drawable.guidance1_9,
				R.drawable.guidance2,
				R.drawable.guidance3
		};
		PreferenceMgr pref = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.Settings);
		int index = 0;
		boolean flag = false;
		if (1 == num) {
			flag=!pref.getBoolean("isFristRun", false);

		} else if (2 == num) {
			flag= !pref.getBoolean("classTime", false)&&pref.getBoolean("isFristSubscribe", false);
		} else if(3 == num){
			flag= !pref.getBoolean("isFristSubscribe", false)&&pref.getBoolean("isFristRun", false);
		}else{
			flag=!pref.getBoolean("givingLessons", false);
		}

		// The flag that was tested is written before the guide is shown, so a later call with the
		// same num does nothing.
		if(flag){
			index = 0;
			if (1 == num) {
				index = 0;
				PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.Settings).setBoolean("isFristRun", true);
			} else {
				// For any num except 1, num itself indexes resArr, which has four entries, so
				// callers must pass a value from 0 to 3; 0 and 1 both give the first image.
				index = num;
				if(3 == num){
					PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.Settings).setBoolean("isFristSubscribe", true);
				}else if(2 == num){
					PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.Settings).setBoolean("classTime", true);
				}else{
					PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.Settings).setBoolean("givingLessons", true);
				}
			}
			GuideUtil.getInstance().initGuide(this, resArr[index],1);
		}
	}

}
