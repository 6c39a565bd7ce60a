/*
 * Builds the home tab: a rolling banner, a horizontal strip of shared videos, five service tiles,
 * a first-use entry and a piano contest entry. Each time the fragment starts it registers on the
 * shared HTTP worker and requests the banner and video lists again. The matching result listener
 * fills the banner and replaces the video adapter, and stops receiving when the fragment stops.
 * Entries that need a session ask HomeActivity whether the user is logged in and fall back to its
 * login flow.
 */
package com.dorvovan.tiantian.ui.home.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetBannerRes;
import com.dorvovan.tiantian.framework.protocols.GetVideoRes;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.apps.WorkGetBanner;
import com.dorvovan.tiantian.framework.works.user.WorkGetVideo;
import com.dorvovan.tiantian.ui.forest.PianoContestActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.home.banner.BannerView;
import com.dorvovan.tiantian.ui.login.activities.IntroActivity;
import com.dorvovan.tiantian.ui.myreservation.activities.VideoClassActivity;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

public class HomeFragment1 extends Fragment {

    private BannerView bannerView; // 배너뷰 하나로
    private RecyclerView rvhsv; // 홈화면 접근시 동영상 어답터

    /**
     * Passed with the result listener to WorkerHttp so callbacks are delivered through it.
     */
    private Handler handler = new Handler();

