/*
 * Hosts a three-page ViewPager of child reservation lists under a header of three tabs, and keeps
 * the highlighted tab in step with the shown page whether the user swipes or taps. A swipe reaches
 * setSelectTab through onPageSelected. A tap stores the page in currentPage, posts setCurrentItem
 * and calls setSelectTab directly. From init until onDestroy the fragment publishes itself in the
 * static instance, so that child fragments can call setCount1, setCount2 and setCount3, which
 * write the per-tab counts into the labels and pass their sum to
 * MyReservationListActivity.setCount2. TabPagerAdapter creates each child fragment once and keeps
 * it in a field.
 */
package com.dorvovan.tiantian.ui.myreservation.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvovan.tiantian.ui.myreservation.activities.MyReservationListActivity;
import com.nortevik.TianTian.R;

public class ReservationListTab2Fragment extends Fragment implements View.OnClickListener {
    /**
     * Static handle that child list fragments use to report counts. It is null before init and
     * after onDestroy.
     */
    public static ReservationListTab2Fragment instance = null;
    private View mainView;

    /* TabPager 관련 */
    private ViewPager vpTab;
    /**
     * Page indices for the pager. They also serve as case labels in onPageSelected, onClick and
     * getItem, so they must stay within 0 to COUNT_TAB-1.
     */
    private final int TAB_1 = 0;
    private final int TAB_2 = 1;
    private final int TAB_3 = 2;
    private final int COUNT_TAB = 3;

    private ReservationListTab2_1Fragment reservationListTab2_1Fragment;
    private ReservationListTab2_2Fragment reservationListTab2_2Fragment;
    private ReservationListTab2_3Fragment reservationListTab2_3Fragment;
    /**
     * Page chosen by the last tab tap. The posted Runnable reads it when it runs, not at click
     * time.
     */
    private int currentPage = 0;

    /**
     * Last count reported for each tab, kept so that any single update can resend the sum of all
     * three.
     */
    private int tabCount1 = 0;
    private int tabCount2 = 0;
    private int tabCount3 = 0;

