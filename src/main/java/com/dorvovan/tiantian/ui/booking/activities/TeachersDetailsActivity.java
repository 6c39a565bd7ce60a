/*
 * Shows the teachers a student can book for a given slot in three horizontally paged grids:
 * favorites, academy teachers and normal teachers. onCreate starts a
 * WorkGetAvailableTeacherByGroup request. When it stops successfully, the shared listener builds
 * each grid with its adapter, a PagingScrollHelper and a row of page dots. It also stores the page
 * counts and totals that the page-change callbacks read through setNum. Tapping a teacher either
 * hands the choice back to ReservationActivity and finishes, or opens a popup. Availability
 * results from WorkGetAvailableTime are routed into the open OfflineTeacherPop.
 */
package com.dorvovan.tiantian.ui.booking.activities;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetAvailableTeacherByGroupRes;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.teacher.WorkGetAvailableTeacherByGroup;
import com.dorvovan.tiantian.framework.works.teacher.WorkGetAvailableTime;
import com.dorvovan.tiantian.ui.booking.popup.OfflineTeacherPop;
import com.dorvovan.tiantian.ui.booking.popup.ResumeModelPop;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.common.layoutManager.HorizontalPageLayoutManager;
import com.dorvovan.tiantian.ui.common.layoutManager.PagingScrollHelper;
import com.nortevik.TianTian.R;

import java.util.List;

/**
 * The three grids share one item layout and the same paging setup. They differ only in data type,
 * styling and what a tap does.
 */
public class TeachersDetailsActivity extends BaseActivity {

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the activity, the
     * main thread. It is passed to WorkerHttp together with the listener.
     */
    private Handler handler = new Handler();
    /**
     * Set only when a favorite teacher whose isMatch is not "1" is tapped. The
     * WorkGetAvailableTime branch of the listener writes into whichever popup was assigned last.
     */
    private OfflineTeacherPop offlineTeacherPop;
    /**
     * The three counter labels for favorites, academy and normal. They are looked up only after a
     * successful teacher-list response, inside the listener.
     */
    private TextView tvNum1;
    private TextView tvNum2;
    private TextView tvNum3;
    /**
     * Replaced on every academy or normal teacher tap. The confirm callback dismisses whatever
     * this field holds when it runs.
     */
    private ResumeModelPop resumeModelPop;
    /**
     * Page counts for the academy, normal and favorite lists, computed as ceil(size / 6). The
     * page-change callbacks use them to detect the last page.
     */
    private int amListNum;
    private int NorListNum;
    private int fNum;
    /**
     * Counter denominators. normalCount and amCount come from the server as given, while fCount is
     * the favorite list's own size turned into a string.
     */
    private String normalCount;
    private String amCount;
    private String fCount;


