/*
 * Shows a paged list of the user's reservations in status group "5", with its own empty-list text.
 * onCreateView inflates the shared reservation list layout, init installs the empty panel and a
 * scroll listener, and setContent asks for page 1 with a WorkGetMyList built from the stored
 * "sIdx". Answers arrive on mWorkResultListener, which is attached to WorkerHttp in onStart and
 * detached in onStop. The scroll listener and the result listener share currentPage, hasMore and
 * isLoading: scrolling raises the page and sets the flag, and a finished group "5" result clears
 * the flag and either rebuilds or extends the list.
 */
package com.dorvovan.tiantian.ui.myreservation.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetReservationRes;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetMyList;
import com.dorvovan.tiantian.ui.myreservation.activities.MyReservationListActivity;
import com.dorvovan.tiantian.ui.myreservation.adapters.MyReservationAdapter;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

public class ReservationListTab3Fragment extends Fragment implements View.OnClickListener {

    private View mainView;
    private Handler handler = new Handler();
    private ListView listview;
    private MyReservationAdapter adapter;
    /**
     * Backing list for the adapter; replaced on page 1 and extended on every later page.
     */
    private ArrayList<GetReservationRes.list> response;
    /**
     * Page most recently requested; starts at 1 and grows by one per scroll-triggered request.
     */
    private int currentPage = 1;
    /**
     * The scroll listener only fires a request while hasMore is true and isLoading is false.
     */
    boolean hasMore = true;
    boolean isLoading = false;

    private void init(View view){
        mainView = view;
        listview = view.findViewById(R.id.listview);

        View emptyView = view.findViewById(R.id.viewEmpty);
        ImageView ivEmpty = (ImageView)emptyView.findViewById(R.id.ivEmpty);
        TextView tvEmpty= (TextView)emptyView.findViewById(R.id.tvEmpty);
        ivEmpty.setBackgroundResource(R.drawable.nothing1_pic);
        tvEmpty.setText(getString(R.string.there_is_no_record));
        // With the empty view set, the ListView swaps in this panel whenever there is no adapter
        // or it has no rows.
        listview.setEmptyView(emptyView);

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean lastitemVisibleFlag = false;
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Marks whether the last row is visible, e.g. first 8 plus visible 4 against total
                // 12 gives true; an empty list never counts.
                lastitemVisibleFlag = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Requests run only once scrolling has stopped at the bottom, and isLoading is set
                // first so repeated idle events cannot queue the same page twice.
                if (scrollState == SCROLL_STATE_IDLE && lastitemVisibleFlag && hasMore && !isLoading) {
                    isLoading = true;
                    currentPage++;
                    PreferenceMgr pref = PreferenceMgr.getInstance(getContext(), PreferenceMgr.PrefName.MyProfile);
                    WorkGetMyList work = new WorkGetMyList(currentPage,pref.getString("sIdx"),null,"10001","5");
                    work.start();
                }
            }
        });
    }

    private void setContent(){
        // Page 1 resets paging, because a page-1 result creates a new adapter rather than
        // appending.
        currentPage = 1;
        PreferenceMgr pref = PreferenceMgr.getInstance(getContext(), PreferenceMgr.PrefName.MyProfile);
        WorkGetMyList work = new WorkGetMyList(currentPage,pref.getString("sIdx"),null,"10001","5");
        work.start();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reservationlist, container, false);
        init(view);
        setContent();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

            WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
            // Because the listener is detached while stopped, the flag is cleared here so a result
            // missed in that time does not keep paging locked.
            isLoading = false;

    }

    @Override
    public void onStop() {
        super.onStop();

            WorkerHttp.getInstance().removeListener(mWorkResultListener);

    }

    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            // The listener sees every WorkGetMyList result, including other status groups, so the
            // group "5" check keeps this fragment to its own requests.
            if(work instanceof WorkGetMyList){
                 if(state == State.Stop) {
                     WorkGetMyList workBack = (WorkGetMyList) work;
                     if(workBack.getRsStatusGroup() != null && workBack.getRsStatusGroup().equals("5")) {
                         isLoading = false;
                     }
                     // The flag is released before the HTTP code is checked, so an error response
                     // still frees paging for the next scroll.
                     if(workBack.getResponse().getCode() == 200){

                         if (workBack.getResponse().isSuccess() && workBack.getRsStatusGroup() != null && workBack.getRsStatusGroup().equals("5")) {

                             // hasMore compares the returned page with the parsed total, e.g. page
                             // 1 of "2" keeps paging on and page 2 of "2" turns it off.
                             if (workBack.getPage() < Integer.valueOf(workBack.getResponse().getData().getPaging().getTotalPage())) {
                                 hasMore = true;
                             } else {
                                 hasMore = false;
                             }

                             if (workBack.getPage() == 1) {
                                 response = workBack.getResponse().getData().getList();
                                 adapter = new MyReservationAdapter(getActivity(),workBack.getResponse().getData().getList());
                                 // After installing the adapter, the total record count is sent to
                                 // the activity held in MyReservationListActivity.context through
                                 // setCount3, so only a page-1 result updates that count.
                                 listview .setAdapter(adapter);
                                 ((MyReservationListActivity)(MyReservationListActivity.context)).setCount3(workBack.getResponse().getData().getPaging().getTotalRecords());
                             } else {
                                 // Later pages are appended to the shared list and the existing
                                 // adapter is notified to redraw.
                                 response.addAll(workBack.getResponse().getData().getList());
                                 adapter.notifyDataSetChanged();
                             }
                         }else if (workBack.getRsStatusGroup() != null && workBack.getRsStatusGroup().equals("5")) {
                             ToastMgr.getInstance(getContext()).toast(workBack.getResponse().getMessage());
                         }
                    }
                 }
            }
        }
    };
}
