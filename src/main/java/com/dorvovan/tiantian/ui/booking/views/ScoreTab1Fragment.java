/*
 * Shows the user's score history as a list in which whole scores or single pages can be picked.
 * onStart registers a listener on the shared WorkerHttp and starts a WorkGetScoreHistory request.
 * When that request stops with code 200 and success, a new ScoreSelectAdapter is built from its
 * list. Tapping a row's preview area starts a WorkGetScorePreview, and the pages it returns reach
 * the adapter through setData and are cached per row so the next getView can draw them. The
 * selection lives in the adapter and is read or cleared from outside through getSelect, getSbmIdx
 * and deleteSelect.
 */
package com.dorvovan.tiantian.ui.booking.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetScoreLatestRes;
import com.dorvovan.tiantian.framework.protocols.GetScorePreviewRes;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.score.WorkGetScoreHistory;
import com.dorvovan.tiantian.framework.works.score.WorkGetScorePreview;
import com.dorvovan.tiantian.ui.booking.popup.PopupScorePreView;
import com.nortevik.TianTian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScoreTab1Fragment extends Fragment {

    private ListView listview;
    private ScoreSelectAdapter adapter;
    private View mainView;
    /**
     * Set from setUserVisibleHint; the listener drops preview results that arrive while it is
     * false.
     */
    boolean isVisibleToUser;

    private Handler handler = new Handler();
    /**
     * Receives state changes of the works run through WorkerHttp while the fragment is started.
     * Only the two score works are handled, and only once they reach State.Stop.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {

            if(work instanceof WorkGetScoreHistory){
                if(state != State.Stop) return;
                WorkGetScoreHistory workGetScoreHistory = (WorkGetScoreHistory) work;

                // A non-200 code is ignored silently; only a 200 response is split into the
                // success case and a toast with the server message.
                if(workGetScoreHistory.getResponse().getCode() != 200) return;
                if(workGetScoreHistory.getResponse().isSuccess()){
                    // Each successful history result replaces the adapter, and with it the preview
                    // cache and the selection held by the previous one.
                    adapter = new ScoreSelectAdapter(getContext(), workGetScoreHistory.getResponse().getData().getList());
                    listview.setAdapter(adapter);
                }else{
                    ToastMgr.getInstance(getContext()).toast(workGetScoreHistory.getResponse().getMessage());
                }
            } else if(work instanceof WorkGetScorePreview) {
                if(isVisibleToUser) {
                    if(state != State.Stop) return;
                    WorkGetScorePreview workGetScorePreView = (WorkGetScorePreview) work;

                    if(workGetScorePreView.getResponse().getCode() != 200) return;
                    if(workGetScorePreView.getResponse().isSuccess()){
                        // setData files these pages under urlFlag, the row key recorded when the
                        // preview request was sent.
                        adapter.setData(workGetScorePreView.getResponse().getData().getList());
                    }else{
                        ToastMgr.getInstance(getActivity()).toast(workGetScorePreView.getResponse().getMessage());
                    }
                }
            }
        }
    };

    /**
     * Only finds the list view; the adapter is attached later, when the history arrives.
     */
    private void init(View view) {

        mainView = view;

        listview = (ListView) view.findViewById(R.id.listview);
    }
    /**
     * Clears the picked pages and whole scores; before the history has loaded there is no adapter
     * and nothing happens.
     */
    public void deleteSelect() {
        if(adapter!=null){
            adapter.deleteSelectHm();
        }
    }
    /**
     * Returns the adapter's "sbmIdx,title" string when exactly one whole score and nothing else is
     * picked; otherwise, or before the history loads, returns null.
     */
    public String getSbmIdx() {
        if(adapter!=null){
            return adapter.getSbmIdx();
        }
        return null;
    }

    /**
     * Returns the list object the adapter holds at call time, not a copy, or null before the
     * history loads.
     */
    public List<String> getSelect() {
        if(adapter!=null){
            return adapter.getSelectHm();
        }
        return null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_score_history, container, false);
        init(view);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

        // The listener is added before the request starts so that its result is observed; onStop
        // removes it again.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);

        PreferenceMgr preferenceMgr = PreferenceMgr.getInstance(getContext(), PreferenceMgr.PrefName.MyProfile);
        // Each onStart sends a new history request, so coming back to the fragment rebuilds the
        // adapter and resets the selection.
        new WorkGetScoreHistory(1, preferenceMgr.getString("sIdx"), "10001", preferenceMgr.getString("amCode"),null).start();
    }

    @Override
    public void onStop() {
        super.onStop();

        // After removal, results of works still running are no longer delivered to this fragment.
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }
    /**
     * Binds history rows and owns the selection. selectHm holds picked page ids (ssIdx). selectL
     * maps the sbmIdx of a wholly picked score to its page list, which stays null until the pages
     * are known. selectName maps sbmIdx to title for partly or wholly picked scores. hm caches the
     * fetched preview pages per row.
     */
    class ScoreSelectAdapter extends BaseAdapter {

        private ArrayList<GetScoreLatestRes.list> response;
        private Context context;
        private LayoutInflater inflater;
        private LinkedHashMap<String, ArrayList<GetScorePreviewRes.list>> selectL = new LinkedHashMap<String, ArrayList<GetScorePreviewRes.list>>();
        private LinkedHashMap<String, String> selectName = new LinkedHashMap<String, String>();
        // key: position + sbmIdx
        private HashMap<String, Object> hm = new HashMap<String, Object>();
        private List<String> selectHm = new ArrayList<>();
        /**
         * Key of the row whose preview was requested last, built as position followed by sbmIdx;
         * setData files the result under it.
         */
        String urlFlag;
        public ScoreSelectAdapter(Context context, ArrayList<GetScoreLatestRes.list> list) {
            this.context = context;
            this.response = list;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public List<String> getSelectHm() {
            return selectHm;
        }

        /**
         * Only the picked pages and whole-score entries are cleared; selectName and the hm cache
         * stay as they are before the rows redraw.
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
            return position;
        }
        /**
         * Example: if selectL holds {"57" -> 4 pages} and selectHm holds exactly those 4 ids, the
         * result is "57,<title>". If a page of another score is also picked, selectHm has 5 ids
         * and the result is null. An entry whose list is still null also gives null.
         */
        public String getSbmIdx(){
            String data = null;
            if(selectL.size()==1){
                for(Map.Entry<String, ArrayList<GetScorePreviewRes.list>> entry : selectL.entrySet()) {
                    ArrayList<GetScorePreviewRes.list> value = entry.getValue();
                    if(value!=null){
                        if(value.size() == selectHm.size()){
                            String key = entry.getKey();
                           data = key+","+selectName.get(key);
                        }
                    }
                }
            }


            return data;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their earlier state, which is why the preview strip is emptied
            // before it is refilled and tvName's state is set in both branches below.
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.item_booking_score_history_select, parent, false);
            }

            View llItem = view.findViewById(R.id.llItem);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
            View llPreview = view.findViewById(R.id.llPreview);
            View iv_Preview = view.findViewById(R.id.iv_Preview);
            TextView tvPage = (TextView) view.findViewById(R.id.tvPage);
            AutoImageView ai = (AutoImageView) view.findViewById(R.id.ai);
            final String sbmTitle = response.get(position).getSbmTitle();
            tvName.setText(sbmTitle);
            final  String sbmIdx = response.get(position).getSbmIdx();
            // Preview pages cached for this row by setData; null until the row's preview has been
            // fetched.
            final ArrayList<GetScorePreviewRes.list> urlList = (ArrayList<GetScorePreviewRes.list>) hm.get(position+sbmIdx);

                    if(urlList==null||urlList.size()<=0){
                        ai.removeAllViews();
                        iv_Preview.setSelected(false);

                    }else{
                        // The toggle is marked on only if the strip is already open; the strip's
                        // visibility itself is left as it was.
                        if(ai.getVisibility()==View.VISIBLE){
                            iv_Preview.setSelected(true);
                        }
                        ai.removeAllViews();
                        ai.setItemAspectRatio(1.00f);
                        // One thumbnail view is inflated per page on every bind; removeAllViews
                        // above keeps them from piling up on recycled rows.
                        for(int i=0;i<urlList.size();i++){
                            View vlist = LayoutInflater.from(getContext()).inflate(R.layout.item_expandable_lv2, null);
                            ImageView iv_score = (ImageView) vlist.findViewById(R.id.iv_score);
                            ImageView iv_select = (ImageView) vlist.findViewById(R.id.iv_select);
                            final String url = urlList.get(i).getSbiFileNameUrl().getLarge();
                            final String ssIdx = urlList.get(i).getSsIdx();
                            final String sbiLevel = urlList.get(i).getSbiLevel();
                            ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImage(url, iv_score);
                            ai.addView(vlist);
                            // For a wholly picked score, every page is ticked and its id is added
                            // to selectHm without duplicates. The null list stored when the row
                            // was picked before its pages were known is replaced here by the real
                            // one.
                            if(selectL!=null&&selectL.containsKey(sbmIdx)){
                                iv_select.setSelected(true);
                                selectL.put(sbmIdx,urlList);
                                if(!selectHm.contains(ssIdx)){
                                    selectHm.add(ssIdx);
                                }
                            }else if(selectHm.contains(ssIdx)){
                                iv_select.setSelected(true);
                            }
                            final String titleCopy = sbmTitle;
                            final String sbmIdxCopy = sbmIdx;
                            // Tapping a thumbnail opens the page popup with the current selectHm.
                            // On close, the selection is taken back from the popup, and the score
                            // counts as whole only if every one of its pages is in it.
                            iv_score.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(url != null){
                                        final PopupScorePreView popup = new PopupScorePreView(context, titleCopy, urlList,null,sbiLevel,selectHm);
                                        View closeBtn = popup.findViewById(R.id.ivClose);
                                        closeBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                popup.dismiss();
                                                // The adapter adopts the popup's list as selectHm,
                                                // so a list returned earlier by getSelectHm may no
                                                // longer be the current one.
                                                selectHm=  popup.getSelectL();
                                                boolean flag = true;
                                                for (final GetScorePreviewRes.list list : urlList) {
                                                    if(!selectHm.contains(list.getSsIdx())){
                                                       flag = false;
                                                    }
                                                }
                                                if(flag){
                                                    selectL.put(sbmIdxCopy, urlList);
                                                    selectName.put(sbmIdxCopy, titleCopy);
                                                }else{
                                                    selectL.remove(sbmIdxCopy);
                                                    selectName.remove(sbmIdxCopy);
                                                }

                                                notifyDataSetChanged();
                                            }
                                        });

                                        popup.show();

                                    }
                                }
                            });
                            // Toggles a single page. Unticking drops the whole-score entry and
                            // forgets the title once no page of the score is left. Ticking adds
                            // the page and, when that completes the score, highlights the name and
                            // stores the list in selectL.
                            iv_select.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(v.isSelected()){
                                        v.setSelected(false);
                                        tvName.setSelected(false);
                                        selectL.remove(sbmIdxCopy);
                                        selectHm.remove(ssIdx);
                                        boolean flag = true;
                                        for (final GetScorePreviewRes.list list : urlList) {
                                            if(selectHm.contains(list.getSsIdx())){
                                                flag = false;
                                            }
                                        }
                                        if(flag){
                                            selectName.remove(sbmIdxCopy);
                                        }

                                    }else{
                                        v.setSelected(true);
                                        selectHm.add(ssIdx);
                                        boolean flag = true;
                                        for (final GetScorePreviewRes.list list : urlList) {
                                            if(!selectHm.contains(list.getSsIdx())){
                                                flag = false;
                                            }
                                        }
                                        if(flag){
                                            tvName.setSelected(true);
                                            selectL.put(sbmIdxCopy, urlList);
                                        }
                                        // The title is recorded even for a partial pick, so
                                        // selectName can hold scores that are missing from
                                        // selectL.
                                        selectName.put(sbmIdxCopy, titleCopy);
                                    }
                                }
                            });

                        }
                    }

            // The name highlight follows whether the score is wholly picked.
            if(selectL!=null&&selectL.containsKey(sbmIdx)){
                tvName.setSelected(true);
            }else{
                tvName.setSelected(false);
            }


            tvDate.setText(response.get(position).getrDtRegist()+context.getString(R.string.use_time));
            // A null page count shows as 0; a string that is not a number makes parseInt throw
            // NumberFormatException.
            int countPage = Integer.parseInt(response.get(position).getSbmCountPage()==null?"0":response.get(position).getSbmCountPage());
            tvPage.setText(String.format(getString(R.string.booking_popup_score_count), countPage));
            // These listeners capture this bind's urlList; after setData refreshes the list, the
            // next getView installs listeners that hold the fetched pages.
            llItem.setOnClickListener(new OnClickSelect(position,tvName,llPreview,response.get(position), urlList));
            llPreview.setOnClickListener(new OnClickPreView(position,urlList,ai,iv_Preview));
            return view;
        }

        /**
         * Files the pages under urlFlag, the key of the most recently requested row, and redraws
         * so getView picks them up.
         */
        public void setData(ArrayList<GetScorePreviewRes.list> list) {
            hm.put(urlFlag,list);
            notifyDataSetChanged();
        }

        /**
         * Row tap. An unpicked row is marked whole with a null page list, and if its pages are not
         * loaded yet the preview area is clicked to fetch them. A picked row is unpicked, and its
         * pages removed from selectHm, only when its pages are known.
         */
        private class OnClickSelect implements View.OnClickListener {
            int position;
            TextView tvName;
            GetScoreLatestRes.list list;
            View ivPreview;
            ArrayList<GetScorePreviewRes.list> urlList;
            public OnClickSelect(int position, TextView tvName, View ivPreview, GetScoreLatestRes.list list, ArrayList<GetScorePreviewRes.list> urlList) {
                this.position = position;
                this.tvName = tvName;
                this.ivPreview = ivPreview;
                this.list = list;
                this.urlList = urlList;
            }

            @Override
            public void onClick(View view) {


                if(!tvName.isSelected()){
                    tvName.setSelected(true);
                    selectL.put(list.getSbmIdx(), null);
                    selectName.put(list.getSbmIdx(), list.getSbmTitle());
                    if(urlList==null||urlList.isEmpty()){
                        // performClick runs OnClickPreView, which starts the preview request for
                        // this row.
                        ivPreview.performClick();
                    }
                }else{
                    // A picked row whose pages are not loaded stays picked; the tap only redraws.
                    if(urlList!=null&&!urlList.isEmpty()){
                        tvName.setSelected(false);
                        selectL.remove(list.getSbmIdx());
                        selectName.remove(list.getSbmIdx());
                        for (final GetScorePreviewRes.list urlInfo : urlList) {
                            String ssIdx = urlInfo.getSsIdx();
                            if(selectHm.contains(ssIdx)){
                                selectHm.remove(ssIdx);
                            }
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Preview-area tap. Without cached pages it starts WorkGetScorePreview and records this
         * row's key in urlFlag for setData. With pages, it opens or closes the strip and sets the
         * toggle icon to match.
         */
        private class OnClickPreView implements View.OnClickListener {
            int position;
            AutoImageView ai;
            ArrayList<GetScorePreviewRes.list> urlList;
            View iv_Preview;
            public OnClickPreView(int position, ArrayList<GetScorePreviewRes.list> urlList, AutoImageView ai, View iv_Preview) {
                this.position = position;
                this.ai = ai;
                this.urlList = urlList;
                this.iv_Preview = iv_Preview;
            }

            @Override
            public void onClick(View view) {

                if(urlList==null||urlList.isEmpty()){
                    new WorkGetScorePreview(response.get(position).getSbmTitle(),response.get(position).getSbmIdx(),response.get(position).getRidx()).start();
                    // Built the same way as the hm key in getView: position 2 with sbmIdx "57"
                    // gives "257".
                    urlFlag = position+response.get(position).getSbmIdx();
                }else{
                    if(ai.getVisibility()==View.GONE){
                        ai.setVisibility(View.VISIBLE);
                        iv_Preview.setSelected(true);
                    }else{
                        ai.setVisibility(View.GONE);
                        iv_Preview.setSelected(false);
                    }
                }
            }
        }
    }
}