    /**
     * Collects the drawable ids for the tapped service tile and opens ServiceInformationDialog
     * with them: two images for the first tile, three for the second, one each for the third and
     * fourth, and three for the fifth.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<Integer> img = new ArrayList<>();
            switch (v.getId()) {
                case R.id.iv_service1:
                    img.add(R.drawable.iv_service1_1);
                    img.add(R.drawable.iv_service1_2);
                    break;
                case R.id.iv_service2:
                    img.add(R.drawable.iv_service2_1);
                    img.add(R.drawable.iv_service2_2);
                    img.add(R.drawable.iv_service2_3);
                    break;
                case R.id.iv_service3:
                    img.add(R.drawable.iv_service3_1);
                    break;
                case R.id.iv_service4:
                    img.add(R.drawable.iv_service5_1);
                    break;
                case R.id.iv_service5:
                    img.add(R.drawable.iv_service4_1);
                    img.add(R.drawable.iv_service4_2);
                    img.add(R.drawable.iv_service4_3);
                    break;
            }
            // The dialog is built with getActivity() as context and the list just collected; only
            // the five tile ids are registered with this listener, so the list is never left
            // empty.
            ServiceInformationDialog dialog = new ServiceInformationDialog(getActivity(), img);
            dialog.show();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_home1, container, false);
        bannerView = view.findViewById(R.id.bannerView);
        rvhsv = view.findViewById(R.id.rv_home_share_video);
        // A horizontal layout manager makes the video strip scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvhsv.setLayoutManager(layoutManager);
        int[] ids = {R.id.iv_service1, R.id.iv_service2, R.id.iv_service3, R.id.iv_service4, R.id.iv_service5};
        for(int id : ids) {
            view.findViewById(id).setOnClickListener(clickListener);
        }
        // Resets the stored profile and returns to the intro screen
        View view_frist = view.findViewById(R.id.iv_frist);
        view_frist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile).reset();
                Intent intent = new Intent(getContext(), IntroActivity.class);
                startActivity(intent);
            }
        });

        // HomeActivity.context is checked before loginConfirm is called; when it is null the
        // first-use view stays visible.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        if(HomeActivity.context != null) {
            boolean isLogin = ((HomeActivity) getActivity()).loginConfirm();
            if (isLogin) {
                // A logged-in user does not see the first-use entry.
                view_frist.setVisibility(View.GONE);
            }
        }

        View iv_piano = view.findViewById(R.id.iv_piano);
        iv_piano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the piano contest only when HomeActivity reports a login; otherwise,
                // including when HomeActivity.context is null, the user is sent to HomeActivity's
                // login with an empty argument.
                HomeActivity homeActivity = (HomeActivity) getActivity();
                boolean isLogin = false;
                if(HomeActivity.context != null) {
                    isLogin = ((HomeActivity) getActivity()).loginConfirm();
                    if (isLogin) {
                        startActivity(new Intent(getActivity(), PianoContestActivity.class));
                    } else {
                        ((HomeActivity) getActivity()).goLogin("");
                    }
                }else {
                    ((HomeActivity) getActivity()).goLogin("");
                }
            }
        });

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration happens here and is undone in onStop, pairing with the listener's lifetime.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);

        PreferenceMgr.getInstance(getContext(), PreferenceMgr.PrefName.MyProfile);

        // Both lists are requested again on every start, so returning to this screen reloads the
        // banner and the videos.
        new WorkGetBanner("1","y").start();
        new WorkGetVideo("1").start();
        // Auto-roll starts before banner data arrives and is set again when the banner items are
        // loaded.
        bannerView.setAutoRoll(true);
    }


    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
        // Stops the banner from rolling while the screen is not visible.
        bannerView.setAutoRoll(false);
    }

    /**
     * Dispatches by work type: banner results feed bannerView and video results feed the video
     * strip; only the Stop state is acted on.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            if(work instanceof WorkGetBanner) {
                switch (state) {
                    case Stop:
                        WorkGetBanner getBanner = (WorkGetBanner) work;
                        GetBannerRes getBannerRes = getBanner.getResponse();
                        // On success the banner gets the new list and auto-roll is turned on
                        // again; on failure the server message is shown and the old banner items
                        // stay.
                        if (getBannerRes.isSuccess()) {
                            bannerView.setItems(getBannerRes.getData().getList());
                            bannerView.setAutoRoll(true);

                        } else {
                            ToastMgr.getInstance(getContext()).toast(getBanner.getResponse().getMessage());
                        }
                        break;
                }
            }
            else if(work instanceof WorkGetVideo) {
                switch (state) {
                    case Stop:
                        WorkGetVideo getVideo = (WorkGetVideo) work;
                        GetVideoRes getVideoRes = getVideo.getResponse();
                        if(getVideoRes.isSuccess()) {
                            // A new adapter is built for each successful response instead of
                            // updating the old one.
                            rvhsv.setAdapter(new shareVideoAdapter(getVideoRes.getData().getList()));

                        }else {
                            ToastMgr.getInstance(getContext()).toast(getVideo.getResponse().getMessage());
                        }
                }
            }
        }
    };

    /**
     * Binds each shared video to a thumbnail and title; tapping a thumbnail opens
     * VideoClassActivity for that video.
     */
    private class shareVideoAdapter extends RecyclerView.Adapter<shareVideoAdapter.ViewHolder>{
        private ArrayList<GetVideoRes.List> list;
        /**
         * One shared image loader is used for every row.
         */
        private ImageLoaderMgr instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_video;
            TextView tTitle;
            public ViewHolder(View view) {
                super(view);
                iv_video = (ImageView) view.findViewById(R.id.rv_iv_video);
                tTitle = (TextView) view.findViewById(R.id.t_title);
            }
        }
        /**
         * Holds the list passed in; getItemCount reads its size directly, so the list must not be
         * null.
         */
        shareVideoAdapter(ArrayList<GetVideoRes.List> List) {list = List;}

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            String url = list.get(i).getAvVideoPath();
            String coverPath=list.get(i).getAvCoverPath();
            // Without a cover image, a thumbnail is loaded from the video path instead; a null or
            // empty cover path both take this branch.
            if(coverPath==null||coverPath.isEmpty()){
                instance.loadCover(url,viewHolder.iv_video,50);
            }else{
                instance.DisplayImage(coverPath,viewHolder.iv_video);
            }
            viewHolder.tTitle.setText(list.get(i).getAvTitle());
            viewHolder.iv_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getContext(), VideoClassActivity.class);
                    // The activity receives the video path under "url" and a fixed "vv" value of
                    // "1".
                    intent.putExtra("url",url);
                    intent.putExtra("vv","1");
                    startActivity(intent);
                }
            });
        }

        @Override
        public @NonNull
        ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Rows are inflated without attaching to the parent; RecyclerView attaches them
            // itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_share_video, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }
    }
}
