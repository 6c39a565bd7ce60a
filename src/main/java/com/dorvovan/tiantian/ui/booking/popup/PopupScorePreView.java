/*
 * Shows a dimmed dialog, which back and outside touches cannot cancel, for previewing score pages
 * in one of two modes. With no WorkGetPainting, a ViewPager pages the score images. When selectL
 * is given, each page also gets a toggle that adds or removes that item's SsIdx in that shared
 * list. With a WorkGetPainting, a PaintImageView shows the chosen page's image and replays the
 * drawing records from the response. In both modes level is a one-based page number, and an empty
 * string means the first page. setPageChage relies on scoreView, so it works only after the
 * drawing mode has run.
 */
package com.dorvovan.tiantian.ui.booking.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.paint.PaintImageView;
import com.dorvovan.tiantian.framework.paint.PaintImageViewList;
import com.dorvovan.tiantian.framework.paint.PaintPoint;
import com.dorvovan.tiantian.framework.protocols.GetScorePreviewRes;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetPainting;
import com.nortevik.TianTian.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PopupScorePreView extends Dialog {
    private Context context;
    private String title,level;
    private ArrayList<GetScorePreviewRes.list> list;
    private ViewPager viewPager;
    private TextView tvPage;
    /**
     * Zero-based index of the page being shown; level "3" gives 2.
     */
    public int currentPage = 0;
    private PaintImageView scoreView;
    private WorkGetPainting theWork;
    /**
     * Shared list of selected SsIdx values, changed in place by the page toggles; null turns the
     * toggles off and is also the only case where the close button gets a listener.
     */
    private List<String> selectL;


    public PopupScorePreView(Context context, String title, ArrayList<GetScorePreviewRes.list> list, WorkGetPainting theWork, String level, List<String> selectL) {
        super(context, R.style.Theme_Transparent);
        this.context = context;
        this.title = title;
        this.list = list;
        this.theWork = theWork;
        this.level = level;
        this.selectL = selectL;

        // A fresh LayoutParams replaces the window attributes with a 50% dim behind; setLayout
        // then sets the width to match the parent.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.popup_booking_score_preview);

        tvPage = findViewById(R.id.tvPage);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // A null theWork picks pager mode, which needs a non-null list; otherwise drawing mode
        // runs only for a non-empty list, and an empty or null list just shows a toast with
        // neither view made visible.
        if (theWork == null) {
            initComponent();
        } else {
            if (list != null && list.size() > 0) {
                initDraw();
            }else{
                Toast.makeText(context,context.getString(R.string.not_found_score), Toast.LENGTH_SHORT).show();
            }
        }

        ((TextView) findViewById(R.id.tvTitle)).setText(title);

        if (selectL == null) {
            findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private void initComponent() {
        // Starts at "1/n"; when level picks another page, setCurrentItem below fires
        // onPageSelected through this listener, which rewrites the label.
        tvPage.setText("1/" + list.size());

        viewPager = findViewById(R.id.viewpager);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setAdapter(new pagerAdapter(this.getContext()));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvPage.setText((position + 1) + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // level must be non-null and either empty or a decimal number, since parseInt is not
        // guarded here; for example, level "3" with 5 items selects item 2 and the label reads
        // "3/5".
        if (level.isEmpty() ) {
            viewPager.setCurrentItem(0);
        }else{
            currentPage = Integer.parseInt(level)-1;
            viewPager.setCurrentItem(currentPage);
        }
    }
    private void initDraw() {
        findViewById(R.id.fl_score_view).setVisibility(View.VISIBLE);
        scoreView = findViewById(R.id.scoreView);
        scoreView.setTouchCheck(false);
        scoreView.setCheck(true);

        scoreView.setArraylist(list.size());

        // Loads the large image of the page chosen by level, using the same one-based to
        // zero-based conversion as below.
        ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImage(
                list.get(level.isEmpty() ? 0 : Integer.parseInt(level) - 1).getSbiFileNameUrl().getLarge(),
                scoreView
        );


        // Replays each saved record in response order; every replay moves the view to that
        // record's page.
        for (int i = 0; i < theWork.getResponse().getData().getList().size(); i++) {
            setServerDraw(theWork.getResponse().getData().getList().get(i).getRpContent());
        }

        // Setting the page after the replay loop puts the view back on the level page, which the
        // replays may have moved away from.
        try {
            if(level.isEmpty()){
                scoreView.setCurrentPage(0);
            }else{
                currentPage = Integer.parseInt(level)-1;
                scoreView.setCurrentPage(currentPage);
            }

            // The next stroke's sequence is one past the last record's rpSeq, so "7" gives 8; an
            // empty list or a non-numeric value lands in the empty catch and leaves the sequence
            // unset.
            int nextSeq = Integer.valueOf(theWork.getResponse().getData().getList().get(
                    theWork.getResponse().getData().getList().size() - 1).getRpSeq()) + 1;

            scoreView.setSeq(nextSeq);


        } catch (Exception e) {

        }

        // currentPage stays 0 when level is empty, giving "1/n".
        tvPage.setText((currentPage + 1) + "/" + list.size());
    }

    // The first entry holds page, color and sequence; the remaining entries are x/y points.
    private void setServerDraw(String data) {
        if (data != null) {
            Type type = new TypeToken<ArrayList<ArrayList<Integer>>>() {
            }.getType();
            ArrayList<ArrayList<Integer>> data2 = new ArrayList<>();
            // For example, "[[2,1,5],[10,20],[11,22]]" yields page 2, color 1, sequence 5 and two
            // points in that color.
            data2 = new Gson().fromJson(data, type);
            PaintImageViewList paintImageViewList = new PaintImageViewList();
            int currentPage = 0;
            int seq = 0;
            int color = 0;
            for (int i = 0; i < data2.size(); i++) {
                if (i == 0) {
                    // A header with fewer than three values keeps the defaults for the values it
                    // lacks; setSequence is skipped, yet seqList still receives the default 0 at
                    // the end.
                    try {
                        currentPage = data2.get(i).get(0);
                        color = data2.get(i).get(1);
                        seq = data2.get(i).get(2);
                        paintImageViewList.setSequence(seq);
                    } catch (IndexOutOfBoundsException e) {

                    }
                } else {
                    int x = data2.get(i).get(0);
                    int y = data2.get(i).get(1);
                    paintImageViewList.add(new PaintPoint(x, y, false, color));
                }
            }

            // The view's page is set to this record's page before its points are added.
            this.scoreView.setCurrentPage(currentPage);
            this.scoreView.addPaintPointList(paintImageViewList);
            this.scoreView.seqList.add(seq);
        }
    }

    /**
     * Builds one page per list item, each with the score image and, in selection mode, a toggle.
     */
    private class pagerAdapter extends PagerAdapter {
        ImageLoaderMgr imageLoaderMgr;

        public pagerAdapter(Context context) {
            imageLoaderMgr = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }


        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(PopupScorePreView.this.getContext()).inflate(R.layout.item_expandable_lv2, null);
            ImageView iv_score = view.findViewById(R.id.iv_score);
            ImageView iv_select = view.findViewById(R.id.iv_select);

            String img = list.get(position).getSbiFileNameUrl().getLarge();

            String value = list.get(position).getSsIdx();
            imageLoaderMgr.DisplayImage(img, iv_score);

            if (selectL != null) {
                // A recreated page takes its selected state from selectL, so toggles survive
                // paging away and back.
                if (selectL.contains(value)) {
                    iv_select.setSelected(true);
                }

                iv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view's selected state and selectL change together, so a value is
                        // added only when it is not already shown as selected.
                        if (v.isSelected()) {
                            v.setSelected(false);
                            selectL.remove(value);
                        } else {
                            v.setSelected(true);
                            selectL.add(value);
                        }
                    }
                });
            } else {
                iv_select.setVisibility(View.GONE);
            }

            // The page view itself is the key, which matches the identity check in
            // isViewFromObject.
            container.addView(view);
            return view;

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);

        }

    }


    /**
     * Returns the same list object passed to the constructor, including any toggles made since.
     */
    public List<String> getSelectL() {
        return selectL;
    }

    /**
     * position is zero-based. It reloads that page's image and label in the drawing view; in pager
     * mode scoreView is never assigned.
     */
    public void setPageChage(int position){
        currentPage = position;
        ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImage(
                list.get(currentPage).getSbiFileNameUrl().getLarge(),
                scoreView
        );
        scoreView.setCurrentPage(currentPage);

        tvPage.setText((currentPage+1)+"/"+list.size());
    }

}
