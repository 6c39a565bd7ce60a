/*
 * Lists the user's reservations for one date, which arrives with its display labels in intent
 * extras. Pages come from WorkGetMyList. setContent asks for page 1, and the scroll listener asks
 * for the next page when scrolling stops with the last row visible. The result listener replaces
 * the adapter for page 1 and appends to the shared list for later pages. The hasMore and isLoading
 * flags, written by both the scroll and result paths, decide whether another request may go out.
 */
package com.dorvovan.tiantian.ui.myreservation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetReservationRes;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetMyList;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.myreservation.adapters.MyReservationDayAdapter;
import com.nortevik.TianTian.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class MyReservationDayListActivity extends BaseActivity {

	private Handler handler                          = new Handler();
	private ListView listview;
	private MyReservationDayAdapter adapter;
	/**
	 * On page 1 this is the same list object handed to the adapter, so addAll followed by
	 * notifyDataSetChanged shows later pages.
	 */
	private ArrayList<GetReservationRes.list> response;
    private String								rDate;
    private int currentPage = 1;
    boolean hasMore = true;		//리스트에 더해질 아이템이 있는지
    /**
     * Set when a page request starts and cleared when any WorkGetMyList stops, so only one page
     * request is in flight at a time.
     */
    boolean isLoading = false;


	private void init() {
		TextView tvDay = (TextView)findViewById(R.id.tvDay);
		TextView tvWeekDay = (TextView)findViewById(R.id.tvWeekDay);
		Intent intent = getIntent();
		tvDay.setText(intent.getStringExtra("day"));
		tvWeekDay.setText(intent.getStringExtra("week"));
		// Passed unchanged to every WorkGetMyList this screen starts.
		rDate = intent.getStringExtra("rDate");	//요청값으로 전송할 rDate

		listview = (ListView)findViewById(R.id.listview);
		View viewEmpty = findViewById(R.id.viewEmpty);
		ImageView ivEmpty = (ImageView)viewEmpty.findViewById(R.id.ivEmpty);
		TextView tvEmpty = (TextView)viewEmpty.findViewById(R.id.tvEmpty);
		ivEmpty.setBackgroundResource(R.drawable.nothing1_pic);
		tvEmpty.setText(getString(R.string.there_is_no_record));
		// The empty view shows whenever the adapter has no rows, including before the first
		// response arrives.
		listview.setEmptyView(viewEmpty);


		//리스트 더 불러들일때 이벤트 처리
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			boolean lastitemVisibleFlag = false;
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True when the last row is at least partly on screen; for example first 5,
				// visible 5, total 10 gives 10 >= 10. The totalItemCount > 0 check stops an empty
				// list from counting as scrolled to the end.
				lastitemVisibleFlag = (totalItemCount>0) && (firstVisibleItem + visibleItemCount >= totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView scrollView, int scrollState) {
				//스크롤이 멈춘 직후를 잡아주려고 STATE_IDLE을 사용
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					if(lastitemVisibleFlag){
						if(hasMore && !isLoading){
							isLoading = true;
							// The page number advances before the request. The append or replace
							// choice is made from the page reported back by the work, not from
							// this field.
							currentPage=currentPage+1;
							PreferenceMgr preferenceMgr = PreferenceMgr.getInstance(MyReservationDayListActivity.this, PreferenceMgr.PrefName.MyProfile);
						    // Same request as setContent apart from the page number, with sIdx
						    // read fresh from the MyProfile preferences.
						    new WorkGetMyList(rDate, currentPage, preferenceMgr.getString("sIdx"), null, "10001").start();
						}
					}
				}
			}
		});
	}

	private void setContent() {
		currentPage = 1;
		PreferenceMgr preferenceMgr = PreferenceMgr.getInstance(MyReservationDayListActivity.this, PreferenceMgr.PrefName.MyProfile);
		new WorkGetMyList(rDate, currentPage, preferenceMgr.getString("sIdx"), null, "10001").start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_day_reservationlist);
		init();
		WorkerHttp.getInstance().addListener(mWorkResultListener, handler);	// before setContent() starts its work
		setContent();
	}

	@Override
	public void onStart() {
		super.onStart();
		WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
		// The listener is removed in onStop, so a request that finished while stopped never clears
		// isLoading. Resetting it here lets scrolling request pages again.
		isLoading = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		WorkerHttp.getInstance().removeListener(mWorkResultListener);
	}


	private WorkerResultListener mWorkResultListener         = new WorkerResultListener() {
		@Override
		public void OnWorkState(Worker worker, Work work, State state) {
			if (work instanceof WorkGetMyList && state == State.Stop) {
				WorkGetMyList getMyList = (WorkGetMyList) work;
				GetReservationRes response = getMyList.getResponse();
				// Cleared before the status checks, so a failed response still allows another
				// request.
				isLoading = false;
				if (response.getCode() == HttpURLConnection.HTTP_OK) {
					if (response.isSuccess() && getMyList.getRsStatusGroup()==null) {
						// totalPage arrives as a string and is parsed with Integer.valueOf, which
						// throws NumberFormatException for non-numeric text. For example, page 2
						// of 3 leaves hasMore true, and page 3 of 3 sets it false.
						if(getMyList.getPage() < Integer.valueOf(response.getData().getPaging().getTotalPage())){
							hasMore = true;
						}else{
							hasMore = false;
						}
						// Page 1 rebuilds the adapter so a reload starts from an empty list. Later
						// pages assume page 1 has already set response and adapter.
						if (getMyList.getPage() == 1) {
							MyReservationDayListActivity.this.response = getMyList.getResponse().getData().getList();
							 adapter = new MyReservationDayAdapter(MyReservationDayListActivity.this,getMyList.getResponse().getData().getList());
							 listview.setAdapter(adapter);
						} else {
							MyReservationDayListActivity.this.response.addAll(getMyList.getResponse().getData().getList());
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	};
}
