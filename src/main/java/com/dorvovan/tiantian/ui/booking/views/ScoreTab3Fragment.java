/*
 * Shows the user's saved score entries as a paged list, lets each entry be expanded to fetch and
 * show its page images, and tracks which pages and entries the user has selected. onStart
 * registers mWorkResultListener with WorkerHttp and requests page 1. Scrolling to the bottom
 * requests the next page, and the search button starts again from page 1. The listener handles
 * three kinds of finished work: list results replace or extend the adapter's data, a successful
 * removal reloads page 1, and preview results are stored in the adapter. Selection state lives in
 * ScoreSelectAdapter and reaches the host through getSbmIdx, getSelect and deleteSelect.
 */
package com.dorvovan.tiantian.ui.booking.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;
import com.dorvovan.tiantian.framework.protocols.GetScoreMeRes;
import com.dorvovan.tiantian.framework.protocols.GetScorePreviewRes;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.score.WorkGetScorePreview;
import com.dorvovan.tiantian.framework.works.score.WorkGetScoreUser;
import com.dorvovan.tiantian.framework.works.student.WorkGetMyScoreRemove;
import com.dorvovan.tiantian.ui.booking.popup.DeletePopup;
import com.dorvovan.tiantian.ui.booking.popup.PopupScorePreView;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScoreTab3Fragment extends Fragment {

    private View mainView;
    private ListView listview;
    private ScoreSelectAdapter adapter;
    private EditText etSearch;
    private TextView tvCount;
    private View ivSearch;
    /**
     * Handed to WorkerHttp together with the listener in onStart.
     */
    private Handler handler = new Handler();
    /**
     * One-based page number of the last requested page. It is reset to 1 by search, onStart and a
     * successful removal, so the matching result rebuilds the adapter instead of appending.
     */
    private int currentPage = 1;
    /**
     * Recomputed from the server's total page count on every successful list result.
     */
    boolean hasMore = true;
    /**
     * Blocks a second next-page request while one is in flight. It is cleared on every finished
     * WorkGetScoreUser and in onStart.
     */
    boolean isLoading = false;

    private void init(View mainView) {
        this.mainView = mainView;

        listview = (ListView) this.mainView.findViewById(R.id.listview);
        etSearch = (EditText) this.mainView.findViewById(R.id.etSearch);
        tvCount = (TextView) this.mainView.findViewById(R.id.tvCount);

        ivSearch = this.mainView.findViewById(R.id.ivSearch);

        // A next page is requested only when scrolling comes to rest and the most recent onScroll
        // call saw the last row on screen.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean lastitemVisibleFlag = false;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == 0 && lastitemVisibleFlag) {
                    if (hasMore && !isLoading) {
                        isLoading = true;
                        // The page is incremented before the request. The Stop handler reads the
                        // page back from the work object to decide whether to append.
                        currentPage++;
                        PreferenceMgr prefMgr = PreferenceMgr.getInstance(getContext(), PreferenceMgr.PrefName.MyProfile);
                        // The search box is read at request time, so later pages use whatever text
                        // is in it now.
                        new WorkGetScoreUser(currentPage, "10001", prefMgr.getString("amCode"), etSearch.getText().toString()).start();
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first visible 12, visible 8 and total 20 gives 20 >= 20, so the
                // flag is true. A total of 0 keeps it false, so an empty list never triggers
                // paging.
                lastitemVisibleFlag = (totalItemCount > 0) && ((firstVisibleItem + visibleItemCount) >= totalItemCount);
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the page back to 1 makes the result build a fresh adapter and count
                // instead of appending.
                currentPage = 1;
                PreferenceMgr prefMgr = PreferenceMgr.getInstance(getContext(), PreferenceMgr.PrefName.MyProfile);
                new WorkGetScoreUser(currentPage, "10001", prefMgr.getString("amCode"), etSearch.getText().toString()).start();
            }
        });
        // Shows a count of 0 until the first page arrives and replaces it with the server's total
        // record count.
        tvCount.setText(String.format(getString(R.string.booking_popup_score_system_search_count), 0));
    }

    /**
     * Clears the selection only once an adapter exists, which happens after the first page 1
     * result.
     */
    public void deleteSelect() {
        if (adapter != null) {
            adapter.deleteSelectHm();
        }
    }

    /**
     * Returns null before the first page 1 result has built an adapter, as well as whenever the
     * adapter's own rule yields null.
     */
    public String getSbmIdx() {
        if (adapter != null) {
            return adapter.getSbmIdx();
        }
        return null;
    }

    /**
     * Returns the adapter's live list of selected page ids, or null before any adapter exists.
     */
    public List<String> getSelect() {
        if (adapter != null) {
            return adapter.getSelectHm();
        }
        return null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View flMain = inflater.inflate(R.layout.fragment_booking_score_user, container, false);
        init(flMain);
        return flMain;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is active only between onStart and onStop, so work that finishes while the
        // fragment is stopped is not handled here.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
        isLoading = false;
        currentPage = 1;
        PreferenceMgr prefMgr = PreferenceMgr.getInstance(getContext(), PreferenceMgr.PrefName.MyProfile);
        // The first load passes null as the search text instead of reading the search box.
        new WorkGetScoreUser(1, "10001", prefMgr.getString("amCode"), null).start();
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

    /**
     * Preview results are applied only while this is true. It starts false and changes only
     * through setUserVisibleHint.
     */
    boolean isVisibleToUser;
    /**
     * This is the same list object given to the adapter, so addAll on later pages grows the
     * adapter's data in place and notifyDataSetChanged is enough to show it.
     */
    private ArrayList<GetScoreMeRes.list> response;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;


    }

    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker worker, Work work, State state) {

            // Work is routed by its runtime type, and only the Stop state is acted on for each
            // kind.
            if (work instanceof WorkGetScoreUser) {
                switch (state) {
                    case Stop:
                        WorkGetScoreUser work_get = (WorkGetScoreUser) work;
                        isLoading = false;
                        // A non-200 code is dropped silently. isLoading has already been cleared,
                        // so paging can still retry.
                        if (work_get.getResponse().getCode() == 200) {
                            if (work_get.getResponse().isSuccess()) {
                                // totalPage arrives as a string and is parsed here. Page 2 of 3
                                // gives 2 < 3, so hasMore is true. Page 3 of 3 makes it false.
                                if (work_get.getPage() < Integer.valueOf(work_get.getResponse().getData().getPaging().getTotalPage())) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }

                                // A page 1 result builds a new adapter. All selection state and
                                // fetched previews held by the old adapter are discarded.
                                if (work_get.getPage() == 1) {
                                    response = work_get.getResponse().getData().getList();
                                    adapter = new ScoreSelectAdapter(getActivity(), work_get.getResponse().getData().getList());
                                    listview.setAdapter(adapter);
                                    tvCount.setText(String.format(getString(R.string.booking_popup_score_system_search_count), work_get.getResponse().getData().getPaging().getTotalRecords()));
                                } else {
                                    response.addAll(work_get.getResponse().getData().getList());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastMgr.getInstance(getContext()).toast(work_get.getResponse().getMessage());
                            }
                        }
                        break;
                }


            } else if (work instanceof WorkGetMyScoreRemove) {
                switch (state) {
                    case Stop:

                        WorkGetMyScoreRemove workGetMyScoreRemove = (WorkGetMyScoreRemove) work;
                        // After a successful removal the list reloads from page 1 with the current
                        // search text.
                        if (workGetMyScoreRemove.getResponse().isSuccess()) {
                            currentPage = 1;
                            PreferenceMgr prefMgr = PreferenceMgr.getInstance(getContext(), PreferenceMgr.PrefName.MyProfile);
                            new WorkGetScoreUser(currentPage, "10001", prefMgr.getString("amCode"), etSearch.getText().toString()).start();
                        } else {
                            ToastMgr.getInstance(getActivity()).toast(workGetMyScoreRemove.getResponse().getMessage());
                        }

                        break;
                }
            } else if (work instanceof WorkGetScorePreview) {

                // Preview results that finish while isVisibleToUser is false are ignored.
                if (isVisibleToUser) {
                    switch (state) {
                        case Stop:
                            WorkGetScorePreview makeFile = (WorkGetScorePreview) work;
                            if (makeFile.getResponse().getCode() == 200) {
                                if (makeFile.getResponse().isSuccess()) {

                                    // The pages are stored under the adapter's urlFlag, which was
                                    // set when the preview request started.
                                    adapter.setData(makeFile.getResponse().getData().getList());
                                } else {
                                    ToastMgr.getInstance(getActivity()).toast(makeFile.getResponse().getMessage());
                                }
                            }


                            break;
                    }
                }
            }
        }
    };

    /**
     * Binds list entries to rows and keeps three selection structures. selectHm holds selected
     * page ids across all entries. selectL holds entries whose pages are all selected. selectName
     * maps an entry id to its title.
     */
    class ScoreSelectAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private ArrayList<GetScoreMeRes.list> response;
        /**
         * Key of the most recently started preview request, read back by setData.
         */
        String urlFlag;
        /**
         * Maps a row key to that row's fetched pages. The key is the position concatenated with
         * sbmIdx, so position 3 with sbmIdx "57" gives "357".
         */
        private HashMap<String, Object> hm = new HashMap<>();
        private List<String> selectHm = new ArrayList<>();
        /**
         * The value is the entry's page list, or null when the whole row was tapped before its
         * pages were fetched.
         */
        private LinkedHashMap<String, ArrayList<GetScorePreviewRes.list>> selectL = new LinkedHashMap<>();
        private LinkedHashMap<String, String> selectName = new LinkedHashMap<>();

        public ScoreSelectAdapter(Context context, ArrayList<GetScoreMeRes.list> response) {
            this.context = context;
            this.response = response;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Clears page and entry selections and redraws. selectName is left as it is.
         */
        public void deleteSelectHm() {
            selectHm.clear();

            selectL.clear();

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return response.size();
        }

        @Override
        public Object getItem(int position) {
            return response.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Returns "id,title" only when exactly one entry is fully selected, its page list is
         * loaded, and the number of selected pages equals that entry's page count. With entry "57"
         * having 4 pages and 4 ids selected, the result is "57," plus its title. One extra page
         * selected from another entry makes the sizes 4 and 5, so the result is null.
         */
        public String getSbmIdx() {
            String sbmIdx = null;
            if (selectL.size() == 1) {
                for (Map.Entry<String, ArrayList<GetScorePreviewRes.list>> entry : selectL.entrySet()) {
                    ArrayList<GetScorePreviewRes.list> urlList = entry.getValue();

                    if (urlList != null) {
                        if (urlList.size() == selectHm.size()) {
                            String additional = entry.getKey();
                            sbmIdx = additional + "," + selectName.get(additional);
                        }
                    }
                }
            }
            return sbmIdx;
        }

        public List<String> getSelectHm() {
            // Returns the live list, not a copy. Closing the preview popup replaces selectHm, so a
            // list obtained earlier no longer reflects later changes.
            return selectHm;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final ViewHolder holder;
            // Rows are recycled through the ViewHolder kept in the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(
                        R.layout.item_booking_score_user_select, parent, false);

                holder.llItem = convertView.findViewById(R.id.llItem);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
                holder.llPreview = convertView.findViewById(R.id.llPreview);
                holder.iv_Preview = convertView.findViewById(R.id.iv_Preview);
                holder.tvPage = (TextView) convertView.findViewById(R.id.tvPage);
                holder.ai = (AutoImageView) convertView.findViewById(R.id.ai);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String sbmTitle = response.get(position).getSbmTitle();
            holder.tvName.setText(sbmTitle);


            // Reads the registration timestamp by fixed character offsets: year 0-4, month 5-7,
            // day 8-10, hour 11-13, minute 14-16. Seconds are dropped, and the month is reduced by
            // 1 because Calendar months start at 0.
            GregorianCalendar gc = new GregorianCalendar(Integer.valueOf(response.get(position).getSbmDtRegist().substring(0, 4)), Integer.valueOf(response.get(position).getSbmDtRegist().substring(5, 7)) - 1, Integer.valueOf(response.get(position).getSbmDtRegist().substring(8, 10)), Integer.valueOf(response.get(position).getSbmDtRegist().substring(11, 13)), Integer.valueOf(response.get(position).getSbmDtRegist().substring(14, 16)));

            long time = DeviceMgr.convertUTCToLocalTime(gc.getTime().getTime());
            Date dateFormat = new Date(time);
            // Builds the display pattern with localized unit strings placed after year, month, day
            // and time.
            String strFormat = "yyyy" + getString(R.string.my_reservationdetail_day_1) + "MM" + getString(R.string.my_reservationdetail_day_2) + "dd" + getString(R.string.my_reservationdetail_day_3) + " HH:mm " + getString(R.string.my_reservationdetail_day_4);
            SimpleDateFormat simpleDateF = new SimpleDateFormat(strFormat);
            String date = simpleDateF.format(dateFormat);

            holder.tvDate.setText(date);

            holder.tvPage.setText(String.format(getString(R.string.booking_popup_score_count), Integer.parseInt(response.get(position).getSbmCountPage())));

            final String sbmIdx = response.get(position).getSbmIdx();

            // Looks up this row's fetched pages with the same position+sbmIdx key that
            // OnClickPreView stores in urlFlag.
            final ArrayList<GetScorePreviewRes.list> urlList = (ArrayList<GetScorePreviewRes.list>) hm.get(position + sbmIdx);
            if (urlList != null && urlList.size() > 0) {
                // The strip's visibility is left as the recycled view had it. The preview toggle
                // is only marked selected when the strip is already showing.
                if (holder.ai.getVisibility() == View.VISIBLE) {
                    holder.iv_Preview.setSelected(true);
                }
                // Thumbnails are rebuilt on every bind. Clearing first stops a recycled row from
                // keeping another entry's images.
                holder.ai.removeAllViews();
                holder.ai.setItemAspectRatio(1);
                for (int i = 0; i < urlList.size(); i++) {
                    View childView = LayoutInflater.from(getContext()).inflate(R.layout.item_expandable_lv2, null);
                    ImageView ivScore = childView.findViewById(R.id.iv_score);
                    ImageView ivSelect = childView.findViewById(R.id.iv_select);
                    final String url = urlList.get(i).getSbiFileNameUrl().getLarge();
                    final String sbiLevel = urlList.get(i).getSbiLevel();
                    final String ssIdx = urlList.get(i).getSsIdx();
                    ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImageRound(url, ivScore);
                    holder.ai.addView(childView);

                    // A fully selected entry, including one marked with a null list before its
                    // pages were fetched, gets its real list stored here and all its page ids
                    // added. So tapping a row before the preview loads ends up selecting every
                    // page.
                    if (selectL.containsKey(sbmIdx)) {
                        ivSelect.setSelected(true);
                        selectL.put(sbmIdx, urlList);

                        if (!selectHm.contains(ssIdx)) {
                            selectHm.add(ssIdx);
                        }

                    } else {
                        // For entries that are not fully selected, each page is highlighted only
                        // if its own id is selected.
                        if (selectHm.contains(ssIdx)) {
                            ivSelect.setSelected(true);
                        }
                    }
                    ivScore.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (url != null) {
                                // The popup receives the current selection list. When it closes,
                                // that list is replaced by the popup's result, and the entry is
                                // marked fully selected only if every one of its pages is in it.
                                final PopupScorePreView popupScorePreView = new PopupScorePreView(context, sbmTitle, urlList, null, sbiLevel, selectHm);

                                popupScorePreView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popupScorePreView.dismiss();
                                        selectHm = popupScorePreView.getSelectL();
                                        boolean iChecked = true;
                                        for (GetScorePreviewRes.list obj : urlList) {
                                            String ssIdx = obj.getSsIdx();
                                            if (!selectHm.contains(ssIdx)) {
                                                iChecked = false;
                                            }
                                        }
                                        if (iChecked) {
                                            selectL.put(sbmIdx, urlList);
                                            selectName.put(sbmIdx, sbmTitle);
                                        } else {
                                            selectL.remove(sbmIdx);
                                            selectName.remove(sbmIdx);
                                        }

                                        notifyDataSetChanged();
                                    }
                                });
                                popupScorePreView.show();
                            }
                        }
                    });


                    ivSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deselecting a page always drops the entry from the fully selected
                            // set. Its title stays in selectName while any other page of the entry
                            // is still selected.
                            boolean selected = v.isSelected();
                            if (selected) {
                                v.setSelected(false);
                                holder.tvName.setSelected(false);


                                selectL.remove(sbmIdx);

                                selectHm.remove(ssIdx);

                                boolean iChecked = true;
                                for (GetScorePreviewRes.list obj : urlList) {
                                    String ssIdx = obj.getSsIdx();
                                    if (selectHm.contains(ssIdx)) {
                                        iChecked = false;
                                    }
                                }
                                if (iChecked) {
                                    selectName.remove(sbmIdx);
                                }
                            } else {
                                // Selecting a page always records the title. The entry is marked
                                // fully selected only when this page completes the set, for
                                // example the fourth of four.
                                v.setSelected(true);
                                selectHm.add(ssIdx);
                                boolean iChecked = true;
                                for (GetScorePreviewRes.list obj : urlList) {
                                    String ssIdx = obj.getSsIdx();
                                    if (!selectHm.contains(ssIdx)) {
                                        iChecked = false;
                                    }
                                }
                                if (iChecked) {
                                    holder.tvName.setSelected(true);
                                    selectL.put(sbmIdx, urlList);
                                }
                                selectName.put(sbmIdx, sbmTitle);
                            }
                        }
                    });
                }
            } else {
                holder.ai.removeAllViews();
                holder.iv_Preview.setSelected(false);
            }

            // The title highlight follows selectL alone, so it is reset on every bind to match the
            // entry's state.
            if (selectL.containsKey(sbmIdx)) {
                holder.tvName.setSelected(true);
            } else {
                holder.tvName.setSelected(false);
            }

            // Tapping the row toggles whole-entry selection. Tapping the preview area fetches the
            // pages or shows and hides the strip.
            holder.llItem.setOnClickListener(new OnClickSelect(position, holder.tvName, holder.llPreview, response.get(position), urlList));
            holder.llPreview.setOnClickListener(new OnClickPreView(position, urlList, holder.ai, holder.iv_Preview));
            holder.llItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press opens DeletePopup for this entry's id.
                    DeletePopup deletePopup = new DeletePopup(context, response.get(position).getSbmIdx(), 0);
                    deletePopup.show();
                    return true;
                }
            });
            return convertView;
        }


        /**
         * Stores the fetched pages under urlFlag and redraws, so getView finds them for the
         * requesting row.
         */
        public void setData(ArrayList<GetScorePreviewRes.list> urlList) {
            hm.put(urlFlag, urlList);
            notifyDataSetChanged();
        }

        private class OnClickSelect implements View.OnClickListener {
            int position;
            TextView tvName;
            View ivPreview;
            GetScoreMeRes.list list;
            ArrayList<GetScorePreviewRes.list> urlList;

            public OnClickSelect(int position, TextView tvName, View ivPreview, GetScoreMeRes.list list, ArrayList<GetScorePreviewRes.list> urlList) {
                this.position = position;
                this.tvName = tvName;
                this.ivPreview = ivPreview;
                this.list = list;
                this.urlList = urlList;
            }

            @Override
            public void onClick(View v) {
                // The first tap marks the entry with a null page list and, if its pages are not
                // loaded yet, starts a fetch through the preview button. A second tap deselects
                // only once the pages are loaded, removing each of them from selectHm. Before
                // that, it only redraws.
                if (!tvName.isSelected()) {
                    tvName.setSelected(true);
                    selectL.put(list.getSbmIdx(), null);
                    selectName.put(list.getSbmIdx(), list.getSbmTitle());

                    if (urlList == null || urlList.isEmpty()) {
                        ivPreview.performClick();
                    }
                } else {
                    if (urlList != null && !urlList.isEmpty()) {
                        tvName.setSelected(false);
                        selectL.remove(list.getSbmIdx());
                        selectName.remove(list.getSbmIdx());
                        for (GetScorePreviewRes.list obj : urlList) {
                            String ssIdx = obj.getSsIdx();


                            if (selectHm.contains(ssIdx)) {
                                selectHm.remove(ssIdx);
                            }
                        }
                    }
                }


                notifyDataSetChanged();
            }
        }

        private class OnClickPreView implements View.OnClickListener {
            int position;
            AutoImageView ai;
            View iv_Preview;
            ArrayList<GetScorePreviewRes.list> urlList;

            public OnClickPreView(int position, ArrayList<GetScorePreviewRes.list> urlList, AutoImageView ai, View iv_Preview) {
                this.position = position;
                this.ai = ai;
                this.urlList = urlList;
                this.iv_Preview = iv_Preview;
            }

            @Override
            public void onClick(View v) {
                // With no pages yet, it records the row key in urlFlag and requests the preview.
                // Otherwise it toggles the strip's visibility and the button's selected state to
                // match.
                if (urlList == null || urlList.isEmpty()) {
                    urlFlag = position + response.get(position).getSbmIdx();
                    new WorkGetScorePreview(response.get(position).getSbmTitle(), response.get(position).getSbmIdx(), response.get(position).getRidx()).start();
                } else {
                    if (ai.getVisibility() == View.GONE) {
                        ai.setVisibility(View.VISIBLE);
                        iv_Preview.setSelected(true);
                    } else {
                        ai.setVisibility(View.GONE);
                        iv_Preview.setSelected(false);
                    }
                }
            }
        }

    }

    /**
     * Caches a row's child views so a recycled row is bound without repeated findViewById lookups.
     */
    public static class ViewHolder {
        public TextView tvName, tvDate, tvPage;
        public View llItem, llPreview, iv_Preview;
        public AutoImageView ai;
    }
}
