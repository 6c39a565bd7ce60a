/*
 * Loads product class items for the stored amCode each time the fragment starts, sorts them into
 * per-class lists, and then builds the whole buy screen in init(). A three-page ViewPager holds
 * sub-option buttons; each button sends one of those lists to a shared two-column grid. Tapping a
 * grid item stores its idx, name, price and quantity in fields. The buy button then opens a
 * payment dialog that submits an order, and a successful order shows a QR code dialog. init() runs
 * only after the list response arrives, so view-based fields stay null until then.
 */
package com.dorvovan.tiantian.ui.home.views;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetProductClassListRes;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.order.WorkGetAmOrderBuy;
import com.dorvovan.tiantian.framework.works.product.WorkGetProductClassList;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

public class AmBuyFragment extends Fragment  {

    /**
     * Set in onCreateView and read only by init(), which looks up every child view from it.
     */
    View view;

    /**
     * Handed to WorkerHttp with the result listener, so work results are delivered through this
     * handler. It is bound to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler();

    private ViewPager vpBuy;
    RecyclerView rv;
    /**
     * One adapter serves all three pages. updateRv swaps in the list for whichever page and option
     * is active.
     */
    private rvAdapter rvAdapter;
    private TextView tv_buytab1, tv_buytab2, tv_buytab3;

    View tvEmpty;
    View tv1;

    // 상품 분류 코드별 리스트
    private ArrayList<GetProductClassListRes.list> list1 = new ArrayList();
    /**
     * Each list collects the items of one class code and is filled in mWorkResultListener. The
     * same instances are reused and cleared before each refill, so a reference held by the adapter
     * sees the new contents.
     */
    private ArrayList<GetProductClassListRes.list> list2 = new ArrayList();
    private ArrayList<GetProductClassListRes.list> list3 = new ArrayList();
    private ArrayList<GetProductClassListRes.list> list4 = new ArrayList();
    private ArrayList<GetProductClassListRes.list> list5 = new ArrayList();
    private ArrayList<GetProductClassListRes.list> list6 = new ArrayList();
    private ArrayList<GetProductClassListRes.list> list7 = new ArrayList();
    private ArrayList<GetProductClassListRes.list> list9 = new ArrayList();
    private ArrayList<GetProductClassListRes.list> list10 = new ArrayList();
    private ArrayList<GetProductClassListRes.list> list11 = new ArrayList();

    /**
     * Set from the page subtitle while paging. buyTitle1 copies it when a grid item is tapped, so
     * the dialog title names the page that was showing at tap time. buyTitle1 stays null until the
     * first tap, which keeps the buy button inert.
     */
    private String buyTitle;
    private String buyTitle1; // main title 고정값

    /**
     * Last sub-option number (1-based) clicked on pages 0, 1 and 2; 0 before any click. On page 0
     * a 0 matches no branch in setRvList and the grid keeps its list; on page 1 it selects list4
     * and on page 2 list7.
     */
    private int beforeItem0;
    private int beforeItem1;
    private int beforeItem2;

    /**
     * The icon and label last selected on each page, so the next click on that page can clear
     * them.
     */
    private ImageView beforeIv;
    private ImageView beforeIv1;
    private ImageView beforeIv2;
    private TextView beforeTv;
    private TextView beforeTv1;
    private TextView beforeTv2;

    // 구매 다이얼로그
    private AmPayStatusDialog amPayStatusDialog;

    /**
     * The product chosen in the grid, all empty until a row is tapped. apIdx also decides which
     * row is drawn highlighted.
     */
    private String apIdx = "";
    private String ccName = "";
    private String apPrice = "";
    private String ApQty = "";

