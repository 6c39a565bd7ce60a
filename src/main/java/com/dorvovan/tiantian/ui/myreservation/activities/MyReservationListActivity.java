/*
 * Reservation list screen with three tabs: a ViewPager of three fragments and a row of three
 * headers kept in step in both directions. Tapping a header highlights it and posts a page change,
 * while swiping triggers onPageSelected, which highlights the matching header. The static context
 * field exposes the live activity, set in init and cleared in onDestroy, and setCount1 to
 * setCount3 write counts into the headers. The listener registered with WorkerHttp has an empty
 * body.
 */
package com.dorvovan.tiantian.ui.myreservation.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.myreservation.views.ReservationListTab1Fragment;
import com.dorvovan.tiantian.ui.myreservation.views.ReservationListTab2Fragment;
import com.dorvovan.tiantian.ui.myreservation.views.ReservationListTab3Fragment;
import com.nortevik.TianTian.R;

public class MyReservationListActivity extends BaseActivity implements View.OnClickListener {
	private Handler handler = new Handler();
	private ViewPager viewpager;

	/**
	 * These indices double as ViewPager positions. COUNT_TAB must match the cases in getItem and
	 * the three headers.
	 */
	private final int TAB_1 = 0;
	private final int TAB_2 = 1;
	private final int TAB_3 = 2;
	private final int COUNT_TAB = 3;

	private ReservationListTab1Fragment reservationListTab1Fragment;
	private ReservationListTab2Fragment reservationListTab2Fragment;
	private ReservationListTab3Fragment reservationListTab3Fragment;

	private int currentPage = 0;
	/**
	 * Static reference to the current instance, null after onDestroy, so any reader must check for
	 * null.
	 */
	public static Context context;


	/**
	 * Registered in onStart and removed in onStop, but it ignores every result.
	 */
	private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
		@Override
		public void OnWorkState(Worker worker, Work work, State state) {
		}
	};

	/**
	 * getItem keeps each fragment in a field, so repeated calls for one position return the same
	 * instance. Positions outside 0 to 2 yield null, and getCount keeps the pager within that
	 * range.
	 */
	private class ReservationPagerAdapter extends FragmentPagerAdapter {
		public ReservationPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return COUNT_TAB;
		}

		@Override
		public Fragment getItem(int position) {
			switch(position) {
			case TAB_1:{
				if(reservationListTab1Fragment == null) {
					reservationListTab1Fragment = new ReservationListTab1Fragment();
				}
				return reservationListTab1Fragment;
			}
			case TAB_2:{
				if(reservationListTab2Fragment == null) {
					reservationListTab2Fragment = new ReservationListTab2Fragment();
				}
				return reservationListTab2Fragment;
			}
			case TAB_3:{
				if(reservationListTab3Fragment == null) {
					reservationListTab3Fragment = new ReservationListTab3Fragment();
				}
				return reservationListTab3Fragment;
			}
			}
			return null;
		}
	}

	private void init() {
		context = this;

		viewpager = (ViewPager)findViewById(R.id.viewpager);
		ReservationPagerAdapter mPagerAdapter = new ReservationPagerAdapter(getSupportFragmentManager());
		viewpager.setAdapter(mPagerAdapter);
		viewpager.setCurrentItem(TAB_1);
		// A limit of 3 is more than the two neighbours a three-page pager can have, so all three
		// fragments stay alive while switching tabs.
		viewpager.setOffscreenPageLimit(COUNT_TAB);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				// Keeps the header highlight in step when the user swipes instead of tapping.
				switch (i){
					case TAB_1 : setSelectTab(R.id.llType1); break;
					case TAB_2 : setSelectTab(R.id.llType2); break;
					case TAB_3 : setSelectTab(R.id.llType3); break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});

		int[] resIds = new int[] { R.id.llType1, R.id.llType2, R.id.llType3 };
		for (int i = 0; i < resIds.length; i++) {
			findViewById(resIds[i]).setOnClickListener(this);
		}
		// The initial highlight matches setCurrentItem(TAB_1) above.
		setSelectTab(R.id.llType1);
	}

	private void setContent() {
	}

	/**
	 * Clears all three headers, then marks the one whose container id is resId. Any other id
	 * leaves no header selected.
	 */
	private void setSelectTab(final int resId) {
		TextView tvType1 = (TextView) findViewById(R.id.tvType1);
		TextView tvTypeCount1 = (TextView) findViewById(R.id.tvTypeCount1);
		View ivType1 = findViewById(R.id.ivType1);

		TextView tvType2 = (TextView) findViewById(R.id.tvType2);
		TextView tvTypeCount2 = (TextView) findViewById(R.id.tvTypeCount2);
		View ivType2 = findViewById(R.id.ivType2);

		TextView tvType3 = (TextView) findViewById(R.id.tvType3);
		TextView tvTypeCount3 = (TextView) findViewById(R.id.tvTypeCount3);
		View ivType3 = findViewById(R.id.ivType3);

		tvType1.setSelected(false);
		tvTypeCount1.setSelected(false);
		ivType1.setVisibility(View.INVISIBLE);
		tvType2.setSelected(false);
		tvTypeCount2.setSelected(false);
		ivType2.setVisibility(View.INVISIBLE);
		tvType3.setSelected(false);
		tvTypeCount3.setSelected(false);
		ivType3.setVisibility(View.INVISIBLE);

		switch (resId) {
			case R.id.llType1: {
				tvType1.setSelected(true);
				tvTypeCount1.setSelected(true);
				ivType1.setVisibility(View.VISIBLE);
				break;
			}
			case R.id.llType2: {
				tvType2.setSelected(true);
				tvTypeCount2.setSelected(true);
				ivType2.setVisibility(View.VISIBLE);

				break;
			}
			case R.id.llType3: {
				tvType3.setSelected(true);
				tvTypeCount3.setSelected(true);
				ivType3.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		context = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_reservationlist);
		init();
		setContent();
	}

	@Override
	public void onStart() {
		super.onStart();
		WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
	}

	@Override
	public void onStop() {
		super.onStop();
		WorkerHttp.getInstance().removeListener(mWorkResultListener);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// A click on any other view leaves currentPage at its previous value.
			case R.id.llType1 : currentPage=TAB_1; break;
			case R.id.llType2 : currentPage=TAB_2; break;
			case R.id.llType3 : currentPage=TAB_3; break;
		}
		// Posted so the page change runs on a later message-loop pass, after setSelectTab below.
		// onPageSelected then highlights the same tab again, which is harmless.
		viewpager.post(new Runnable() {
			@Override
			public void run() {
				viewpager.setCurrentItem(currentPage);
			}
		});
		setSelectTab(v.getId());
	}

	/**
	 * Wraps the value in parentheses, for example "5" becomes "(5)" and a null string becomes
	 * "(null)". The null check on the found view skips the update when the view is not found.
	 */
	public void setCount1(String string) {
		TextView tvCount1 = (TextView) findViewById(R.id.tvTypeCount1);
		if(tvCount1!=null)
			tvCount1.setText("(" + string + ")");
	}
	public void setCount2(String string) {
		TextView tvCount2 = (TextView) findViewById(R.id.tvTypeCount2);
		if(tvCount2!=null)
			tvCount2.setText("(" + string + ")");
	}
	public void setCount3(String string) {
		TextView tvCount3 = (TextView) findViewById(R.id.tvTypeCount3);
		if(tvCount3!=null)
			tvCount3.setText("(" + string + ")");
	}
}
