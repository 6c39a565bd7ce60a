/*
 * Shows the logged-in user's profile and settings page: initView fills the menu list, loads
 * follow, fan and like counts from the blog-user endpoint, and wires the header clicks, the logout
 * popup and a four-column tile grid. init fills the header and membership fields from values
 * stored in the MyProfile preferences. Pull-to-refresh fetches the multi-inventory end date,
 * stores it, then runs init again to redraw the membership block. Both methods do nothing unless
 * HomeActivity.context is set and the host activity's loginConfirm returns true. init reads pref,
 * which only initView assigns, so initView must run before it.
 */
package com.dorvovan.tiantian.ui.own;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alveto.bean.BlogUser;
import com.alveto.bean.ImgText;
import com.alveto.bean.MultiInventoryBean;
import com.alveto.net.Api;
import com.alveto.net.ApiInterface;
import com.alveto.utils.StringConvert;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.utils.StringUtils;
import com.dorvovan.tiantian.framework.works.auth.WorkGetLogOut;
import com.dorvovan.tiantian.ui.forest.BlogUserDetailsActivity;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.home.views.ExitPopupWindow;
import com.dorvovan.tiantian.ui.login.activities.IntroActivity;
import com.dorvovan.tiantian.ui.my.activities.AboutUsActivity;
import com.dorvovan.tiantian.ui.my.activities.MyInfoActivity;
import com.dorvovan.tiantian.ui.my.activities.StoreLocationActivity;
import com.dorvovan.tiantian.ui.mybuy.activities.MyBuyListActivity;
import com.dorvovan.tiantian.ui.myfaq.activities.FAQActivity;
import com.dorvovan.tiantian.ui.mynotievent.activities.FunctionIntroductionActivity;
import com.dorvovan.tiantian.ui.mynotievent.activities.MyNotiEventActivity;
import com.dorvovan.tiantian.ui.myoneinquiry.activities.MyOneInquiryActivity;
import com.dorvovan.tiantian.ui.myrecommend.activities.MyRecommendActivity;
import com.dorvovan.tiantian.ui.myreservation.activities.MyReservationListActivity;
import com.dorvovan.tiantian.ui.myteacher.activities.MyTeacherActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.nortevik.TianTian.R;

import java.util.ArrayList;
import java.util.List;

import k.a.b.ApiCallback;
import k.a.b.Response;

public class MySettingsPageFragment extends Fragment {