    private void init(View mainView) {
        instance = this;
        this.mainView = mainView;

        vpTab = (ViewPager) mainView.findViewById(R.id.vpTab);
        vpTab.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        vpTab.setCurrentItem(TAB_1);
        // A limit of 3 covers both other pages from any of the 3 positions, so every child
        // fragment is created and kept instead of being recreated on a swipe.
        vpTab.setOffscreenPageLimit(3);

        vpTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Maps the page index back to its tab container id, so swipes update the header.
                switch (position){
                    case TAB_1:
                        setSelectTab(R.id.llTab1);
                        break;
                    case TAB_2:
                        setSelectTab(R.id.llTab2);
                        break;
                    case TAB_3:
                        setSelectTab(R.id.llTab3);
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        int[] listenerViewIds = {R.id.llTab1, R.id.llTab2, R.id.llTab3};
        for(int id: listenerViewIds) {
            mainView.findViewById(id).setOnClickListener(this);
        }

        // Highlights tab 1 to match setCurrentItem(TAB_1) above, because the page listener was
        // attached after that call and saw no selection.
        setSelectTab(R.id.llTab1);
    }


    /**
     * Clears every highlight, then sets the chosen one. The middle tab is marked by its label's
     * background color rather than a container selected state, so that color is first reset to 0
     * (transparent). An id not in the switch leaves nothing selected.
     */
    private void setSelectTab(int selectTabId){
        View llTab1View = mainView.findViewById(R.id.llTab1);
        View llTab3View = mainView.findViewById(R.id.llTab3);

        TextView tvTab1 = (TextView) mainView.findViewById(R.id.tvTab1);
        TextView tvTab2 = (TextView) mainView.findViewById(R.id.tvTab2);
        TextView tvTab3 = (TextView) mainView.findViewById(R.id.tvTab3);

        tvTab1.setSelected(false);
        tvTab2.setSelected(false);
        tvTab2.setBackgroundColor(0);
        tvTab3.setSelected(false);
        llTab1View.setSelected(false);
        llTab3View.setSelected(false);

        switch(selectTabId){
            case R.id.llTab1:
                tvTab1.setSelected(true);
                llTab1View.setSelected(true);
                break;
            case R.id.llTab2:
                tvTab2.setSelected(true);
                tvTab2.setBackgroundColor(getActivity().getResources().getColor(R.color.topbar_bg));
                break;
            case R.id.llTab3:
                tvTab3.setSelected(true);
                llTab3View.setSelected(true);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.llTab1:
                currentPage = TAB_1;
                break;

            case R.id.llTab2:
                currentPage = TAB_2;
                break;

            case R.id.llTab3:
                currentPage = TAB_3;
                break;
        }
        // The page switch is posted to the pager's queue, so it runs after this handler returns
        // and uses currentPage as it is at that moment. When the page changes, onPageSelected
        // repeats setSelectTab for the same tab.
        vpTab.post(new Runnable() {
            @Override
            public void run() {
                vpTab.setCurrentItem(currentPage);
            }
        });
        // Highlights the tapped tab at once, without waiting for the posted page change.
        setSelectTab(v.getId());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reservationlist_tab, container, false);
        init(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleared so that children stop reaching this host through the static field after it is
        // destroyed.
        instance = null;
    }

    /**
     * Writes the tab-1 label from its format string, then resends the total. With counts 4, 2 and
     * 0, the activity's setCount2 receives "6". count1 must parse as an int; otherwise
     * Integer.valueOf throws NumberFormatException after the label has already been set.
     */
    public void setCount1(String count1){
        TextView tvTab1 = (TextView) mainView.findViewById(R.id.tvTab1);
        if (tvTab1 != null) tvTab1.setText(String.format(getString(R.string.my_reservationlist_subtab1), count1));
        tabCount1 = Integer.valueOf(count1);

        ((MyReservationListActivity) MyReservationListActivity.context).setCount2(String.valueOf(tabCount1 + tabCount2 + tabCount3));
    }

    /**
     * Second-tab counterpart of setCount1, which updates tvTab2 and tabCount2.
     */
    public void setCount2(String count2){
        TextView tvTab2 = (TextView) mainView.findViewById(R.id.tvTab2);
        if (tvTab2 != null) tvTab2.setText(String.format(getString(R.string.my_reservationlist_subtab2), count2));
        tabCount2 = Integer.valueOf(count2);

        ((MyReservationListActivity) MyReservationListActivity.context).setCount2(String.valueOf(tabCount1 + tabCount2 + tabCount3));
    }

    /**
     * Third-tab counterpart. Each of the three setters sends the full sum, so the order in which
     * counts arrive does not change the final total.
     */
    public void setCount3(String count3){
        TextView tvTab3 = (TextView) mainView.findViewById(R.id.tvTab3);
        if (tvTab3 != null) tvTab3.setText(String.format(getString(R.string.my_reservationlist_subtab3), count3));
        tabCount3 = Integer.valueOf(count3);

        ((MyReservationListActivity) MyReservationListActivity.context).setCount2(String.valueOf(tabCount1 + tabCount2 + tabCount3));
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public int getCount(){
            return COUNT_TAB;
        }

        @Override
        public Fragment getItem(int position){
            // Fragments are created on first request and cached in fields, so repeated calls for a
            // position return the same instance. Positions outside 0 to 2 return null.
            switch(position) {
                case TAB_1:
                    if(reservationListTab2_1Fragment == null) {
                        reservationListTab2_1Fragment = new ReservationListTab2_1Fragment();
                    }
                    return reservationListTab2_1Fragment;

                case TAB_2:
                    if(reservationListTab2_2Fragment == null) {
                        reservationListTab2_2Fragment = new ReservationListTab2_2Fragment();
                    }
                    return reservationListTab2_2Fragment;

                case TAB_3:
                    if(reservationListTab2_3Fragment == null) {
                        reservationListTab2_3Fragment = new ReservationListTab2_3Fragment();
                    }
                    return reservationListTab2_3Fragment;

                default:
                    return null;
            }
        }
    }
}
