/*
 * Base screen for the app's activities: onCreate colours the navigation bar and builds a loading
 * popup, and onStart registers a WorkerHttp listener and creates the network-error popup. Between
 * onStart and onStop the listener collects stopped works that failed into a static list shared by
 * every instance and shows the popup. The popup's retry button restarts every collected work, and
 * its other button discards them. Navigation helpers wrap startActivity, and HomeActivity gets a
 * press-back-twice-to-exit rule.
 */
package com.dorvovan.tiantian.ui.common.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocol.ProtocolMgr;
import com.dorvovan.tiantian.framework.protocol.exception.BaseNetworkErrorException;
import com.dorvovan.tiantian.framework.protocol.exception.BaseNoErrorException;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.ui.common.popup.PopupLoading;
import com.dorvovan.tiantian.ui.common.popup.PopupNetworkError;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

public class BaseActivity extends FragmentActivity {
	public static final String MESSAGE_RECEIVED_ACTION = "com.dorvovan.tiantian..MESSAGE_RECEIVED_ACTION";

	private static String TAG = BaseActivity.class.getSimpleName();

	private static String INTENT_TAB = "tab";

	private PopupLoading popupLoading;
	private PopupNetworkError popupNetworkError;

	//네트워크 에러로 핸들오버된 워크들을 모두 모아놓는다. 이때 팝업창이 뜬다.
	//팝업창에서 네트워크 복구후 재시도를 누르면 모아놓앗던 워크들로 다시 실행해본다.
	//다시 에러가 발생하면 데시 팝업을 띄운다.
	public static ArrayList<Work> workArrayList = new ArrayList<>();

	// Handler
	private Handler handler = new Handler();

