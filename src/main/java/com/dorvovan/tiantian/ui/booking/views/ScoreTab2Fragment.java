/*
 * Shows a paged, searchable list of score-book categories and lets the user pick whole books or
 * single images inside them. onStart registers a listener on the shared HTTP worker and requests
 * page 1. The listener turns each finished WorkGetScoreSystem into a new adapter (page 1) or
 * appended rows (later pages), and each finished WorkGetScorePreview into preview images cached in
 * the adapter. The adapter rebuilds every row from its maps on each draw, so selection and
 * expansion live in those maps, not in the views. Outer code reads the picks through getSelect and
 * getSbmIdx and clears them with deleteSelect.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetScorePreviewRes;
import com.dorvovan.tiantian.framework.protocols.GetScoreSystemRes;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.score.WorkGetScorePreview;
import com.dorvovan.tiantian.framework.works.score.WorkGetScoreSystem;
import com.dorvovan.tiantian.ui.booking.popup.PopupScorePreView;
import com.nortevik.TianTian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScoreTab2Fragment extends Fragment {
    private View mainView;
    /**
     * Handed to WorkerHttp.addListener in onStart along with the listener.
     */
    private Handler handler = new Handler();
    /**
     * Last requested page; reset to 1 by search and onStart, raised by the scroll listener before
     * each next-page request.
     */
    private int currentPage = 1;
    private ListView listview;
    private ScoreSelectAdapter adapter;
    private EditText etSearch;
    private View ivSearch;
    private TextView tvCount;
    /**
     * hasMore and isLoading together gate the scroll listener, so at most one next-page request is
     * pending and none is sent past the last page.
     */
    boolean hasMore = true;
    boolean isLoading = false;
    /**
     * Rows of page 1, kept so that later pages can be appended to them.
     */
    private ArrayList<GetScoreSystemRes.list> response;
    /**
     * Receives every work run by WorkerHttp while registered, so each branch filters by work type
     * and acts only on the Stop state.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work w, State s) {
            if (w instanceof WorkGetScoreSystem) {
                if (s != State.Stop) {
                    return;
                }
                WorkGetScoreSystem workGetScoreSystem = (WorkGetScoreSystem)w;
                // Cleared before the success check so a failed page does not block further
                // scrolling.
                isLoading = false;
                if (workGetScoreSystem.getResponse().isSuccess()) {
                    if (workGetScoreSystem.getResponse().getCode() == 200) {
                        // totalPage arrives as a string; for example page 2 of "5" keeps hasMore
                        // true, while page 5 of "5" sets it false.
                        if (workGetScoreSystem.getPage() < Integer.valueOf(workGetScoreSystem.getResponse().getData().getPaging().getTotalPage())) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        // A page-1 response comes from onStart or a search, so it replaces the
                        // adapter outright; the new adapter starts with empty selection and
                        // expansion state.
                        if (workGetScoreSystem.getPage() == 1) {
                            response = workGetScoreSystem.getResponse().getData().getList();
                            adapter = new ScoreSelectAdapter(getActivity(), workGetScoreSystem.getResponse().getData().getList());
                            listview.setAdapter(adapter);

                            String scoreCount = workGetScoreSystem.getResponse().getData().getScoreCount();
                            // A missing count shows as 0 instead of reaching Integer.valueOf as
                            // null.
                            scoreCount = (scoreCount == null ? "0" : scoreCount);
                            tvCount.setText(String.format(getString(R.string.booking_popup_score_system_search_count), Integer.valueOf(scoreCount)));
                        } else {
                            // Later pages append to the page-1 list and trigger a redraw.
                            response.addAll(workGetScoreSystem.getResponse().getData().getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastMgr.getInstance(getActivity()).toast(workGetScoreSystem.getResponse().getMessage());
                }
            } else if (w instanceof WorkGetScorePreview) {
                // Preview results are dropped while the fragment is not marked visible through
                // setUserVisibleHint.
                if (isVisibleToUser == false) {
                    return;
                }
                if (s != State.Stop) {
                    return;
                }
                WorkGetScorePreview workGetScorePreview = (WorkGetScorePreview)w;
                // Non-200 codes are ignored silently; only a 200 response reaches the success or
                // toast branch.
                if (workGetScorePreview.getResponse().getCode() != 200) {
                    return;
                }
                if (workGetScorePreview.getResponse().isSuccess()) {
                    // setData files the images under the key of the most recently requested
                    // preview.
                    adapter.setData(workGetScorePreview.getResponse().getData().getList());
                } else {
                    ToastMgr.getInstance(getActivity()).toast(workGetScorePreview.getResponse().getMessage());
                }
            }
        }
    };

    /**
     * Binds views from the inflated layout and wires scroll paging and search; called from
     * onCreateView.
     */
    private void init(View mainView) {
        this.mainView = mainView;
        listview = (ListView)this.mainView.findViewById(R.id.listview);
        etSearch = (EditText)this.mainView.findViewById(R.id.etSearch);
        tvCount = (TextView)this.mainView.findViewById(R.id.tvCount);
        ivSearch = this.mainView.findViewById(R.id.ivSearch);

        // The next page loads when scrolling comes to rest with the last row visible, not on every
        // scroll event.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            //0是屏幕静止，1是滚动，2是fling
            boolean lastitemVisibleFlag = false;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == 0) {
                    if (lastitemVisibleFlag) {
                        //加载更多....
                        if (hasMore && !isLoading) {
                            isLoading = true;
                            // The page is advanced before the request, and the request carries the
                            // current search text so paging continues the same query.
                            currentPage++;
                            PreferenceMgr pref = PreferenceMgr.getInstance(getContext(), PreferenceMgr.PrefName.MyProfile);
                            new WorkGetScoreSystem(currentPage, pref.getString("sIdx"), "10001", pref.getString("amCode"), etSearch.getText().toString()).start();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                //当滚到底部时
                lastitemVisibleFlag = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount);
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A search restarts at page 1, so its result goes through the page-1 branch and
                // replaces the adapter.
                currentPage = 1;
                PreferenceMgr pref = PreferenceMgr.getInstance(getContext(), PreferenceMgr.PrefName.MyProfile);
                new WorkGetScoreSystem(currentPage, pref.getString("sIdx"), "10001", pref.getString("amCode"), etSearch.getText().toString()).start();
            }
        });
    }

    /**
     * Delegates to the adapter and does nothing until the first page has built one.
     */
    public void deleteSelect() {
        if (adapter != null) {
            adapter.deleteSelectHm();
        }
    }

    /**
     * Returns null until page 1 has loaded, otherwise the adapter's single-book pick.
     */
    public String getSbmIdx() {
        if (adapter != null) {
            return adapter.getSbmIdx();
        }
        return null;
    }
    /**
     * Returns the adapter's own list of picked image ids, not a copy, or null before page 1 has
     * loaded.
     */
    public List<String> getSelect() {
        if (adapter != null) {
            return adapter.getSelectHm();
        }

        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_booking_score_system, container, false);
        init(v);
        return v;
    }
    /**
     * Registers the listener before starting the request so the page-1 result is handled here;
     * each start reloads from page 1 with no search term.
     */
    @Override
    public void onStart() {
        super.onStart();
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
        isLoading = false;

        currentPage = 1;
        PreferenceMgr pref = PreferenceMgr.getInstance(getContext(), PreferenceMgr.PrefName.MyProfile);
        new WorkGetScoreSystem(currentPage, pref.getString("sIdx"), "10001", pref.getString("amCode"), null).start();
    }

    /**
     * Removes the listener added in onStart, keeping registration paired across start and stop
     * cycles.
     */
    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }
    /**
     * Set through setUserVisibleHint and read only by the preview branch of the listener.
     */
    boolean isVisibleToUser;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }
    /**
     * Adapter of categories; each row lists the category's score books, and each book can show
     * preview images that are picked one by one or all at once.
     */
    class ScoreSelectAdapter extends BaseAdapter {
        private int sleectCategoryPosition = -1;
        private Context context;
        private LayoutInflater inflater;
        /**
         * Loaded preview lists, keyed by the book's index within its category concatenated with
         * its sbmIdx; for example index 2 and sbmIdx "57" give "257".
         */
        private HashMap<String, Object> hm = new HashMap<>();
        /**
         * Shared with the preview popup and reassigned to the popup's list when it closes.
         */
        private List<String> selectHm = new ArrayList<>();//选中的ss_idx List
        private LinkedHashMap<String, String> selectName = new LinkedHashMap<>();//选中的sbm_idx--->title
        /**
         * A null value marks a book picked before its images were loaded.
         */
        private LinkedHashMap<String, ArrayList<GetScorePreviewRes.list>> selectL = new LinkedHashMap<>();//选中的sbm_idx--->List
        /**
         * Positions of expanded categories, stored as strings.
         */
        private List<String> sll = new ArrayList<>();
        private ArrayList<GetScoreSystemRes.list> response;

        public ScoreSelectAdapter(Context context, ArrayList<GetScoreSystemRes.list> data) {
            this.context = context;
            this.response = data;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Clears picked images and whole-book picks, then redraws so every tick disappears.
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

        /**
         * All rows report id 0.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Yields "sbmIdx,title" only when exactly one book is fully picked and every picked image
         * belongs to it. selectL {"57": 3 images} with 3 ids in selectHm gives "57,title"; a
         * fourth id from another book, or a null list not yet loaded, gives null.
         */
        public String getSbmIdx() {
            String sbmIdx = null;
            if (selectL.size() == 1) {
                for (Map.Entry<String, ArrayList<GetScorePreviewRes.list>> entry : selectL.entrySet()) {
                    ArrayList<GetScorePreviewRes.list> value = entry.getValue();
                    if (value != null && value.size() == selectHm.size()) {
                        String key = entry.getKey();
                        sbmIdx = key + "," + selectName.get(key);
                    }
                }
            }
            return sbmIdx;
        }

        public List<String> getSelectHm() {
            return selectHm;
        }
        /**
         * Inflates a fresh row on every call and ignores convertView, so everything shown is
         * rebuilt from the adapter maps.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.item_booking_score_system_select, parent, false);
            v.findViewById(R.id.llItem);
            TextView tvCategory = (TextView) v.findViewById(R.id.tvCategory);
            LinearLayout llBody = (LinearLayout) v.findViewById(R.id.llBody);

            // The title reads position plus one, the category title, then the book count, so the
            // first row starts with "1. ".
            tvCategory.setText(""+(position + 1) + ". " + response.get(position).getSbsTitle()
                    + String.format(getString(R.string.booking_popup_score_category_count),
                    response.get(position).getScoreBook().size()));

            for (int i = 0; i < response.get(position).getScoreBook().size(); i++) {
                View inflate = inflater.inflate(R.layout.item_booking_score_system_sub_select, null);
                View ivSelectIcon = inflate.findViewById(R.id.ivSelectIcon);
                TextView tvSubName = (TextView) inflate.findViewById(R.id.tvSubName);
                View ivPreview = inflate.findViewById(R.id.ivPreview);
                AutoImageView ai = (AutoImageView) inflate.findViewById(R.id.ai);

                String title = response.get(position).getScoreBook().get(i).getSbmTitle();
                tvSubName.setText(title);
                llBody.addView(inflate);
                //默认选中状态
                String sbmIdx = response.get(position).getScoreBook().get(i).getSbmIdx();
                // Uses the same key shape as urlFlag; the result is null until this book's preview
                // has loaded.
                ArrayList<GetScorePreviewRes.list> list = (ArrayList<GetScorePreviewRes.list>) hm.get(i + sbmIdx);
                //显示预览image
                if (list != null && list.size() > 0) {
                    // ai comes from a fresh inflate, so this reads the layout's default
                    // visibility.
                    if (ai.getVisibility() == View.VISIBLE) {
                        ivPreview.setSelected(true);
                    }
                    ai.removeAllViews();
                    ai.setItemAspectRatio(1);
                    for (int l = 0; l < list.size(); l++) {
                        final LayoutInflater factory = LayoutInflater.from(ScoreTab2Fragment.this.getContext());
                        final View item = factory.inflate(R.layout.item_expandable_lv2, null);
                        ImageView iv_score = item.findViewById(R.id.iv_score);
                        ImageView iv_select = item.findViewById(R.id.iv_select);
                        final String url = list.get(l).getSbiFileNameUrl().getLarge();
                        final String sbiLevel = list.get(l).getSbiLevel();
                        final String ssIdx = list.get(l).getSsIdx();
                        ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImage(url, iv_score);

                        ai.addView(item);
                        // A book picked while its images were unloaded holds a null list here.
                        // Once they load, this swaps in the list and adds every image id, so
                        // picking a title before its preview arrives still picks all of its
                        // images.
                        if (selectL.containsKey(sbmIdx)) {
                            iv_select.setSelected(true);
                            selectL.put(sbmIdx, list);
                            if (!selectHm.contains(ssIdx)) {
                                selectHm.add(ssIdx);
                            }
                        } else {
                            // Otherwise an image shows ticked only if its id was picked on its
                            // own.
                            if (selectHm.contains(ssIdx)) {
                                iv_select.setSelected(true);
                            }
                        }
                        // Copies captured by the click listeners below.
                        final ArrayList<GetScorePreviewRes.list> finalList = list;
                        final String finalSbmIdx = sbmIdx;
                        final View finalIvSelectIcon = ivSelectIcon;
                        final TextView finalTvSubName = tvSubName;
                        final String finalTitle = title;
                        iv_score.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the popup over the whole book with the current picks;
                                // closing it syncs the picks back.
                                if (url != null) {
                                    final PopupScorePreView preview = new PopupScorePreView(context,
                                            finalTitle,
                                            finalList,
                                            null,
                                            sbiLevel,
                                            selectHm);
                                    preview.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            preview.dismiss();
                                            // The popup's pick list replaces the adapter's, then
                                            // the whole-book state is recomputed. If all images
                                            // are picked, the book is marked in selectL and
                                            // selectName; if any is missing, it is unmarked.
                                            selectHm = preview.getSelectL();
                                            boolean isAllSelect = true;
                                            for (GetScorePreviewRes.list item : finalList) {
                                                String ssIdx = item.getSsIdx();
                                                if (!selectHm.contains(ssIdx)) {
                                                    isAllSelect = false;
                                                }
                                            }
                                            if (isAllSelect) {
                                                selectL.put(finalSbmIdx, finalList);
                                                selectName.put(finalSbmIdx, finalTitle);
                                            } else {
                                                selectL.remove(finalSbmIdx);
                                                selectName.remove(finalSbmIdx);
                                            }
                                            notifyDataSetChanged();
                                        }
                                    });

                                    preview.show();
                                }
                            }
                        });
                        iv_select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The view's selected state is the pick state of this image.
                                boolean selected = view.isSelected();
                                if (selected) {
                                    view.setSelected(false);
                                    selectHm.remove(ssIdx);
                                    finalIvSelectIcon.setSelected(false);
                                    finalTvSubName.setSelected(false);
                                    // Unpicking any image drops the whole-book mark; the title
                                    // stays in selectName while any other image of the book
                                    // remains picked.
                                    selectL.remove(finalSbmIdx);
                                    boolean isAllReturn = true;
                                    for (GetScorePreviewRes.list item : finalList) {
                                        String ssIdx = item.getSsIdx();
                                        if (selectHm.contains(ssIdx)) {
                                            isAllReturn = false;
                                        }
                                    }
                                    if (isAllReturn) {
                                        selectName.remove(finalSbmIdx);
                                    }
                                } else {
                                    // Picking the last unpicked image marks the whole book; the
                                    // title is stored on every pick.
                                    view.setSelected(true);
                                    selectHm.add(ssIdx);
                                    boolean isAllSelect = true;
                                    for (GetScorePreviewRes.list item : finalList) {
                                        String url = item.getSbiFileNameUrl().getLarge();
                                        String ssIdx = item.getSsIdx();
                                        if (!selectHm.contains(ssIdx)) {
                                            isAllSelect = false;
                                        }
                                    }
                                    if (isAllSelect) {
                                        finalIvSelectIcon.setSelected(true);
                                        finalTvSubName.setSelected(true);
                                        selectL.put(finalSbmIdx, finalList);
                                    }
                                    selectName.put(finalSbmIdx, finalTitle);
                                }
                            }
                        });
                    }
                } else {
                    ai.removeAllViews();
                    ivPreview.setSelected(false);
                }
                // Ticks the book icon and name when the whole book is picked.
                if (selectL.containsKey(sbmIdx)) {
                    ivSelectIcon.setSelected(true);
                    tvSubName.setSelected(true);
                }
                // Listeners are bound to the list as loaded at draw time, so they see new previews
                // only after the redraw that follows setData.
                tvSubName.setOnClickListener(new OnClickSelect(response.get(position).getScoreBook().get(i), ivSelectIcon, tvSubName, ivPreview, list));
                ivPreview.setOnClickListener(new OnClickPreView(response.get(position).getScoreBook().get(i), i, list, ai));
            }

            // Expansion survives redraws through sll, since the row is rebuilt each time.
            if (sll.contains(""+position)) {
                llBody.setVisibility(View.VISIBLE);
            } else {
                llBody.setVisibility(View.GONE);
            }

            tvCategory.setOnClickListener(new OnClickCategorySelect(position, llBody));
            return v;
        }

        /**
         * Stores a preview result under urlFlag and redraws so getView shows it.
         */
        public void setData(ArrayList<GetScorePreviewRes.list> list) {
            hm.put(urlFlag, list);
            this.notifyDataSetChanged();
        }

        /**
         * Key of the last preview request, set by OnClickPreView just before it starts the work.
         */
        String urlFlag;
        /**
         * Fetches a book's preview images the first time, then toggles their panel.
         */
        private class OnClickPreView implements View.OnClickListener {
            GetScoreSystemRes.scoreBook scoreBook;
            int position;
            ArrayList<GetScorePreviewRes.list> list;
            AutoImageView ai;
            public OnClickPreView(GetScoreSystemRes.scoreBook scoreBook, int position, ArrayList<GetScorePreviewRes.list> list, AutoImageView ai) {
                this.scoreBook = scoreBook;
                this.position = position;
                this.ai = ai;
                this.list = list;
            }
            @Override
            public void onClick(View view) {
                // With nothing loaded, records the key first so setData files the response under
                // this book; for example index 0 and sbmIdx "12" give "012".
                if (list == null || list.isEmpty()) {
                    urlFlag = position + scoreBook.getSbmIdx();
                    new WorkGetScorePreview(scoreBook.getSbmTitle(), scoreBook.getSbmIdx(), (scoreBook.getRidx())).start();
                } else {
                    // Visibility set here is not kept in the adapter, so a later redraw returns to
                    // the layout default.
                    if (ai.getVisibility() == View.GONE) {
                        ai.setVisibility(View.VISIBLE);
                        view.setSelected(true);
                    } else {
                        ai.setVisibility(View.GONE);
                        view.setSelected(false);
                    }
                }
            }
        }

        /**
         * Toggles a whole-book pick from the book name.
         */
        private class OnClickSelect implements View.OnClickListener {
            GetScoreSystemRes.scoreBook scoreBook;
            View ivSelectIcon, tvSubName, ivPreview;
            ArrayList<GetScorePreviewRes.list> list;
            public OnClickSelect(GetScoreSystemRes.scoreBook scoreBook, View ivSelectIcon, View tvSubName, View ivPreview, ArrayList<GetScorePreviewRes.list> list) {
                this.scoreBook = scoreBook;
                this.ivSelectIcon = ivSelectIcon;
                this.tvSubName = tvSubName;
                this.ivPreview = ivPreview;
                this.list = list;
            }

            @Override
            public void onClick(View view) {
                // Picking stores a null list because the images may not be loaded yet.
                // performClick on the preview button then fetches them or toggles their panel, and
                // getView later fills in the list and the image ids.
                if (!tvSubName.isSelected()) {
                    ivSelectIcon.setSelected(true);
                    tvSubName.setSelected(true);
                    selectL.put(scoreBook.getSbmIdx(), null);
                    selectName.put(scoreBook.getSbmIdx(), scoreBook.getSbmTitle());
                    ivPreview.performClick();
                } else {
                    // Unpicking acts only once images were loaded for this row, removing the book
                    // mark and each of its image ids.
                    if (list != null && !list.isEmpty()) {
                        ivSelectIcon.setSelected(false);
                        tvSubName.setSelected(false);
                        selectL.remove(scoreBook.getSbmIdx());
                        selectName.remove(scoreBook.getSbmIdx());
                        for (GetScorePreviewRes.list item : list) {
                            String ssIdx = item.getSsIdx();
                            if (selectHm.contains(ssIdx)) {
                                selectHm.remove(ssIdx);
                            }
                        }
                    }
                }
                // Redraws in both branches so the ticks follow the maps.
                notifyDataSetChanged();
            }
        }

        /**
         * Expands or collapses a category and records it in sll so the state survives redraws.
         */
        private class OnClickCategorySelect implements View.OnClickListener {
            int position;
            LinearLayout llBody;
            public OnClickCategorySelect(int position, LinearLayout llBody) {
                this.position = position;
                this.llBody = llBody;
            }

            @Override
            public void onClick(View view) {
                if (llBody.getVisibility() == View.VISIBLE) {
                    llBody.setVisibility(View.GONE);
                    sll.remove(""+position);
                } else {
                    llBody.setVisibility(View.VISIBLE);
                    sll.add(""+position);
                }
            }
        }
    }
}