    /**
     * Called from the list result, not from onCreateView. Each call creates a fresh grid adapter
     * and pager adapter, so a refetch rebuilds the screen from the current lists.
     */
    private void init() {

        TextView tvBuy = (TextView) view.findViewById(R.id.tvBuy);

        tv_buytab1 = view.findViewById(R.id.tv_buytab1);
        tv_buytab2 = view.findViewById(R.id.tv_buytab2);
        tv_buytab3 = view.findViewById(R.id.tv_buytab3);

        vpBuy = view.findViewById(R.id.vpBuy);
        tv1 = view.findViewById(R.id.tv1);
        tvEmpty = view.findViewById(R.id.tv_empty);
        rv = (RecyclerView) view.findViewById(R.id.rv_buy_item);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rv.setLayoutManager(layoutManager);
        // The grid starts bound to the list1 instance. The pager's automatic first clicks replace
        // it right away.
        rvAdapter = new rvAdapter(getActivity(), list1);
        rv.setAdapter(rvAdapter);
        // 클릭
        tvBuy.setOnClickListener(listener);
        tv_buytab1.setOnClickListener(listener);
        tv_buytab2.setOnClickListener(listener);
        tv_buytab3.setOnClickListener(listener);

        // A tab is hidden when every list behind its page is empty; for example, tab 3 disappears
        // if list5, list6 and list7 are all empty.
        if (list1.size() == 0 && list2.size() == 0 && list9.size() == 0 && list1.size() == 0) tv_buytab1.setVisibility(View.GONE);
        if (list3.size() == 0 && list4.size() == 0) tv_buytab2.setVisibility(View.GONE);
        if (list5.size() == 0 && list6.size() == 0 && list7.size() == 0) tv_buytab3.setVisibility(View.GONE);

        vpBuy.setAdapter(new viewPagerAdapter(getActivity()));
        // With only three pages, a limit of 3 instantiates every page up front. Each page's
        // instantiateItem therefore auto-clicks its first option immediately.
        vpBuy.setOffscreenPageLimit(3);
        vpBuy.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires repeatedly during a drag and when paging settles, with the index of the
                // leftmost visible page. The title, tab highlight and grid therefore follow that
                // page. selectTab gets -1 so it does not call setCurrentItem back into the pager.
                switch (position) {
                    case 0:
                        buyTitle = getString(R.string.home_buytab_subtitle_1);
                        selectTab(tv_buytab1, -1);
                        setRvList(0, beforeItem0);
                        break;
                    case 1:
                        buyTitle = getString(R.string.home_buytab_subtitle_2);
                        selectTab(tv_buytab2, -1);
                        setRvList(1, beforeItem1);
                        break;
                    case 2:
                        buyTitle = getString(R.string.home_buytab_subtitle_3);
                        selectTab(tv_buytab3, -1);
                        setRvList(2, beforeItem2);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Selects the first tab and moves the pager to page 0.
        selectTab(tv_buytab1, 0);

    }

    /**
     * Clears all three tabs before selecting v, so exactly one tab is highlighted. A negative
     * position updates only the highlight and leaves the pager where it is.
     */
    private void selectTab(View v, int position) {
        tv_buytab1.setSelected(false);
        tv_buytab2.setSelected(false);
        tv_buytab3.setSelected(false);

        v.setSelected(true);
        if (position > -1) vpBuy.setCurrentItem(position);
    }

    /**
     * Shows the empty view when the current list has no items. tv1 becomes INVISIBLE rather than
     * GONE, so it keeps its layout space.
     */
    private void setEmpty() {

        if (rvAdapter.getItemCount() > 0) {
            tv1.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            tv1.setVisibility(View.INVISIBLE);
            tvEmpty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Maps page and option to a list. Page 0 options 1 to 5 map to list1, list2, list9, list10 and
     * list11. On page 1, option 1 maps to list3 and any other to list4. On page 2, 1 maps to
     * list5, 2 to list6 and anything else to list7. For example, (2, 3) gives list7. The empty
     * view is refreshed afterwards.
     */
    private void setRvList(int position, int rvItem) {

        if (position == 0) { // base
            if (rvItem == 1) rvAdapter.updateRv(list1);
            else if (rvItem == 2) rvAdapter.updateRv(list2);
            else if (rvItem == 3) rvAdapter.updateRv(list9);
            else if (rvItem == 4) rvAdapter.updateRv(list10);
            else if (rvItem == 5) rvAdapter.updateRv(list11);
        } else {
            if (position == 1) {
                if (rvItem == 1) rvAdapter.updateRv(list3);
                else rvAdapter.updateRv(list4);
            } else { // grade
                if (rvItem == 1) rvAdapter.updateRv(list5);
                else if (rvItem == 2) rvAdapter.updateRv(list6);
                else rvAdapter.updateRv(list7);
            }
        }

        setEmpty();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; wiring waits for init(), after data has arrived.
        view = inflater.inflate(R.layout.fragment_am_buy, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listening from onStart to onStop keeps results from reaching a stopped fragment. The
        // request is sent on every start, so returning to the screen refetches and re-runs init().
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);

        // 상품 리스트 통신
        PreferenceMgr prefs = PreferenceMgr.getInstance(getActivity(), PreferenceMgr.PrefName.MyProfile);
        // Only the amCode from the MyProfile preferences is passed; the other three arguments are
        // null.
        WorkGetProductClassList workGetProductClassList = new WorkGetProductClassList(null, null, null, prefs.getString("amCode"));
        workGetProductClassList.start();

    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

    private class rvAdapter extends RecyclerView.Adapter<rvAdapter.rvHolder> {

        ArrayList<GetProductClassListRes.list> list;

        /**
         * Defaults to 0. A row is highlighted only when its position equals selectItem and its
         * apIdx equals the chosen apIdx, so row 0 of another list is not lit by default.
         */
        int selectItem;
        Context context;

        public rvAdapter(Context context, ArrayList<GetProductClassListRes.list> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull rvHolder holder, int position) {

            if (position == selectItem && apIdx.equals(list.get(position).getApIdx())) {
                holder.llItem1.setSelected(true);
            } else {
                holder.llItem1.setSelected(false);
            }

            // apQty is a string parsed with Integer.valueOf; a non-numeric value throws
            // NumberFormatException during binding.
            holder.tvCount1.setText(String.format(context.getString(R.string.home_buytab_count), Integer.valueOf(list.get(position).getApQty())));
            holder.tvPrice1_1.setText(String.format(context.getString(R.string.home_buytab_pay), list.get(position).getApPrice()));

            String normalAmount = list.get(position).getPdPriceNormal();

            // The normal price is shown struck through only when it is non-empty. The strike flag
            // is OR-ed into the existing paint flags.
            if (normalAmount != null && !normalAmount.isEmpty()) {
                holder.tvPrice1_2.setVisibility(View.VISIBLE);
                holder.tvPrice1_2.setText(String.format(context.getString(R.string.home_buytab_pay), normalAmount));
                holder.tvPrice1_2.setPaintFlags(holder.tvPrice1_2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            } else {
                // Holders are recycled, so the normal-price view must be hidden explicitly or a
                // previous row's price would remain.
                holder.tvPrice1_2.setVisibility(View.GONE);
            }
            holder.llItem1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound.
                    selectItem = position;
                    AmBuyFragment.this.ApQty = list.get(selectItem).getApQty();
                    AmBuyFragment.this.apIdx = list.get(selectItem).getApIdx();
                    AmBuyFragment.this.ccName = list.get(selectItem).getCcName();
                    AmBuyFragment.this.apPrice = list.get(selectItem).getApPrice();

                    // Snapshots the title of the page showing when the item is chosen, for use in
                    // the buy dialog.
                    buyTitle1 = buyTitle;
                    // Rebinds every row so the previously highlighted row is cleared and the new
                    // one is lit.
                    notifyDataSetChanged();
                }
            });

        }

        @NonNull
        @Override
        public rvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(context).inflate(R.layout.item_buy_class, parent, false);
            return new rvHolder(v);

        }

        /**
         * Replaces the reference rather than copying, so later changes to the passed list show up
         * on the next rebind.
         */
        public void updateRv(ArrayList<GetProductClassListRes.list> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        class rvHolder extends RecyclerView.ViewHolder{

            LinearLayout llItem1;
            TextView tvCount1, tvPrice1_1, tvPrice1_2;

            public rvHolder(@NonNull View view) {
                super(view);

                llItem1 = (LinearLayout) view.findViewById(R.id.llItem1);
                tvCount1 = (TextView) view.findViewById(R.id.tvCount1);
                tvPrice1_1 = (TextView) view.findViewById(R.id.tvPrice1_1);
                tvPrice1_2 = (TextView) view.findViewById(R.id.tvPrice1_2);

            }

        }

    }

    private class viewPagerAdapter extends PagerAdapter {

        Context context;

        public viewPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            // The page layout holds both option blocks. Page 2 reveals ll_grade with three
            // options; pages 0 and 1 reveal ll_time with two fixed options plus optional extras.
            View v = LayoutInflater.from(context).inflate(R.layout.viewpager_am_buy, container, false);

            View llTime = null;
            if (position == 2) {
                View llGrade = v.findViewById(R.id.ll_grade);
                llGrade.setVisibility(View.VISIBLE);

                llTime = v.findViewById(R.id.llTest1);
                ImageView iv = (ImageView) v.findViewById(R.id.ivTest1);
                TextView tv = (TextView) v.findViewById(R.id.tvTest1);
                llTime.setOnClickListener(new OnClickSelect(tv, iv, position, 1));

                View llTime2 = v.findViewById(R.id.llTest2);
                ImageView iv2 = (ImageView) v.findViewById(R.id.ivTest2);
                TextView tv2 = (TextView) v.findViewById(R.id.tvTest2);
                llTime2.setOnClickListener(new OnClickSelect(tv2, iv2, position, 2));

                View llTime3 = v.findViewById(R.id.llTest3);
                ImageView iv3 = (ImageView) v.findViewById(R.id.ivTest3);
                TextView tv3 = (TextView) v.findViewById(R.id.tvTest3);
                llTime3.setOnClickListener(new OnClickSelect(tv3, iv3, position, 3));

            } else {
                View llTime4 = v.findViewById(R.id.ll_time);
                llTime4.setVisibility(View.VISIBLE);

                llTime = v.findViewById(R.id.llTime1);
                ImageView iv = (ImageView) v.findViewById(R.id.ivTime1);
                TextView tv = (TextView) v.findViewById(R.id.tvTime1);
                llTime.setOnClickListener(new OnClickSelect(tv, iv, position, 1));

                View llTime2 = v.findViewById(R.id.llTime2);
                ImageView iv2 = (ImageView) v.findViewById(R.id.ivTime2);
                TextView tv2 = (TextView) v.findViewById(R.id.tvTime2);
                llTime2.setOnClickListener(new OnClickSelect(tv2, iv2, position, 2));

                View llTime3 = v.findViewById(R.id.llTime3);
                View llTime4_1 = v.findViewById(R.id.llTime4);
                View llTime5 = v.findViewById(R.id.llTime5);

                // Options 3 to 5 appear only on page 0, and only when list9, list10 or list11
                // respectively has items. Any hidden extra also hides v_line.
                if (position == 0 && !list9.isEmpty()) {
                    llTime3.setVisibility(View.VISIBLE);

                    ImageView iv3 = (ImageView) v.findViewById(R.id.ivTime3);
                    TextView tv3 = (TextView) v.findViewById(R.id.tvTime3);
                    llTime3.setOnClickListener(new OnClickSelect(tv3, iv3, position, 3));

                } else {
                    llTime3.setVisibility(View.GONE);
                    View v_line = v.findViewById(R.id.v_line);
                    v_line.setVisibility(View.GONE);
                }

                if (position == 0 && !list10.isEmpty()) {
                    llTime4_1.setVisibility(View.VISIBLE);

                    ImageView iv3 = (ImageView) v.findViewById(R.id.ivTime4);
                    TextView tv3 = (TextView) v.findViewById(R.id.tvTime4);
                    llTime4_1.setOnClickListener(new OnClickSelect(tv3, iv3, position, 4));

                } else {
                    llTime4_1.setVisibility(View.GONE);
                    View v_line = v.findViewById(R.id.v_line);
                    v_line.setVisibility(View.GONE);
                }

                if (position == 0 && !list11.isEmpty()) {
                    llTime5.setVisibility(View.VISIBLE);

                    ImageView iv3 = (ImageView) v.findViewById(R.id.ivTime5);
                    TextView tv3 = (TextView) v.findViewById(R.id.tvTime5);
                    llTime5.setOnClickListener(new OnClickSelect(tv3, iv3, position, 5));

                } else {
                    llTime5.setVisibility(View.GONE);
                    View v_line = v.findViewById(R.id.v_line);
                    v_line.setVisibility(View.GONE);
                }
            }
            // Both branches assign llTime, so this always clicks the page's first option. That
            // marks it selected and loads its list into the grid.
            llTime.performClick();

            // The page must be added to the container itself; isViewFromObject then matches it by
            // identity.
            container.addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Carries the page index and option number for one option button, plus the icon and label
         * to highlight.
         */
        private class OnClickSelect implements View.OnClickListener {

            int position, item;
            TextView tv;
            ImageView iv;

            public OnClickSelect(TextView tv, ImageView iv, int position, int item) {
                this.tv = tv;
                this.iv = iv;
                this.position = position;
                this.item = item;
            }

            @Override
            public void onClick(View view) {

                // Selects the new option first and clears the previous one only if it is a
                // different view, so clicking the same option again leaves it selected.
                iv.setSelected(true);
                tv.setSelected(true);

                if (position == 0) {
                    if (beforeIv != null && beforeIv != iv) {
                        beforeTv.setSelected(false);
                        beforeIv.setSelected(false);
                    }

                    // Remembers the option per page, so onPageScrolled can restore that page's
                    // list when the user pages back.
                    beforeItem0 = item;
                    beforeTv = tv;
                    beforeIv = iv;
                } else if (position == 1) {
                    if (beforeIv1 != null && beforeIv1 != iv) {
                        beforeTv1.setSelected(false);
                        beforeIv1.setSelected(false);
                    }

                    beforeItem1 = item;
                    beforeTv1 = tv;
                    beforeIv1 = iv;
                } else if (position == 2) {
                    if (beforeIv2 != null && beforeIv2 != iv) {
                        beforeTv2.setSelected(false);
                        beforeIv2.setSelected(false);
                    }

                    beforeItem2 = item;
                    beforeTv2 = tv;
                    beforeIv2 = iv;
                }

                // Runs for the page that owns the button even when another page is on screen. This
                // is the case for the automatic first clicks from instantiateItem.
                setRvList(position, item);

            }

        }

    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.tv_buytab1:
                    // Each tab moves the pager to its page index; the pager listener then updates
                    // the title and grid.
                    selectTab(view, 0);
                    break;

                case R.id.tv_buytab2:
                    selectTab(view, 1);
                    break;

                case R.id.tv_buytab3:
                    selectTab(view, 2);
                    break;

                case R.id.tvBuy:

                    // Does nothing until a grid item has been tapped. The dialog title joins the
                    // page title and class name with "-", and the price is prefixed with "￥".
                    if (buyTitle1 != null) {
                        amPayStatusDialog = new AmPayStatusDialog(getActivity(),
                                buyTitle1 + "-" + ccName, String.format(
                                getActivity().getString(R.string.home_buytab_count), Integer.valueOf(ApQty)),
                                "￥" + apPrice,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.ivClose:
                                                amPayStatusDialog.dismiss();
                                                break;

                                            case R.id.tvBtn1:
                                                ((BaseActivity) getActivity()).showLoading();
                                                PreferenceMgr prefs = PreferenceMgr.getInstance(getActivity(), PreferenceMgr.PrefName.MyProfile);
                                                // The order carries sIdx and amCode from
                                                // preferences, the selected apIdx and the note typed
                                                // in the dialog.
                                                WorkGetAmOrderBuy workGetAmOrderBuy = new WorkGetAmOrderBuy(prefs.getString("sIdx"),
                                                        apIdx, amPayStatusDialog.getNote(), prefs.getString("amCode"));
                                                workGetAmOrderBuy.start();
                                                break;
                                        }
                                    }
                                });

                        amPayStatusDialog.show();
                    }
                    break;

            }

        }
    };

    /**
     * Handles results for both requests and reacts only when a work reaches State.Stop.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker worker, Work work, State state) {

            if (work instanceof WorkGetProductClassList) {

                if (state == State.Stop) {
                    WorkGetProductClassList workGetProductClassList = ((WorkGetProductClassList) work);
                    int code = workGetProductClassList.getResponse().getCode();
                    // A non-200 code returns silently and leaves the previous lists and screen
                    // unchanged.
                    if (code != 200) {
                        return;
                    }

                    if (workGetProductClassList.getResponse().isSuccess()) {

                        // All lists are cleared before redistribution so a refetch does not
                        // duplicate items.
                        list1.clear();
                        list2.clear();
                        list3.clear();
                        list4.clear();
                        list5.clear();
                        list6.clear();
                        list7.clear();
                        list9.clear();
                        list10.clear();
                        list11.clear();

                        ArrayList<GetProductClassListRes.list> selectList;

                        for (int i = 0; i < workGetProductClassList.getResponse().getData().getList().size(); i++) {

                            // Each item's ccCode is compared against the fixed codes to pick its
                            // list; an item with no matching code is skipped by continue. A null
                            // ccCode would throw here.
                            if (workGetProductClassList.getResponse().getData().getList().get(i).getCcCode().equals("10000")) {
                                selectList = list1;
                            } else if (workGetProductClassList.getResponse().getData().getList().get(i).getCcCode().equals("10001")) {
                                selectList = list2;
                            } else if (workGetProductClassList.getResponse().getData().getList().get(i).getCcCode().equals("10002")) {
                                selectList = list3;
                            } else if (workGetProductClassList.getResponse().getData().getList().get(i).getCcCode().equals("10003")) {
                                selectList = list4;
                            } else if (workGetProductClassList.getResponse().getData().getList().get(i).getCcCode().equals("10004")) {
                                selectList = list5;
                            } else if (workGetProductClassList.getResponse().getData().getList().get(i).getCcCode().equals("10005")) {
                                selectList = list6;
                            } else if (workGetProductClassList.getResponse().getData().getList().get(i).getCcCode().equals("10006")) {
                                selectList = list7;
                            } else if (workGetProductClassList.getResponse().getData().getList().get(i).getCcCode().equals("10009")) {
                                selectList = list9;
                            } else if (workGetProductClassList.getResponse().getData().getList().get(i).getCcCode().equals("10010")) {
                                selectList = list10;
                            } else if (workGetProductClassList.getResponse().getData().getList().get(i).getCcCode().equals("10011")) {
                                selectList = list11;
                            } else {
                                continue;
                            }

                            selectList.add(workGetProductClassList.getResponse().getData().getList().get(i));

                        }
                        // Rebuilds the screen only after every list has been filled, since init()
                        // reads their sizes to hide tabs and options.
                        init();
                    } else {
                        ToastMgr.getInstance(getContext()).toast(workGetProductClassList.getResponse().getMessage());
                    }
                }

            } else if (work instanceof WorkGetAmOrderBuy) {

                if (state == State.Stop) {
                    WorkGetAmOrderBuy workGetAmOrderBuy = ((WorkGetAmOrderBuy) work);
                    int code = workGetAmOrderBuy.getResponse().getCode();
                    // The dialog and loading overlay are closed before the code check, so they
                    // also close when the order request fails.
                    amPayStatusDialog.dismiss();

                    ((BaseActivity) getActivity()).dismissLoading();
                    if (code != 200) {
                        return;
                    }

                    if (workGetAmOrderBuy.getResponse().isSuccess()) {

                        // A non-empty QR code value opens the QR payment dialog; otherwise only a
                        // toast message is shown.
                        String aoPayQrUrl = workGetAmOrderBuy.getResponse().getData().getAmPayQrCode();

                        if (aoPayQrUrl != null && !aoPayQrUrl.isEmpty()) {
                            PayQrCodeDialog payQrCodeDialog = new PayQrCodeDialog(getActivity(),
                                    aoPayQrUrl);
                            payQrCodeDialog.showPassPop("", false);
                        } else {
                            ToastMgr.getInstance(getContext()).toast(getString(R.string.am_buy_prodcut_submit2));
                        }
                    } else {
                        ToastMgr.getInstance(getContext()).toast(workGetAmOrderBuy.getResponse().getMessage());
                    }
                }
            }

        }

    };

}