	/**
	 * Callbacks arrive through the handler passed to addListener, and only works that reached Stop
	 * are handled.
	 */
	private WorkerResultListener mWorkerHttpResultListener = new WorkerResultListener() {

		@Override
		public void OnWorkState(Worker worker, Work work, State state) {
			if(state == State.Stop){

				Exception excep = work.getException();

				// A BaseNoErrorException means the work ended normally, so nothing is queued.
				if(excep instanceof BaseNoErrorException){
				}else if(excep instanceof BaseNetworkErrorException){

					if(ProtocolMgr.getInstance(BaseActivity.this).isNetworkStatus(BaseActivity.this)){
						// While connected, a network error whose localized message is exactly "no"
						// is dropped with no queuing and no popup.
						if(excep.getLocalizedMessage().toString().equals("no")){
							return;
						}
						workArrayList.add(work);
						// The isShowing check lets several failures share one popup, while each
						// failure still queues its work, so one retry restarts them all.
						if (!popupNetworkError.isShowing()) {
							popupNetworkError.show();
						}

					}else {
						workArrayList.add(work);
						if (!popupNetworkError.isShowing()) {
							popupNetworkError.show();
						}
					}

				}else {
					// Any other exception is queued even while connected, but the popup opens only
					// when ProtocolMgr reports no connection. A later retry from a popup raised by
					// another failure still restarts this work.
					workArrayList.add(work);

					if(ProtocolMgr.getInstance(BaseActivity.this).isNetworkStatus(BaseActivity.this)){
						return;
					}
					if (!popupNetworkError.isShowing()) {
						popupNetworkError.show();
					}
				}

			}
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window flags are changed before the navigation bar colour is set.
		Window window = getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		// finally change the color
		window.setNavigationBarColor(getResources().getColor(R.color.topbar_bg));
		// showLoading and dismissLoading rely on this popup, so they must not be called before
		// onCreate.
		popupLoading = new PopupLoading(this);


	}
	@Override
	protected void onPause() {
		
		// overridePendingTransition(0, 0) turns off the transition animation on both pause and
		// resume.
		if(Build.VERSION.SDK_INT >= 5) {
			overridePendingTransition(0, 0);
	    }
		
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		
		if(Build.VERSION.SDK_INT >= 5) {
			overridePendingTransition(0, 0);
	    }
		
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The listener is removed in onStop, so failures are collected only while this screen is
		// started. The listener shows popupNetworkError, so the popup must exist by the time a
		// work stops.
		WorkerHttp.getInstance().addListener(mWorkerHttpResultListener, handler);

		// The popup is rebuilt on each onStart. Its first listener is retry and its second is
		// cancel.
		popupNetworkError = new PopupNetworkError(this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The list is static, so this restarts works queued by any BaseActivity, in the
				// order they failed, and then empties the list.
				for(int i = 0; i < workArrayList.size(); i++) {
					Work mwork = workArrayList.get(i);
					mwork.start();
				}

				workArrayList.clear();
				popupNetworkError.dismiss();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel discards the queued works without running them.
				workArrayList.clear();

				popupNetworkError.dismiss();
			}
		});

	}

	@Override
	public void onStop() {
		super.onStop();
		// The image cache is cleared every time any of these screens stops.
		ImageLoaderMgr.getInstance(BaseApplication.getContext()).clearCache();

		WorkerHttp.getInstance().removeListener(mWorkerHttpResultListener);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Only HomeActivity needs two presses to exit; every other screen goes back normally.
		if(this instanceof HomeActivity) {
			startHandlePressBackeyTwice();
		} else {
			super.onBackPressed();
		}
	}
	 /**
	  * This timer is non-null only during the window after a first back press, and that is what
	  * marks the next press as the second one.
	  */
	 CountDownTimer observeSecondBackKey = null;
	
	// 백 버튼 2회 시 종료
	private void startHandlePressBackeyTwice() {
		if(observeSecondBackKey != null) {
			observeSecondBackKey.cancel();
			finish();
		} else {
			Toast.makeText(this, getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
			// The timer runs 3000 ms and ignores ticks, and onFinish resets it to null. A press at
			// 0 s shows the toast, and a press at 2 s finishes the activity. A press at 4 s shows
			// the toast again instead.
			observeSecondBackKey = new CountDownTimer(3000, 1000) {
				@Override
				public void onTick(long arg0) {}
				
				@Override
				public void onFinish() {
					observeSecondBackKey = null;
				}
			};
			observeSecondBackKey.start();
		}
	}
	
	/**
	 * intent를 받아 액티비티를 실행한다.
	 * @param intent
	 */
	public void gotoActivity(Intent intent) {
		// The given intent is copied before it is started.
		startActivity(new Intent(intent));
	}
	
	/**
	 * 액비티티클래스명을 받아 액티비티를 실행한다.
	 * @param nextCls
	 */
	public void gotoActivity(Class nextCls) {
		Intent intent = new Intent(this, nextCls);
		// REORDER_TO_FRONT brings an existing instance of nextCls in the task to the front instead
		// of stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}
	/**
	 * 액비티티클래스명을 받아 액티비티를 실행한다.
	 * @param nextCls
	 * @param tab
	 */
	public void gotoActivity(Class nextCls, int tab) {
		Intent intent = new Intent(this, nextCls);
		// This overload passes the tab index under the key "tab" and leaves out the reorder flag
		// that the other overloads add.
		intent.putExtra(INTENT_TAB, tab);
		startActivity(intent);
	}
	
	/**
	 * 액비티티클래스명을 받아 액티비티를 실행한다.
	 * @param nextCls
	 * @param intent
	 */
	public void gotoActivity(Class nextCls, Intent intent) {
		Intent intentSend = new Intent(this, nextCls);
		intentSend.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// Only the extras of the given intent are copied; its action, data and flags are not.
		intentSend.putExtras(intent);
		startActivity(intentSend);
	}
	
	/**
	 * 액비티티클래스명, 요청 코드를 받아 액티비티를 실행한다.
	 * @param nextCls
	 * @param requestCode
	 */
	public void gotoActivityForResult(Class nextCls, int requestCode) {
		Intent intent = new Intent(this, nextCls);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// The result comes back through onActivityResult with this requestCode.
		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 액비티티클래스명, 요청 코드를 받아 액티비티를 실행한다.
	 * @param nextCls
	 * @param intent
	 * @param requestCode
	 */
	public void gotoActivityForResult(Class nextCls, Intent intent, int requestCode) {
		Intent intentSend = new Intent(this, nextCls);
		intentSend.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intentSend.putExtras(intent);
		startActivityForResult(intentSend, requestCode);
	}
	
	/**
	 * 진행 상태 화면 표시
	 */
	public void showLoading() {
		popupLoading.show();
	}
	
	/**
	 * 진행 상태 화면 숨김
	 */
	public void dismissLoading() {
		popupLoading.dismiss();
	}
}
