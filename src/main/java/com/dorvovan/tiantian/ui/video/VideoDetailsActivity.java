/*
 * Shows a video player above a two-page swiper: page 0 holds the lesson details and page 1 the
 * comments. startVideoActivity packs every value into Intent extras, and init reads them back,
 * binds the player and builds the pager with its tabs. The page-change callback restyles the tabs
 * and shows the comment entry only on the comments page. The player is keyed by the category
 * turned into a string, both when bound and when released in onDestroy. The backPressed flag links
 * onBackPressed, onPause and onResume, so the player is not deactivated on the way out through
 * Back.
 */
package com.dorvovan.tiantian.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.common.exoplayer.ListPlayerView;
import com.dorvovan.tiantian.ui.common.exoplayer.PageListPlayManager;
import com.dorvovan.tiantian.ui.forest.CommentItemFragment;
import com.dorvovan.tiantian.ui.recorded.RecordedLessonFragment;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

public class VideoDetailsActivity extends BaseActivity{

    private String url;
    private String coverUrl; //封面
    protected ViewPager2 viewPager2;
    protected TabLayout tabLayout;
    private ArrayList<String> tabs = new ArrayList<>();
    private TabLayoutMediator mediator;
    private ListPlayerView playerView;
    private int category; //类别
    private View commnetView;
    private CommentItemFragment commentItemFragment;

    private String sbContent;
    private String sbVideoType ;// 视频类型
    private int sbPlayCount; // 播放次数
    private String sbCommentCount;
    private String sbDtRegist;
    private int isLike;
    private int isCollect;
    private boolean backPressed;

    private void init(){
        url = getIntent().getStringExtra("url");
        coverUrl = getIntent().getStringExtra("coverUrl");
        // Int extras that are missing fall back to -1, so -1 means "not passed" for category, play
        // count and the like/collect flags.
        category = getIntent().getIntExtra("category",-1);
        sbContent = getIntent().getStringExtra("sbContent");
        sbVideoType = getIntent().getStringExtra("sbVideoType");
        sbPlayCount = getIntent().getIntExtra("sbPlayCount",-1);
        sbCommentCount = getIntent().getStringExtra("sbCommentCount");
        sbDtRegist = getIntent().getStringExtra("sbDtRegist");
        isLike = getIntent().getIntExtra("isLike",-1);
        isCollect = getIntent().getIntExtra("isCollect",-1);

        viewPager2 = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        playerView = findViewById(R.id.list_player_view);
        // The category string is the same key that onDestroy passes to
        // PageListPlayManager.release, so the two must stay in step.
        playerView.bindData(category+"",url,coverUrl);

        commnetView = findViewById(R.id.comment);
        // Made visible here, then hidden by onPageSelected once page 0 is selected.
        commnetView.setVisibility(View.VISIBLE);

        commnetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FragmentStateAdapter tags its fragments "f" plus the item id, and the default id
                // is the position. So "f1" is the comment page. The lookup covers the case where
                // the fragment manager restored the fragment without createFragment running, which
                // leaves the field null.
                if (commentItemFragment == null) commentItemFragment = (CommentItemFragment) getSupportFragmentManager().findFragmentByTag("f1");
                commentItemFragment.showCommentDialog(-1);
            }
        });

        // Only the size matters here: two entries give getItemCount a value of 2. The empty
        // strings become blank tab labels.
        tabs.add("");
        tabs.add("");

        FragmentStateAdapter pagerAdaper = new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()){
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return getTabFragment(position);
            }

            @Override
            public int getItemCount() {
                return tabs.size();
            }
        };

        viewPager2.setAdapter(pagerAdaper);


        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FF6A3D"));

        mediator = new TabLayoutMediator(tabLayout, viewPager2, true,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        tab.setCustomView(makeTabView(position));
                    }
                });
        mediator.attach();

        viewPager2.registerOnPageChangeCallback(mPageChangeCallback);
        // A limit of 1 keeps the neighbouring page built, so the comment fragment exists while
        // page 0 is shown.
        viewPager2.setOffscreenPageLimit(1);

        // Posted so the switch happens after the pager and the attached tabs have been laid out.
        viewPager2.post(() -> viewPager2.setCurrentItem(0,false));

  }


    private View makeTabView(int position){
        TextView tabText = new TextView(this);
        // Order matters: the empty state array matches every state, so it must come after
        // state_selected. Otherwise selected tabs would never get #333333.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{}
        };
        int[] colors = new int[]{
               Color.parseColor("#333333"),
               Color.parseColor("#999999")
        };
        tabText.setTextColor(new ColorStateList(states,colors));
        tabText.setText(tabs.get(position));
        tabText.setTextSize(12);
        return tabText;
    }

    /**
     * Every extra key written here must match the key that init reads back.
     */
    public static void startVideoActivity(Activity context, int category, String url,
                                          String coverUrl, String sbContent,
                                          String sbVideoType,int sbPlayCount,String sbCommentCount, String sbDtRegist,
                                          int isLike,int isCollect) {
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra("category",category);
        intent.putExtra("url",url);
        intent.putExtra("coverUrl",coverUrl);
        intent.putExtra("sbContent",sbContent);
        intent.putExtra("sbVideoType",sbVideoType);
        intent.putExtra("sbPlayCount",sbPlayCount);
        intent.putExtra("sbCommentCount",sbCommentCount);
        intent.putExtra("sbDtRegist",sbDtRegist);
        intent.putExtra("isLike",isLike);
        intent.putExtra("isCollect",isCollect);
        context.startActivity(intent);
    }


    /**
     * Position 0 gets the lesson fragment. Any other position gets a new comment fragment, which
     * is stored so the comment click handler can reach it.
     */
    public Fragment getTabFragment(int position){
        if (position ==0){
            return RecordedLessonFragment.newInstance(1,sbContent,sbVideoType,sbPlayCount,sbCommentCount,
                    sbDtRegist,isLike,isCollect,category,url);
        }

        commentItemFragment = CommentItemFragment.newInstance(category);
        return commentItemFragment;
    }


    @Override
    public void onBackPressed() {
        // The Back handling in super runs first. The flag is set afterwards so that the following
        // onPause skips inActive.
        super.onBackPressed();
        backPressed = true;
        playerView.getPlayController().setTranslationY(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the players grouped under this category key, which is the same string passed to
        // bindData.
        PageListPlayManager.release(category+"");
        viewPager2.unregisterOnPageChangeCallback(mPageChangeCallback);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped when leaving through Back. In other cases, such as the app going to the
        // background, the player is deactivated.
        if (!backPressed) {
            playerView.inActive();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume so that a later pause deactivates the player again.
        backPressed = false;
    }

    ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback()
    {

        @Override
        public void onPageSelected(int position)
        {

            int tabCount = tabLayout.getTabCount();
            for(int i=0;i<tabCount;i++){
                final TabLayout.Tab tab = tabLayout.getTabAt(i);
                // The cast relies on makeTabView having set a TextView as each tab's custom view.
                TextView tabView = (TextView) tab.getCustomView();
                if (tab.getPosition() ==position){
                    // The selected tab is enlarged to 15sp and bolded, and the others go back to
                    // the 12sp regular style from makeTabView.
                    tabView.setTextSize(15);
                    tabView.setTypeface(Typeface.DEFAULT_BOLD);
                }else {
                    tabView.setTextSize(12);
                    tabView.setTypeface(Typeface.DEFAULT);
                }
            }
            // The comment entry is hidden on the details page and shown on the comments page.
            commnetView.setVisibility(position ==0 ?View.GONE:View.VISIBLE);
        }

    };
}