    /**
     * Builds the screen, registers the result listener and starts the teacher query. It then hides
     * sections depending on the stored profile.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachers_details);

        //注册结果监听器
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);

        //定义关闭
        findViewById(R.id.iv_c).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //获取教师分类列表
        WorkGetAvailableTeacherByGroup workGetAvailableTeacherByGroup = new WorkGetAvailableTeacherByGroup(getIntent().getStringExtra("SIDX"),
                getIntent().getStringExtra("resTime"), getIntent().getStringExtra("ccCode"));
        // The listener is registered above before this start. The query takes the "SIDX",
        // "resTime" and "ccCode" intent extras, which may be null if the caller did not put them.
        workGetAvailableTeacherByGroup.start();
        // Both values come from the MyProfile preferences. Each check below runs on its own, so
        // both can hide their sections at once.
        String amCode = PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile).getString("amCode");
        String teacherType = PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile).getString("teacherType");
        // A null or empty amCode hides rl_2 and the iv_line divider, and shows rl_4 instead.
        if (amCode == null || amCode.isEmpty()) {
            findViewById(R.id.rl_2).setVisibility(View.GONE);
            findViewById(R.id.rl_4).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_line).setVisibility(View.GONE);
        }
        // When teacherType equals this code, rl_3 is hidden. rl_4 and the divider are handled the
        // same way as in the amCode case.
        if ("10001".equals(teacherType)){
            findViewById(R.id.rl_3).setVisibility(View.GONE);
            findViewById(R.id.rl_4).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_line).setVisibility(View.GONE);
        }
    }

    /**
     * Unregistering matters because the anonymous listener holds a reference to this activity.
     * Without it, later results would touch views of a finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销结果监听器
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

    /**
     * Only the Stop state of each work is handled. A response needs both code 200 and isSuccess()
     * before anything is shown. On failure, none of the grids or the "no teachers" reminders
     * appear.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {

            if (work instanceof WorkGetAvailableTeacherByGroup) {
                // Intermediate states of the teacher query are ignored; only the finished work
                // carries a response.
                if (state == State.Stop) {
                    WorkGetAvailableTeacherByGroup workGetAvailableTeacherByGroup = (WorkGetAvailableTeacherByGroup) work;
                    if (workGetAvailableTeacherByGroup.getResponse().getCode() == 200) {
                        if (workGetAvailableTeacherByGroup.getResponse().isSuccess()) {

                            GetAvailableTeacherByGroupRes.data data = workGetAvailableTeacherByGroup.getResponse().getData();
                            // Each init call either shows its reminder text for a null or empty
                            // list or builds the grid. The three lists are handled independently.
                            initRvColl(data.getFavoriteTeacherList());
                            initRvAm(data.getAcademyTeacherList());
                            initRvDefault(data.getNormalTeacherList());

                            // Six teachers per page, rounded up. For example, 13 academy teachers
                            // give ceil(13 / 6.0) = 3 pages, and a null list gives 0. These fields
                            // and the labels below are assigned after the init calls have
                            // installed the callbacks that read them.
                            amListNum = data.getAcademyTeacherList() == null ? 0 : (int) Math.ceil(Double.valueOf(data.getAcademyTeacherList().size()) / 6);
                            NorListNum = data.getNormalTeacherList() == null ? 0 : (int) Math.ceil(Double.valueOf(data.getNormalTeacherList().size()) / 6);
                            fNum = data.getFavoriteTeacherList() == null ? 0 : (int) Math.ceil(Double.valueOf(data.getFavoriteTeacherList().size()) / 6);
                            // These are shown as-is as the right-hand side of the counters, so
                            // they need not match the list sizes.
                            normalCount = data.getNormalCount();
                            amCount = data.getAmCount();
                            // A null favorite list gives "0". Fourteen favorites give "14", which
                            // is also the last-page numerator for that grid.
                            fCount = (data.getFavoriteTeacherList() == null ? 0 : data.getFavoriteTeacherList().size()) + "";
                            // The counter labels are resolved here rather than in onCreate. They
                            // therefore stay null until a successful teacher response arrives.
                            tvNum1 = (TextView) findViewById(R.id.tv_num1);
                            tvNum2 = (TextView) findViewById(R.id.tv_num2);
                            tvNum3 = (TextView) findViewById(R.id.tv_num3);
                        }
                    }
                }
            } else if (work instanceof WorkGetAvailableTime) {
                // This branch only updates offlineTeacherPop. It dereferences that field, so it
                // depends on a non-matching favorite having been tapped first.
                if (state == State.Stop) {
                    WorkGetAvailableTime workGetAvailableTime = (WorkGetAvailableTime) work;
                    if (workGetAvailableTime.getResponse().getCode() == 200) {
                        if (workGetAvailableTime.getResponse().isSuccess()) {
                            List<String> list = workGetAvailableTime.getResponse().getData().getAvailableTime();
                            // A null time list leaves the popup unchanged; an empty list is passed
                            // through.
                            if (list != null) {
                                offlineTeacherPop.setRv(list);
                            }
                        }

                    }
                }
            }
        }
    };

    /**
     * Adds one grey dot per page of six items, using the same ceil(size / 6) rule as the page
     * counts. For example, 7 items give 2 dots, and a size of 0 adds none.
     */
    private void addDots(int size, LinearLayout linearLayout) {
        int num = (int) Math.ceil(Double.valueOf(size) / 6);
        // 7dp converted to pixels for the current screen density. It is used as the dot's width,
        // height and right-hand gap.
        int dotWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, this.getResources().getDisplayMetrics());
        for (int i = 0; i < num; i++) {
            View view = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotWidth, dotWidth);
            // Only a right margin is set, so the last dot also leaves a trailing gap.
            layoutParams.setMargins(0, 0, dotWidth, 0);
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.oval_intro_page_nor);
            linearLayout.addView(view);
        }
    }

    // 典藏
    private void initRvColl(List<GetAvailableTeacherByGroupRes.favoriteTeacherList> list) {

        // With no favorites, only the reminder text is shown. No adapter, paging or dots are set
        // up, so the counter for this grid is never updated.
        if (list == null || list.isEmpty()) {
            findViewById(R.id.tv_remind).setVisibility(View.VISIBLE);
        } else {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_coll);
            LinearLayout dot = (LinearLayout) findViewById(R.id.arl_dot_container1);

            PagingScrollHelper pagingScrollHelper = new PagingScrollHelper();
            // The first argument is 2 when there are more than 3 teachers, otherwise 1. The second
            // is always 3. The same rule is used for all three grids.
            RecyclerView.LayoutManager layoutManager = new HorizontalPageLayoutManager(list.size() > 3 ? 2 : 1, 3);
            collectionAdapter recyAdapter = new collectionAdapter(list);
            recyclerView.setAdapter(recyAdapter);
            pagingScrollHelper.setUpRecycleView(recyclerView);
            // Runs on every page change. It rewrites the counter and recolours the dots so that
            // only the dot at the current index uses the selected drawable.
            pagingScrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
                @Override
                public void onPageChange(int index) {
                    // The last page is detected by comparing the index with fNum - 1. On that page
                    // the counter shows the real list size instead of a multiple of six.
                    setNum(tvNum1, index, fNum - 1 == index, fCount, list.size());
                    int count = dot.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View grayDot = dot.getChildAt(i);
                        // All dots are reset on each call, so exactly one dot stays selected as
                        // long as the index is within the dot count.
                        grayDot.setBackgroundResource((i == index) ? (R.drawable.oval_intro_page_sel) : (R.drawable.oval_intro_page_nor));
                    }

                }
            });
            // The layout manager is installed after the helper is attached and its listener set.
            // updateLayoutManger and the jump to page 0 follow it.
            recyclerView.setLayoutManager(layoutManager);
            pagingScrollHelper.updateLayoutManger();
            pagingScrollHelper.scrollToPosition(0);
            recyclerView.setHorizontalScrollBarEnabled(true);

            // Dots are added after paging is set up. Their count matches fNum for the same list,
            // so page indices line up with child indices in the dot container.
            addDots(list.size(), dot);
        }
    }

    // AM
    private void initRvAm(List<GetAvailableTeacherByGroupRes.academyTeacherList> list) {

        // Same flow as the favorites grid, but with the academy list, its own reminder,
        // RecyclerView, dot container and counter.
        if (list == null || list.isEmpty()) {
            findViewById(R.id.tv_remind1).setVisibility(View.VISIBLE);
        } else {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_am);
            LinearLayout dot = (LinearLayout) findViewById(R.id.arl_dot_container2);
            PagingScrollHelper pagingScrollHelper = new PagingScrollHelper();
            RecyclerView.LayoutManager layoutManager = new HorizontalPageLayoutManager(list.size() > 3 ? 2 : 1, 3);
            amAdapter recyAdapter = new amAdapter(list);
            recyclerView.setAdapter(recyAdapter);
            pagingScrollHelper.setUpRecycleView(recyclerView);
            pagingScrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
                @Override
                public void onPageChange(int index) {

                    // Uses amListNum for the last-page test and the server's amCount as the
                    // denominator.
                    setNum(tvNum2, index, amListNum - 1 == index, amCount, list.size());
                    int count = dot.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View grayDot = dot.getChildAt(i);
                        grayDot.setBackgroundResource((i == index) ? (R.drawable.oval_intro_page_sel) : (R.drawable.oval_intro_page_nor));
                    }

                }
            });
            recyclerView.setLayoutManager(layoutManager);
            pagingScrollHelper.updateLayoutManger();
            pagingScrollHelper.scrollToPosition(0);
            recyclerView.setHorizontalScrollBarEnabled(true);

            addDots(list.size(), dot);
        }
    }

    //Default
    private void initRvDefault(List<GetAvailableTeacherByGroupRes.normalTeacherList> list) {

        // Same flow as the other two grids for the normal teacher list. It also controls the
        // iv_glory image.
        if (list == null || list.isEmpty()) {
            findViewById(R.id.tv_remind2).setVisibility(View.VISIBLE);

        } else {
            ImageView ivGlory = (ImageView) findViewById(R.id.iv_glory);
            // With fewer than 4 teachers, the image is shifted down by 170 pixels; setTranslationY
            // takes pixels, not dp. With 4 or more it keeps its layout position.
            if (list.size() < 4) {
                float v = 170;
                ivGlory.setTranslationY(v);
            }
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_no_coll);
            LinearLayout dot = (LinearLayout) findViewById(R.id.arl_dot_container3);
            PagingScrollHelper pagingScrollHelper = new PagingScrollHelper();
            RecyclerView.LayoutManager layoutManager = new HorizontalPageLayoutManager(list.size() > 3 ? 2 : 1, 3);
            normalAdapter recyAdapter = new normalAdapter(list);
            recyclerView.setAdapter(recyAdapter);
            pagingScrollHelper.setUpRecycleView(recyclerView);
            pagingScrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
                @Override
                public void onPageChange(int index) {

                    // The glory image is shown only while the first page is current and hidden on
                    // every other page.
                    ivGlory.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
                    // Uses NorListNum for the last-page test and normalCount from the server as
                    // the denominator.
                    setNum(tvNum3, index, NorListNum - 1 == index, normalCount, list.size());
                    int count = dot.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View grayDot = dot.getChildAt(i);
                        grayDot.setBackgroundResource((i == index) ? (R.drawable.oval_intro_page_sel) : (R.drawable.oval_intro_page_nor));
                    }

                }
            });
            recyclerView.setLayoutManager(layoutManager);
            pagingScrollHelper.updateLayoutManger();
            pagingScrollHelper.scrollToPosition(0);
            recyclerView.setHorizontalScrollBarEnabled(true);

            addDots(list.size(), dot);
        }
    }

    /**
     * Writes "shown/total" into a counter label. On the last page the numerator is the item count;
     * otherwise it is (index + 1) * 6. For example, with 14 items and 3 pages, pages 0, 1 and 2
     * show "6/14", "12/14" and "14/14".
     */
    private void setNum(TextView tvNum, int index, boolean b, String s, int itemsCount) {

        // tvNum must already be non-null here, since it is dereferenced directly.
        tvNum.setText(b ? ((itemsCount + "/" + s)) : ((index + 1) * 6 + "/" + s));
    }

    /**
     * Binds favorite teachers. A teacher whose isMatch is "1" is shown in colour and can be picked
     * directly. Any other value shows a greyed card that opens the offline popup.
     */
    private class collectionAdapter extends RecyclerView.Adapter<collectionAdapter.ViewHolder> {
        private List<GetAvailableTeacherByGroupRes.favoriteTeacherList> list;
        /**
         * Image loader obtained with the application context rather than the activity.
         */
        private ImageLoaderMgr instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());

        collectionAdapter(List<GetAvailableTeacherByGroupRes.favoriteTeacherList> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() { return list.size(); }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) { // 与item对应的holder
            // getUsProfileImgUrl() is dereferenced without a null check, both here and in the
            // click handler below.
            final GetAvailableTeacherByGroupRes.favoriteTeacherList favoriteTeacher = list.get(position);
            instance.DisplayImage(favoriteTeacher.getUsProfileImgUrl().getThumb(), holder.iv_main, R.drawable.ic_launcher);
            holder.tv_name.setText(favoriteTeacher.getuName());
            holder.tv1.setText("评分:" + favoriteTeacher.gettRating());
            holder.tv2.setText("陪练:" + favoriteTeacher.getMyClass());
            holder.tv3.setText("总数:" + favoriteTeacher.gettLessonCount());

            String isMatch = favoriteTeacher.getIsMatch();

            // Favorites never show the crown or the grade text. Both are hidden on every bind
            // because holders are reused.
            holder.tv_crow.setVisibility(View.GONE);
            holder.iv_crown.setVisibility(View.GONE);
            // Every styled property is set in both branches. A recycled holder therefore never
            // keeps the green or grey look of a previous teacher.
            holder.iv_main.setBackground("1".equals(isMatch) ? (getDrawable(R.drawable.frame_green)) : (getDrawable(R.drawable.frame_gray)));
            holder.tv1.setBackground("1".equals(isMatch) ? (getDrawable(R.drawable.textbox_green)) : (getDrawable(R.drawable.textbox_gray)));
            holder.tv2.setBackground("1".equals(isMatch) ? (getDrawable(R.drawable.textbox_green)) : (getDrawable(R.drawable.textbox_gray)));
            holder.tv3.setBackground("1".equals(isMatch) ? (getDrawable(R.drawable.textbox_green)) : (getDrawable(R.drawable.textbox_gray)));
            //创建一个颜色矩阵集合
            ColorMatrix colorMatrix = new ColorMatrix();
            //饱和度0表示灰色，1表示彩色
            colorMatrix.setSaturation(0);
            // Saturation 0 turns the image greyscale. The filter is applied only to non-matching
            // teachers and cleared with null for matching ones.
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);

            // Clearing the filter for matches is required because a reused holder may still carry
            // the grey filter from an earlier binding.
            holder.iv_main.setColorFilter("1".equals(isMatch) ? (null) : (filter));
            holder.tv_name.setTextColor("1".equals(isMatch) ? (getResources().getColor(R.color.bottombar_sel)) : (getResources().getColor(R.color.bottombar_nor)));


            // The isMatch value and teacher are captured when the item is bound, so the click acts
            // on the data shown at that time.
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = favoriteTeacher.getUsProfileImgUrl().getThumb();
                    // A matching teacher is passed to ReservationActivity through its static
                    // context, cast to that class, and this screen then closes. That activity must
                    // still be the one stored there.
                    if ("1".equals(isMatch)) {
                        ((ReservationActivity) ReservationActivity.context).setTeacher(favoriteTeacher.gettIdx(), url, favoriteTeacher.getuName());
                        finish();
                    } else {
                        // Stores the popup in the field so that a later WorkGetAvailableTime
                        // result can fill in its list. Each tap creates a new popup.
                        offlineTeacherPop = new OfflineTeacherPop(TeachersDetailsActivity.this, favoriteTeacher.gettIdx(), url, favoriteTeacher.getuName());
                        offlineTeacherPop.show();
                    }
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) { // 与item对应的holder布局文件
            // All three adapters inflate the same item_teacher_details layout without attaching it
            // to the parent. The RecyclerView adds it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_details, parent, false);
            return new ViewHolder(view);
        }


        /**
         * Caches the item's child views once per inflated row, so binding does not repeat the
         * lookups.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_crown;
            ImageView iv_main;
            TextView tv_name;
            TextView tv3;
            TextView tv2;
            TextView tv1;
            TextView tv_crow;
            RelativeLayout rl;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_crown = (ImageView) itemView.findViewById(R.id.iv_crown);
                iv_main = (ImageView) itemView.findViewById(R.id.iv_main);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv3 = (TextView) itemView.findViewById(R.id.tv3);
                tv2 = (TextView) itemView.findViewById(R.id.tv2);
                tv1 = (TextView) itemView.findViewById(R.id.tv1);
                tv_crow = (TextView) itemView.findViewById(R.id.tv_crow);
                rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            }
        }
    }

    /**
     * Binds academy teachers. The first three positions get crown, frame and text-box styles of
     * their own, and later positions use the green style. A tap opens a résumé popup whose confirm
     * button selects the teacher.
     */
    private class amAdapter extends RecyclerView.Adapter<amAdapter.ViewHolder> {
        private List<GetAvailableTeacherByGroupRes.academyTeacherList> list;
        private ImageLoaderMgr instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());

        amAdapter(List<GetAvailableTeacherByGroupRes.academyTeacherList> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() { return list.size(); }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) { // 与item对应的holder
            final GetAvailableTeacherByGroupRes.academyTeacherList academyTeacher = list.get(position);
            instance.DisplayImage(academyTeacher.getUsProfileImgUrl().getThumb(), holder.iv_main, R.drawable.ic_launcher);

            holder.tv_name.setText(academyTeacher.getuName());
            // Fills the grade label from a string resource with the rating as a Float. It is shown
            // only for the first three positions.
            holder.tv_crow.setText(String.format(BaseApplication.getContext().getResources().getString(R.string.booking_popup_teacher_grade), Float.valueOf(academyTeacher.gettRating())));
            holder.tv1.setText("评分:" + academyTeacher.gettRating());
            holder.tv2.setText("陪练:" + academyTeacher.getMyClass());
            holder.tv3.setText("总数:" + academyTeacher.gettLessonCount());

            // These defaults suit positions 0 to 2. The default case below reverts them, so every
            // bind sets all three views either way.
            holder.tv1.setVisibility(View.GONE);
            holder.iv_crown.setVisibility(View.VISIBLE);
            holder.tv_crow.setVisibility(View.VISIBLE);

            // The styling depends on the adapter position, which is the order of the server list,
            // not on any field of the teacher.
            switch (position) {
                case 0:
                    holder.iv_crown.setImageDrawable(getDrawable(R.drawable.crown1));
                    holder.iv_main.setBackground(getDrawable(R.drawable.frame_g));
                    holder.tv1.setBackground(getDrawable(R.drawable.textbox_g));
                    holder.tv2.setBackground(getDrawable(R.drawable.textbox_g));
                    holder.tv3.setBackground(getDrawable(R.drawable.textbox_g));
                    break;
                case 1:
                    holder.iv_crown.setImageDrawable(getDrawable(R.drawable.crown2));
                    holder.iv_main.setBackground(getDrawable(R.drawable.frame_s));
                    holder.tv1.setBackground(getDrawable(R.drawable.textbox_s));
                    holder.tv2.setBackground(getDrawable(R.drawable.textbox_s));
                    holder.tv3.setBackground(getDrawable(R.drawable.textbox_s));
                    break;
                case 2:
                    holder.iv_crown.setImageDrawable(getDrawable(R.drawable.crown3));
                    holder.iv_main.setBackground(getDrawable(R.drawable.frame_c));
                    holder.tv1.setBackground(getDrawable(R.drawable.textbox_c));
                    holder.tv2.setBackground(getDrawable(R.drawable.textbox_c));
                    holder.tv3.setBackground(getDrawable(R.drawable.textbox_c));
                    break;
                // Positions 3 and later restore the rating text, hide the crown and grade, and use
                // the green frame and boxes. This undoes crown styling left on a recycled holder.
                default:
                    holder.tv1.setVisibility(View.VISIBLE);
                    holder.tv_crow.setVisibility(View.GONE);
                    holder.iv_crown.setVisibility(View.GONE);
                    holder.tv1.setBackground(getDrawable(R.drawable.textbox_green));
                    holder.tv2.setBackground(getDrawable(R.drawable.textbox_green));
                    holder.tv3.setBackground(getDrawable(R.drawable.textbox_green));
                    holder.iv_main.setBackground(getDrawable(R.drawable.frame_green));
                    break;
            }

            // Passes the teacher's rating, class count, lesson count, name, level, demonstration,
            // characteristics, image, school and experience to the popup, along with the confirm
            // handler.
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = academyTeacher.getUsProfileImgUrl().getThumb();
                    // The new popup replaces the field. The confirm handler reads the field when
                    // clicked, not the local instance.
                    resumeModelPop = new ResumeModelPop(TeachersDetailsActivity.this, academyTeacher.gettRating()
                            , academyTeacher.getMyClass(), academyTeacher.gettLessonCount()
                            , academyTeacher.getuName(), academyTeacher.gettPianoLevel(), academyTeacher.gettDemonstrationTeach()
                            , academyTeacher.gettTeachCharacteristic(), url, academyTeacher.gettFinalSchoolName(), academyTeacher.getTeachingExp(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On confirm, the teacher is handed to ReservationActivity. The popup
                            // is then dismissed before this activity finishes.
                            String url = academyTeacher.getUsProfileImgUrl().getThumb();
                            ((ReservationActivity) ReservationActivity.context).setTeacher(academyTeacher.gettIdx(), url, academyTeacher.getuName());
                            // Dismissing first closes the popup before the activity that owns it
                            // goes away.
                            resumeModelPop.dismiss();
                            finish();
                        }
                    });
                    resumeModelPop.show();
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) { // 与item对应的holder布局文件
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_details, parent, false);
            return new ViewHolder(view);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_crown;
            ImageView iv_main;
            TextView tv_name;
            TextView tv3;
            TextView tv2;
            TextView tv1;
            TextView tv_crow;
            RelativeLayout rl;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_crown = (ImageView) itemView.findViewById(R.id.iv_crown);
                iv_main = (ImageView) itemView.findViewById(R.id.iv_main);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv3 = (TextView) itemView.findViewById(R.id.tv3);
                tv2 = (TextView) itemView.findViewById(R.id.tv2);
                tv1 = (TextView) itemView.findViewById(R.id.tv1);
                tv_crow = (TextView) itemView.findViewById(R.id.tv_crow);
                rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            }
        }
    }

    /**
     * Binds normal teachers with exactly the same position-based styling and résumé-popup flow as
     * the academy adapter, using the normal teacher type.
     */
    private class normalAdapter extends RecyclerView.Adapter<normalAdapter.ViewHolder> {
        private List<GetAvailableTeacherByGroupRes.normalTeacherList> list;
        private ImageLoaderMgr instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());

        normalAdapter(List<GetAvailableTeacherByGroupRes.normalTeacherList> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() { return list.size(); }

        /**
         * Same binding steps as the academy adapter. Only the first three positions get crowns and
         * the grade label.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) { // 与item对应的holder
            final GetAvailableTeacherByGroupRes.normalTeacherList normalTeacher = list.get(position);
            instance.DisplayImage(normalTeacher.getUsProfileImgUrl().getThumb(), holder.iv_main, R.drawable.ic_launcher);

            holder.tv_name.setText(normalTeacher.getuName());
            holder.tv_crow.setText(String.format(BaseApplication.getContext().getResources().getString(R.string.booking_popup_teacher_grade), Float.valueOf(normalTeacher.gettRating())));
            holder.tv1.setText("评分:" + normalTeacher.gettRating());
            holder.tv2.setText("陪练:" + normalTeacher.getMyClass());
            holder.tv3.setText("总数:" + normalTeacher.gettLessonCount());

            // These defaults cover positions 0 to 2. The default case switches them back for later
            // positions, which keeps recycled holders consistent.
            holder.tv1.setVisibility(View.GONE);
            holder.iv_crown.setVisibility(View.VISIBLE);
            holder.tv_crow.setVisibility(View.VISIBLE);

            // Positions 0, 1 and 2 map to crown1, crown2 and crown3 with matching frame and
            // text-box drawables. Everything else falls to default.
            switch (position) {
                case 0:
                    holder.iv_crown.setImageDrawable(getDrawable(R.drawable.crown1));
                    holder.iv_main.setBackground(getDrawable(R.drawable.frame_g));
                    holder.tv1.setBackground(getDrawable(R.drawable.textbox_g));
                    holder.tv2.setBackground(getDrawable(R.drawable.textbox_g));
                    holder.tv3.setBackground(getDrawable(R.drawable.textbox_g));
                    break;
                case 1:
                    holder.iv_crown.setImageDrawable(getDrawable(R.drawable.crown2));
                    holder.iv_main.setBackground(getDrawable(R.drawable.frame_s));
                    holder.tv1.setBackground(getDrawable(R.drawable.textbox_s));
                    holder.tv2.setBackground(getDrawable(R.drawable.textbox_s));
                    holder.tv3.setBackground(getDrawable(R.drawable.textbox_s));
                    break;
                case 2:
                    holder.iv_crown.setImageDrawable(getDrawable(R.drawable.crown3));
                    holder.iv_main.setBackground(getDrawable(R.drawable.frame_c));
                    holder.tv1.setBackground(getDrawable(R.drawable.textbox_c));
                    holder.tv2.setBackground(getDrawable(R.drawable.textbox_c));
                    holder.tv3.setBackground(getDrawable(R.drawable.textbox_c));
                    break;
                default:
                    holder.tv1.setVisibility(View.VISIBLE);
                    holder.tv_crow.setVisibility(View.GONE);
                    holder.iv_crown.setVisibility(View.GONE);
                    holder.tv1.setBackground(getDrawable(R.drawable.textbox_green));
                    holder.tv2.setBackground(getDrawable(R.drawable.textbox_green));
                    holder.tv3.setBackground(getDrawable(R.drawable.textbox_green));
                    holder.iv_main.setBackground(getDrawable(R.drawable.frame_green));
                    break;
            }

            // Tapping a card opens the résumé popup. Only its confirm button selects the teacher
            // and closes this screen.
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = normalTeacher.getUsProfileImgUrl().getThumb();
                    // As in the academy adapter, the field is overwritten on each tap. The confirm
                    // callback later dismisses the popup stored there.
                    resumeModelPop = new ResumeModelPop(TeachersDetailsActivity.this, normalTeacher.gettRating()
                            , normalTeacher.getMyClass(), normalTeacher.gettLessonCount()
                            , normalTeacher.getuName(), normalTeacher.gettPianoLevel(), normalTeacher.gettDemonstrationTeach()
                            , normalTeacher.gettTeachCharacteristic(), url, normalTeacher.gettFinalSchoolName(), normalTeacher.getTeachingExp(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = normalTeacher.getUsProfileImgUrl().getThumb();
                            ((ReservationActivity) ReservationActivity.context).setTeacher(normalTeacher.gettIdx(), url, normalTeacher.getuName());
                            resumeModelPop.dismiss();
                            finish();
                        }
                    });
                    resumeModelPop.show();
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) { // 与item对应的holder布局文件
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_details, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Same view lookups as the other two holders, since all three adapters share one item
         * layout.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_crown;
            ImageView iv_main;
            TextView tv_name;
            TextView tv3;
            TextView tv2;
            TextView tv1;
            TextView tv_crow;
            RelativeLayout rl;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_crown = (ImageView) itemView.findViewById(R.id.iv_crown);
                iv_main = (ImageView) itemView.findViewById(R.id.iv_main);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv3 = (TextView) itemView.findViewById(R.id.tv3);
                tv2 = (TextView) itemView.findViewById(R.id.tv2);
                tv1 = (TextView) itemView.findViewById(R.id.tv1);
                tv_crow = (TextView) itemView.findViewById(R.id.tv_crow);
                rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            }
        }
    }
}