    /**
     * MyProfile preference store, assigned only inside initView's login check; init dereferences
     * it without assigning it.
     */
    private PreferenceMgr pref;
    /**
     * Root of the inflated layout; initView and init find every child view through it.
     */
    private View view;
    /**
     * Menu tiles for the grid, passed to rvAdapter by reference, so whatever initView puts here is
     * what the grid shows.
     */
    private List<ImgText> list = new ArrayList<>();
    /**
     * Kept in a field so the confirm listener built inside the popup can dismiss the same
     * instance.
     */
    private ExitPopupWindow exitPopupWindow;

    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_my_settings_page, container, false);
        // initView must come first: it assigns pref, which init reads on its next call.
        initView();
        init();
        final RefreshLayout mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // On pull-to-refresh, fetches the multi-inventory data so the membership expiry
                // shown by init can be updated.
                Api.Get("reservation/multiInventory")
                        .a(new ApiCallback<MultiInventoryBean>() {
                            @Override
                            public void onSuccess(Response<MultiInventoryBean> response) {
                                super.onSuccess(response);
                                // Refresh is finished before the body is checked, so the spinner
                                // also stops when the body or its data is null.
                                mRefreshLayout.finishRefresh();
                                if (response.c != null) {
                                    if (response.c.getData() != null) {
                                        // The end date is stored as "multi_inventory", the key
                                        // init reads into buyTime; calling init right after
                                        // redraws vip_2 or hides buy_vip from the new value.
                                        PreferenceMgr.getInstance(getActivity(), PreferenceMgr.PrefName.MyProfile)
                                                .setString("multi_inventory", response.c.getData().getCiaDtEnd());
                                        init();
                                    }

                                }
                            }
                        });
            }
        });
        return view;
    }

    private void initView(){
        // Guard shared with init; when it fails, pref stays unassigned and the page keeps its
        // inflated layout.
        if(HomeActivity.context != null && ((HomeActivity) getActivity()).loginConfirm()) {
            pref = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
            // The list outlives the view, and onCreateView can run again on the same fragment;
            // without clearing, a second pass would show 24 tiles instead of 12.
            list.clear();
            // These labels are also the keys matched in rvAdapter's click handler, so a renamed
            // label here needs the same change there.
            list.add(new ImgText(R.drawable.buy_icon,"购买历史"));
            list.add(new ImgText(R.drawable.teacher_icon, "教师管理"));
            list.add(new ImgText(R.drawable.practice_icon, "练习记录"));
            list.add(new ImgText(R.drawable.consult_icon,"一对一咨询"));
            list.add(new ImgText(R.drawable.problem_icon,"常见问题"));
            list.add(new ImgText(R.drawable.message_icon,"公告/活动"));
            list.add(new ImgText(R.drawable.function_icon,"功能介绍"));
            list.add(new ImgText(R.drawable.recommend_icon,"推荐给朋友"));
            list.add(new ImgText(R.drawable.about_us,"关于我们"));
            list.add(new ImgText(R.drawable.favorite_light, "我的收藏"));
            list.add(new ImgText(R.drawable.like_light, "我的点赞"));
            list.add(new ImgText(R.drawable.function_icon, "绑定机构"));
            TextView user_focus1 = view.findViewById(R.id.user_focus1);
            TextView user_focus2 = view.findViewById(R.id.user_focus2);
            TextView user_focus3 = view.findViewById(R.id.user_focus3);
            // Looks up the blog user by the stored uIdx; each count is joined to its label on a
            // new line by convertSpannable before being set on one of the three header views.
            ApiInterface.getBlogFindUser(pref.getString("uIdx"), new ApiCallback<BlogUser>() {
                @Override
                public void onSuccess(Response<BlogUser> response) {
                    BlogUser.DataBean dataBean = response.c.getData();
                    if (dataBean != null) {
                        user_focus1.setText(StringConvert.convertSpannable(dataBean.getFollowCount(), "\n我的关注"));
                        user_focus2.setText(StringConvert.convertSpannable(dataBean.getFansCount(), "\n我的粉丝"));
                        user_focus3.setText(StringConvert.convertSpannable(dataBean.getLikeCount(), "\n我的动态"));
                    }
                }
            });

            // MyEventsActivity gets type 1 from the follows view and type 2 from the fans view
            // below.
            user_focus1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MyEventsActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            });

            user_focus2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MyEventsActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            });

            user_focus3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored uIdx string is turned into an int with StringUtils.getInt before
                    // opening the user's detail page.
                    BlogUserDetailsActivity.startVideoActivity(getActivity(), StringUtils.getInt(pref.getString("uIdx")));
                }
            });
            view.findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuyClassActivity.startBuyActivity(getActivity(), 1);
                }
            });
            view.findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeActivity) HomeActivity.context).gotoActivity(MyInfoActivity.class);
                }
            });

            view.findViewById(R.id.btnLogout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup's confirm listener runs the logout sequence; the popup is only
                    // shown, not acted on, until that listener fires.
                    exitPopupWindow = new ExitPopupWindow(getContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            final PreferenceMgr pref = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
                            // atIdx and refreshToken are read before pref.reset() runs, so the
                            // logout work is built from the values stored before the reset.
                            new WorkGetLogOut(pref.getString("atIdx"), pref.getString("refreshToken")).start();
                            pref.reset();
                            exitPopupWindow.dismiss();
                            // Opens the intro screen and then finishes HomeActivity, so the
                            // logged-in home screen does not stay behind it.
                            Intent intent = new Intent(getContext(), IntroActivity.class);
                            getActivity().startActivity(intent);
                            ((HomeActivity) HomeActivity.context).finish();
                        }
                    });
                    exitPopupWindow.show();
                }
            });

            RecyclerView rv = view.findViewById(R.id.rv);
            // Four columns, so the 12 tiles form 3 rows.
            rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
            final rvAdapter adapter = new rvAdapter(list);
            rv.setAdapter(adapter);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void init(){
        if(HomeActivity.context != null && ((HomeActivity) getActivity()).loginConfirm()) {
            // Avatar thumbnail and user name come straight from the stored profile values.
            ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImageRound(pref.getString("usProfileImg_thumb"), view.findViewById(R.id.iv_user));
            ((TextView) view.findViewById(R.id.tvUser)).setText(pref.getString("uName"));
            TextView tv_vip = view.findViewById(R.id.tv_time);
            String expireTimeStr = pref.getString("expireTimeStr");
            // The expiry label is overwritten only when a value is stored; otherwise the layout's
            // own text stays.
            if (!expireTimeStr.isEmpty()) {
                tv_vip.setText("有效期: " + expireTimeStr);
            }
            String payer = pref.getString("payer");
            // The constant is compared first, so a null payer hides the VIP badge just as any
            // value other than "true" does.
            if (!"true".equals(payer)) {
                view.findViewById(R.id.tv_vip).setVisibility(View.GONE);
            }
            String weeklyLiveMessageCount = pref.getString("weeklyLiveMessageCount");
            String weeklyLiveMicrophoneCount = pref.getString("weeklyLiveMicrophoneCount");
            String buyTime = pref.getString("multi_inventory");

            // Each weekly count line is written only when its stored value is non-null and
            // non-empty.
            if (weeklyLiveMessageCount != null && !weeklyLiveMessageCount.isEmpty()) {
                TextView vip_1 = view.findViewById(R.id.vip_1);
                vip_1.setText("周播课堂留言: " + weeklyLiveMessageCount + "次");
            }
            // vip_2 is shared with the buyTime branch below; if buyTime is set, this microphone
            // line is overwritten with the expiry date.
            if (weeklyLiveMicrophoneCount != null && !weeklyLiveMicrophoneCount.isEmpty()) {
                TextView vip_1 = view.findViewById(R.id.vip_2);
                vip_1.setText("直播互动环节: " + weeklyLiveMicrophoneCount + "次");
            }
            // Example: buyTime "2030-01-01" makes vip_2 show that date; an empty buyTime hides
            // buy_vip, and vip_2 keeps the microphone count.
            if (!StringUtils.isEmpty(buyTime)) {
                ((TextView) view.findViewById(R.id.vip_2)).setText("到期时间:" + buyTime);
            } else {
                view.findViewById(R.id.buy_vip).setVisibility(View.GONE);
            }


            // The three lesson counters each join a stored count and a label on a new line via
            // convertSpannableX.
            TextView tvCount1 = view.findViewById(R.id.tvCount1);
            TextView tvCount2 = view.findViewById(R.id.tvCount2);
            TextView tvCount3 = view.findViewById(R.id.tvCount3);
            tvCount1.setText(StringConvert.convertSpannableX(pref.getString("classCount"), "\n剩余课时"));
            tvCount2.setText(StringConvert.convertSpannableX(pref.getString("waitCount"), "\n预约课时"));
            tvCount3.setText(StringConvert.convertSpannableX(pref.getString("completeCount"), "\n完成课时"));
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onResume() {
        // Nothing is reloaded here; fields change only on view creation or pull-to-refresh.
        super.onResume();
    }

    /**
     * Adapter for the menu grid; it holds the fragment's list, not a copy, so clearing that list
     * changes what it reports.
     */
    private class rvAdapter extends RecyclerView.Adapter<rvAdapter.ViewHolder> {
        private List<ImgText> list;

        rvAdapter(List<ImgText> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The position indexes the shared list in the same order initView added the items.
            final ImgText imgText = list.get(position);
            final String text = imgText.getText();
            holder.iv.setImageDrawable(getActivity().getDrawable(imgText.getImgId()));
            holder.tv.setText(text);
            // The tile's label, captured when it is bound, decides which screen its click opens.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Labels are matched exactly against the strings initView adds; a label with
                    // no matching branch does nothing when tapped.
                    if ("购买历史".equals(text)) {
                        ((HomeActivity) HomeActivity.context).gotoActivity(MyBuyListActivity.class);
                    } else if ("教师管理".equals(text)) {
                        ((HomeActivity) HomeActivity.context).gotoActivity(MyTeacherActivity.class);
                    } else if ("练习记录".equals(text)) {
                        ((HomeActivity) HomeActivity.context).gotoActivity(MyReservationListActivity.class);
                    } else if ("一对一咨询".equals(text)) {
                        ((HomeActivity) HomeActivity.context).gotoActivity(MyOneInquiryActivity.class);
                    } else if ("常见问题".equals(text)) {
                        ((HomeActivity) HomeActivity.context).gotoActivity(FAQActivity.class);
                    } else if ("公告/活动".equals(text)) {
                        ((HomeActivity) HomeActivity.context).gotoActivity(MyNotiEventActivity.class);
                    } else if ("功能介绍".equals(text)) {
                        ((HomeActivity) HomeActivity.context).gotoActivity(FunctionIntroductionActivity.class);
                    } else if ("推荐给朋友".equals(text)) {
                        ((HomeActivity) HomeActivity.context).gotoActivity(MyRecommendActivity.class);
                    } else if ("关于我们".equals(text)) {
                        ((HomeActivity) HomeActivity.context).gotoActivity(AboutUsActivity.class);
                    } else if ("我的收藏".equals(text)) {
                        // Favorites and likes open the same activity, told apart by the "-1" and
                        // "-2" arguments and their titles.
                        MyAttentionActivity.startMyAttention(getActivity(), "-1", "我的收藏");
                    } else if ("我的点赞".equals(text)) {
                        MyAttentionActivity.startMyAttention(getActivity(), "-2", "我的点赞");
                    } else if ("我的大师课".equals(text)) {

                    } else if ("绑定机构".equals(text)) {
                        ((HomeActivity) HomeActivity.context).gotoActivity(StoreLocationActivity.class);
                    }
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each tile is inflated from item_img_text without being attached; the RecyclerView
            // attaches it.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_text, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            return viewHolder;
        }

        /**
         * Caches the image, text and container views of one tile, so binding does not search the
         * layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv;
            TextView tv;
            LinearLayout ll;

            public ViewHolder(View view) {
                super(view);
                iv = view.findViewById(R.id.iv);
                tv = view.findViewById(R.id.tv);
                ll = view.findViewById(R.id.ll);
            }
        }
    }
}
