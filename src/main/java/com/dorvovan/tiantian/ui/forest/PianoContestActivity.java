/*
 * Shows a piano contest screen with four tab buttons that lead to other screens, a header with the
 * contestant's reminder, venue and sign-in button, and a pageable list of news items. onCreate
 * wires the views, reads the profile preferences into mgr, fetches the contestant info once and
 * starts an automatic refresh. Both pull-down refresh and load-more go through initNet, which
 * shares the page counter with the refresh listener. Score queries, live classes and the sign-in
 * and venue views are available only when the stored "amCode" equals "10061".
 */
package com.dorvovan.tiantian.ui.forest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alveto.bean.NewsListBean;
import com.alveto.bean.PianoUserInfo;
import com.alveto.net.Api;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.Constants;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.common.activities.WebViewActivity;
import com.dorvovan.tiantian.ui.forest.adapter.HighlightsAdapter;
import com.dorvovan.tiantian.ui.mynotievent.activities.FunctionIntroductionActivity;
import com.dorvovan.tiantian.ui.myreservation.activities.VideoClassActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.nortevik.TianTian.R;

import com.google.gson.JsonObject;

import java.util.Iterator;

import k.a.b.a;
import k.a.b.f_2;

public class PianoContestActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvPiano;
    private SmartRefreshLayout refreshLayout;
    /**
     * Next page number to request; onRefresh resets it to 1 and each successful initNet response
     * advances it by one.
     */
    private int page = 1;
    private HighlightsAdapter highlightsAdapter;
    private PreferenceMgr mgr;

    /**
     * Requests the current page and appends its items to the adapter, so a fresh start relies on
     * onRefresh having emptied the adapter first.
     */
    private void initNet() {
        Api.Get("dorvovanActivity/newsList/"+page).a(new f_2<NewsListBean>() {
            @Override
            public void onSuccess(a<NewsListBean> response) {
                super.onSuccess(response);
                NewsListBean.DataDTO data = response.c.getData();
                highlightsAdapter.addData(data.getList());
                // This runs before page++, so it compares against the page just requested:
                // requesting page 3 and getting nextJumpPage 3 marks the last page.
                refreshLayout.setNoMoreData(data.getPaging().getNextJumpPage() == page);
                // isHeader tells a pull-down refresh from a load-more, so the matching finish call
                // stops the indicator that is actually running.
                if (refreshLayout.getState().isHeader) {
                    page++;
                    refreshLayout.finishRefresh();
                } else {
                    page++;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Each tab either opens its screen and returns, or sets targetActivity and breaks to the
     * shared gotoActivity call at the end; unknown ids return without navigating.
     */
    @Override
    public void onClick(View v) {
        Class<? extends BaseActivity> targetActivity = null;
        switch (v.getId()) {
            //活动简介
            case R.id.piano_tab_1:
                Intent intent = new Intent(PianoContestActivity.this, FunctionIntroductionActivity.class);
                intent.putExtra("isPiano", true);
                gotoActivity(intent);
                return;
            //成绩查询
            case R.id.piano_tab_2:
                // Opens the score query only for the matching amCode; any other value, including a
                // missing one, shows a toast saying it is open only to contestants.
                if("10061".equals(mgr.getString("amCode"))) targetActivity = PianoScoreQueryActivity.class ;
                else {
                    Toast.makeText(this,"仅对参加比赛的选手开放",Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            //大赛视频
            case R.id.piano_tab_3:
                targetActivity = PianoCompetitionVideoSelectionActivity.class;
                break;
            //名师直播
            case R.id.piano_tab_4:
                if("10061".equals(mgr.getString("amCode"))) {
                    // The live class screen is started with startActivity rather than
                    // gotoActivity, and gets its title through an extra.
                    Intent FamousTeacherLiveActivity = new Intent(this,com.dorvovan.tiantian.ui.forest.FamousTeacherLiveActivity.class);
                    FamousTeacherLiveActivity.putExtra("title","名师直播");
                    startActivity(FamousTeacherLiveActivity);
                }
                else{
                    Toast.makeText(this,"仅对参加比赛的选手开放",Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                return;
        }
        gotoActivity(targetActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piano_contest);
        rvPiano = findViewById(R.id.rv_piano);
        refreshLayout = findViewById(R.id.refreshLayout);
        findViewById(R.id.piano_tab_1).setOnClickListener(this);
        findViewById(R.id.piano_tab_2).setOnClickListener(this);
        findViewById(R.id.piano_tab_3).setOnClickListener(this);
        findViewById(R.id.piano_tab_4).setOnClickListener(this);
        // mgr is also read by onClick, so it is assigned before any tab click can need it.
        mgr = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
        // Users without the matching amCode get neither the sign-in row nor the venue address.
        if(!"10061".equals(mgr.getString("amCode"))){
            findViewById(R.id.ll_signIn).setVisibility(View.GONE);
            findViewById(R.id.tv_address).setVisibility(View.GONE);
        }
        // Builds the reminder text from the contestant info: name, match number and a dash, each
        // group name followed by a space, then a new line with the days left. For groups A and B
        // the first line ends in "-A B ".
        Api.Get("dorvovanActivity/info").a(new f_2<PianoUserInfo>() {

            @Override
            public void onSuccess(a<PianoUserInfo> response) {
                super.onSuccess(response);
                PianoUserInfo.DataDTO pianoUserInfo = response.c.getData();
                if (pianoUserInfo != null) {
                    PianoUserInfo.DataDTO.SInfoDTO sInfo = pianoUserInfo.getsInfo();
                    String str = "尊敬的" + sInfo.getuName() + "选手," + "您参加的" + sInfo.getMatchNo() + "-";
                    if (sInfo.getGroups() != null) {
                        for (PianoUserInfo.DataDTO.SInfoDTO.GroupsDTO groupsDTO : sInfo.getGroups()) {
                            str += (groupsDTO.getGroupName() + " ");
                        }
                    }
                    str += "\n" + "距您的比赛开始还有" + sInfo.getLeftDays() + "天";
                    ((TextView) findViewById(R.id.gameReminder)).setText(str);
                    ((TextView) findViewById(R.id.tv_address)).setText("比赛场地:" + sInfo.getPlaceName() + "(" + sInfo.getPlaceAddress() + ")");
                    // Only a hasSign of "N" gets a click handler; any other value shows the
                    // signed-in image at once and leaves the button without a handler.
                    if("N".equals(sInfo.getHasSign())){
                        findViewById(R.id.signIn_bt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On a response whose a field is true, the tapped view is cast to
                                // ImageView and switched to the signed-in image.
                                Api.Post("dorvovanActivity/signIn").a(new f_2<JsonObject>(){
                                    @Override
                                    public void onSuccess(a<JsonObject> response) {
                                        super.onSuccess(response);
                                        if (response.a) ((ImageView)v).setImageDrawable(getDrawable(R.drawable.sign_in_bt_s));
                                        }
                                    });
                            }
                        });
                    }else {
                        ((ImageView)findViewById(R.id.signIn_bt)).setImageDrawable(getDrawable(R.drawable.sign_in_bt_s));
                    }
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Lays the news list out as a vertical list.
        rvPiano.setLayoutManager(linearLayoutManager);
        highlightsAdapter = new HighlightsAdapter();
        rvPiano.setAdapter(highlightsAdapter);
        highlightsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Items whose snType is "VIDEO" open VideoClassActivity with the video URL and vv
                // set to "1"; every other type opens WebViewActivity.
                NewsListBean.DataDTO.ListDTO item = ((HighlightsAdapter) adapter).getData().get(position);
                Intent intent;
                if ("VIDEO".equals(item.getSnType())) {
                    intent = new Intent(PianoContestActivity.this, VideoClassActivity.class);
                    intent.putExtra("url", item.getSnVideoUrl());
                    intent.putExtra("vv", "1");
                } else {
                    // Picks one of two base addresses by Constants.DEV_MODE, passes it through
                    // Constants.url and appends the item's snIdx.
                    String url = Constants.url(Constants.DEV_MODE?"http://192.168.1.48:9100/academyWeb/dorvovanNewsDeatil/index?snIdx=":"https://news.example/dorvovanNewsDeatil/index?snIdx=")  + item.getSnIdx();
                    intent = new Intent(PianoContestActivity.this, com.dorvovan.tiantian.ui.common.activities.WebViewActivity.class);
                    intent.putExtra("url", url);
                }
                startActivity(intent);
            }
        });
        // The first refresh runs onRefresh and loads page 1, so the list fills without user
        // action.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initNet();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starts over from page 1 and empties the list before fetching, because initNet
                // only appends.
                page = 1;
                highlightsAdapter.getData().clear();
                highlightsAdapter.notifyDataSetChanged();
                initNet();
            }
        });
    }
}
