/*
 * Shows a list of BannerList entries as swipeable image pages in a ViewPager, with a row of dots
 * marking the current page and an optional five-second auto-roll. setItems installs the list, the
 * adapter and the page listener, and rebuilds the dots. The adapter builds one ImageView per page,
 * and its click handler picks, per entry, between joining a live room (possibly after a password
 * dialog), opening a web page, or opening the native detail screen. setAutoRoll starts or stops a
 * self-rescheduling runnable, and goNextPage moves back and forth between the first and last page.
 */
package com.dorvovan.tiantian.ui.home.banner;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.LiveRoomActivity;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.ManyPeopleLiveActivity;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.ui.common.activities.WebViewActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.home.views.LivePasswordDialog;
import com.dorvovan.tiantian.ui.mynotievent.activities.NotiEventDetailActivity;
import com.nortevik.TianTian.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class BannerView extends FrameLayout implements View.OnClickListener {
    private List<BannerList> mItems;
    boolean mAllowAutoRoll;
    boolean mIsGoRight = true;

    private TextView mTitleTv;
    private LinearLayout mDotContainer;
    private ViewPager mViewPager;

    private ImageLoaderMgr imageLoaderMgr;
    private LivePasswordDialog livePasswordDialog;

    /**
     * Static, so every BannerView shares this one Handler; each view still removes only its own
     * runnable.
     */
    static Handler sHandler = new Handler();

    /**
     * Posts itself again after each move, so once started it keeps paging every 5000 ms until
     * setAutoRoll(false) removes it.
     */
    Runnable mGoNextPageRunnable = new Runnable() {
        @Override
        public void run() {
            goNextPage();
            sHandler.postDelayed(this, 5000);
        }
    };

    PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // A null list counts as empty, so the pager shows no pages before setItems is called.
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call builds a fresh ImageView; the click listener captures this position and
            // looks the entry up again in mItems when tapped.
            final ImageView view = new ImageView(container.getContext());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = null;
                    if ("LIVE".equals(mItems.get(position).getBnType())) {
                        PreferenceMgr prefer = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
                        String uIdx = prefer.getString("uIdx");
                        String bnLiveStartdate = mItems.get(position).getBnLiveStartdate();
                        String bnLiveEnddate = mItems.get(position).getBnLiveEnddate();
                        String bnLiveStatus = mItems.get(position).getBnLiveStatus();
                        // Each date is parsed with the pattern given here; if parsing throws
                        // ParseException the bound stays 0, so the end-date check fails and the
                        // tap falls through to the notice branch.
                        long now = DeviceMgr.convertLocalTimeToUTC(System.currentTimeMillis());
                        long startTime = 0;
                        long endTime = 0;
                        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            startTime = fm.parse(bnLiveStartdate).getTime();
                            endTime = fm.parse(bnLiveEnddate).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Example: start 10:00, end 12:00 and now 11:00 with status "Y" gives a
                        // live entry; at 12:30 endTime minus now is negative, so the notice or
                        // detail page opens instead.
                        if ("Y".equals(bnLiveStatus) && (now - startTime > 0) && (endTime - now) > 0) {
                            // An empty or missing uIdx means nobody is logged in; the cast
                            // requires this view to sit inside a HomeActivity.
                            if (uIdx == null || uIdx.length() == 0) {//未登录用户进入
                                ((HomeActivity) getContext()).goLogin("1");
                            } else {
                                String userId = prefer.getString("uIdx");
                                if ("THREE".equals(mItems.get(position).getBnSubLiveType())) {
                                    intent = new Intent(getContext(), ManyPeopleLiveActivity.class);

                                } else {
                                    intent = new Intent(getContext(), LiveRoomActivity.class);
                                }

                                intent.putExtra("roomId", mItems.get(position).getBnIdx());

                                intent.putExtra("userId", userId);
                                intent.putExtra("userSig", mItems.get(position).getBnUsersig());
                                // Role 20 when the logged-in user is this banner's speaker,
                                // otherwise 21.
                                intent.putExtra("role", userId.equals(mItems.get(position).getBnSpeakerId()) ? 20 : 21);
                                intent.putExtra("speakerId", mItems.get(position).getBnSpeakerId());
                                intent.putExtra("bnTitle", mItems.get(position).getBnTitle());
                                intent.putExtra("bnContent", mItems.get(position).getBnContent());
                                final String bnEnterPassword = mItems.get(position).getBnEnterPassword();
                                // The intent is kept in a final local so the dialog's button can
                                // start it later; a wrong entry shows a toast and leaves the
                                // dialog open for another try.
                                if (bnEnterPassword != null && bnEnterPassword.length() > 0) {
                                    final Intent liveIntent = intent;
                                    livePasswordDialog = new LivePasswordDialog(getContext(), new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            String pw = livePasswordDialog.getPw();
                                            if (bnEnterPassword.equals(pw)) {
                                                getContext().startActivity(liveIntent);
                                                livePasswordDialog.dismiss();
                                            } else {
                                                Toast.makeText(getContext(), "密码错误,请输入正确密码", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                    livePasswordDialog.show();
                                } else {
                                    getContext().startActivity(intent);
                                }

                            }
                        } else {
                            // Same choice as the non-live branch below: anything but "N" opens the
                            // web notice page, and "N" opens the native detail screen.
                            if (!"N".equals(mItems.get(position).getBnRtfStatus())) {
                                String url = "https://banner.example/noticeDetail/index?bnIdx=" + mItems.get(position).getBnIdx();
                                Intent intentshare = new Intent(getContext(),
                                        WebViewActivity.class);
                                intentshare.putExtra("url", url);
                                getContext().startActivity(intentshare);
                            } else {
                                intent = new Intent(getContext(), NotiEventDetailActivity.class);
                                intent.putExtra("bnIdx", mItems.get(position).getBnIdx());
                                intent.putExtra("event", false);
                                intent.putExtra("BannerList", mItems.get(position));
                                // The original image URL goes as its own extra because the
                                // parceled BannerList does not carry bnFileNameUrl.
                                intent.putExtra("Large", mItems.get(position).getBnFileNameUrl().getOriginal());
                                getContext().startActivity(intent);
                            }

                        }
                    } else {
                        if (!"N".equals(mItems.get(position).getBnRtfStatus())) {
                            String url = "https://banner.example/noticeDetail/index?bnIdx=" + mItems.get(position).getBnIdx();
                            Intent intentshare = new Intent(getContext(),
                                    WebViewActivity.class);
                            intentshare.putExtra("url", url);
                            getContext().startActivity(intentshare);
                        } else {
                            intent = new Intent(getContext(), NotiEventDetailActivity.class);
                            intent.putExtra("bnIdx", mItems.get(position).getBnIdx());
                            intent.putExtra("event", false);
                            intent.putExtra("BannerList", mItems.get(position));
                            intent.putExtra("Large", mItems.get(position).getBnFileNameUrl().getOriginal());
                            getContext().startActivity(intent);
                        }

                    }


                }
            });
            view.setAdjustViewBounds(true);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            try {
                // The view is added to the container only after DisplayImage returns without
                // throwing; R.drawable.avatar1 is passed as the placeholder.
                imageLoaderMgr.DisplayImage(mItems.get(position).getBnFileNameUrl().getBanner(), view, R.drawable.avatar1, 60);
                container.addView(view);
            } catch (Exception e) {

            }

            return view;
        }
    };

    /**
     * Highlights the dot whose index equals the selected page and resets all the others, so
     * exactly one dot looks selected when the dots match the page count.
     */
    ViewPager.SimpleOnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            int childCount = mDotContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = mDotContainer.getChildAt(i);
                childAt.setBackgroundResource(i == position ? R.drawable.oval_intro_page_sel : R.drawable.oval_intro_page_nor);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the banner layout into this frame and looks up its children; both constructors call
     * it, so the views exist before setItems or any click.
     */
    private void init() {
        inflate(getContext(), R.layout.banner_item, this);

        imageLoaderMgr = ImageLoaderMgr.getInstance(BaseApplication.getContext());

        mViewPager = (ViewPager) findViewById(R.id.arl_arl_vp);
        mTitleTv = (TextView) findViewById(R.id.arl_title_tv);
        mDotContainer = (LinearLayout) findViewById(R.id.arl_dot_container);
    }

    @Override
    public void onClick(View view) {
        // Dots are added in page order, so a dot's index among its siblings is the page it
        // selects.
        int i = mDotContainer.indexOfChild(view);
        mViewPager.setCurrentItem(i);
    }

    /**
     * The equality guard stops a second post of the same runnable, which would otherwise make the
     * pages advance twice as often.
     */
    public void setAutoRoll(boolean allowAutoRoll) {
        if (mAllowAutoRoll == allowAutoRoll) {
            return;
        }
        if (allowAutoRoll) {
            sHandler.postDelayed(mGoNextPageRunnable, 5000);
        } else {
            sHandler.removeCallbacks(mGoNextPageRunnable);
        }
        mAllowAutoRoll = allowAutoRoll;
    }

    /**
     * Setting the adapter again makes the ViewPager reload from the new list. With a null or empty
     * list it stops once the dots are cleared, so no dots remain.
     */
    public void setItems(List<BannerList> items) {
        mItems = items;
        mViewPager.setAdapter(mPagerAdapter);
        mTitleTv.setText(null);
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);
        mDotContainer.removeAllViews();
        if (mItems == null || mItems.isEmpty()) {
            return;
        }
        addDots();
        // Called by hand because the ViewPager does not report the initial page 0 as a selection,
        // and the first dot would stay unselected.
        mOnPageChangeListener.onPageSelected(0);
    }

    private void addDots() {
        int count = mItems.size();
        // 7 dp converted to pixels, used for both the dot size and its right-side gap; at a
        // density of 3 that is 21 px each.
        int dimensionPixelSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            View dotItemView = new View(getContext());
            LinearLayout.LayoutParams dotItemLp = new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
            dotItemLp.setMargins(0, 0, dimensionPixelSize, 0);
            dotItemView.setLayoutParams(dotItemLp);
            dotItemView.setBackgroundResource(R.drawable.oval_intro_page_nor);
            dotItemView.setOnClickListener(this);
            mDotContainer.addView(dotItemView);
        }
    }

    /**
     * Ping-pongs across the pages. With 3 pages the order is 0, 1, 2, 1, 0, 1, and so on. With one
     * page the target becomes -1, which the ViewPager clamps back to 0.
     */
    private void goNextPage() {
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem == 0) {
            mIsGoRight = true;
        }
        if (currentItem == mPagerAdapter.getCount() - 1) {
            mIsGoRight = false;
        }
        int i = mIsGoRight ? ++currentItem : --currentItem;
        mViewPager.setCurrentItem(i);
    }

}
