/*
 * A home-tab fragment that shows a forest feed, shortcut buttons and a top-three ranking.
 * onCreateView inflates the layout and calls init, which does its work only when the host
 * HomeActivity has a context and loginConfirm returns true; otherwise the view stays without
 * listeners or a child fragment. On that path it adds ForestItemFragment, wires five shortcut
 * buttons and requests the ranking list. On success it keeps the list for the "more" button and
 * fills up to three name and avatar slots.
 */
package com.dorvovan.tiantian.ui.forest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alveto.bean.RankingList;
import com.alveto.net.Api;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.tencentrtc.teacherlive.TeacherLiveHomePageActivity;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.myteacher.activities.BookingTeacherLiveActivity;
import com.dorvovan.tiantian.ui.myteacher.activities.MasterReviewsActivity;
import com.dorvovan.tiantian.ui.recorded.RecordedLessonActivity;
import com.nortevik.TianTian.R;

import java.io.Serializable;
import java.util.List;

import k.a.b.a;
import k.a.b.f_2;

public class ForestShowFragment extends Fragment {
    /**
     * Assigned only when the ranking request succeeds. Until then it holds no data for the "more"
     * button to pass on.
     */
    List<RankingList.DataBean.ListBean> list;

    private void init(View view) {
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // HomeActivity.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (homeActivity.context!=null) {
            if (((HomeActivity) getActivity()).loginConfirm()) {
                // The feed is added as a child fragment with an empty argument, and only on the
                // logged-in path.
                getChildFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, ForestItemFragment.newInstance(""))
                        .commit();
                view.findViewById(R.id.tv_class).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), RecordedLessonActivity.class));
                    }
                });
                view.findViewById(R.id.tv_live).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), TeacherLiveHomePageActivity.class);
                        startActivity(intent);
                    }
                });
                view.findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), RankingListActivity.class);
                        // The whole ranking list is passed as a Serializable extra. Its content
                        // depends on whether the ranking request has succeeded yet.
                        intent.putExtra("data", (Serializable) list);
                        startActivity(intent);
                    }
                });
                view.findViewById(R.id.reviews).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), MasterReviewsActivity.class));
                    }
                });
                view.findViewById(R.id.booking).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), BookingTeacherLiveActivity.class);
                        // BookingTeacherLiveActivity receives its title through this fixed "title"
                        // extra.
                        intent.putExtra("title", "三人成行");
                        startActivity(intent);
                    }
                });
                // Requests the ranking list. The view, and these slots, are filled only inside the
                // success callback.
                Api.Get("shortBlog/rankingList").a(new f_2<RankingList>() {
                    @Override
                    public void onSuccess(a<RankingList> response) {
                        if (response.c.isSuccess()) {
                            ImageLoaderMgr instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());
                            list = response.c.getData().getList();
                            // Only the first three entries are used, and the loop breaks at index
                            // 3. With two entries, slots 1 and 2 are filled and slot 3 keeps its
                            // layout defaults.
                            for (int i = 0; i < list.size(); i++) {
                                ImageView ranking;
                                if (i == 0) {
                                    ((TextView) (view.findViewById(R.id.ranking_tv1)))
                                            .setText(list.get(i).getUName());
                                    ranking = view.findViewById(R.id.ranking1);
                                } else if (i == 1) {
                                    ranking = view.findViewById(R.id.ranking2);
                                    ((TextView) (view.findViewById(R.id.ranking_tv2)))
                                            .setText(list.get(i).getUName());
                                } else if (i == 2) {
                                    ranking = view.findViewById(R.id.ranking3);
                                    ((TextView) (view.findViewById(R.id.ranking_tv3)))
                                            .setText(list.get(i).getUName());
                                } else break;
                                // The third argument is a drawable resource handed to the loader
                                // along with the thumbnail URL and the slot's ImageView.
                                instance.DisplayImageRound(list.get(i).getUsProfileImgUrl().getThumb(), ranking, R.drawable.am_logo_n);
                            }
                        }
                    }
                });
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forest_show, container, false);
        init(view);
        return view;
    }

}
