/*
 * Shows a vertical list of live-lesson banners and routes a tap to a live room, a membership
 * purchase screen, a notice detail screen or a web page. onCreate first runs the score query and
 * sets isVideoMember if any returned entry is flagged "Y". Only after that does it request the
 * live list for the stored amCode and build the RecyclerView from it. The membership flag is
 * shared state: the item click handler reads it, and it is also set to true when the purchase
 * screen returns result code 1050. Item clicks act only on banners whose type is "LIVE".
 */
package com.dorvovan.tiantian.ui.forest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alveto.net.Api;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetBannerRes;
import com.dorvovan.tiantian.framework.protocols.QueryScoreBean;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.LiveRoomActivity;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.ManyPeopleLiveActivity;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.common.activities.WebViewActivity;
import com.dorvovan.tiantian.ui.forest.adapter.PianoLiveAdapter;
import com.dorvovan.tiantian.ui.home.banner.BannerList;
import com.dorvovan.tiantian.ui.home.views.LivePasswordDialog;
import com.dorvovan.tiantian.ui.mynotievent.activities.NotiEventDetailActivity;
import com.nortevik.TianTian.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import k.a.b.a;
import k.a.b.f_2;
import k.a.b.i_2;

public class FamousTeacherLiveActivity extends BaseActivity {

    /**
     * Read on each item click, so a change takes effect without rebuilding the list; this class
     * only ever sets it to true.
     */
    private boolean isVideoMember=false;
    /**
     * Kept in a field so the dialog's own click listener can read the typed password and dismiss
     * it; each password-protected tap replaces it with a new dialog.
     */
    private LivePasswordDialog livePasswordDialog;

    /**
     * Called from the nested callback in onCreate, so it runs only after the membership query
     * returned non-null data and the live list also came back.
     */
    private void initRv(List<BannerList> bannerLists){
        RecyclerView rv=findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(FamousTeacherLiveActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        BaseQuickAdapter<BannerList, BaseViewHolder> homeBaseQuickAdapter=new PianoLiveAdapter(bannerLists);
        rv.setAdapter(homeBaseQuickAdapter);
        homeBaseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter holds the bannerLists passed in, so position indexes it directly and
                // each item is cast back to BannerList.
                List<?> data=adapter.getData();


                Intent intent;
                // Taps on banners whose type is not "LIVE" do nothing.
                if (("LIVE").equals(((BannerList)data.get(position)).getBnType())){
                    final PreferenceMgr preferenceMgr = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
                    // A missing or empty id stops the live path below with no message shown.
                    String userId = preferenceMgr.getString("uIdx");
                    String bnLiveStatus=((BannerList)data.get(position)).getBnLiveStatus();
                    String bnLiveStartdate=((BannerList)data.get(position)).getBnLiveStartdate();
                    String bnLiveEnddate=((BannerList)data.get(position)).getBnLiveEnddate();
                    // The current time is converted with DeviceMgr before it is compared to the
                    // parsed dates, which the formatter reads in the device's default time zone.
                    long currenctTime= DeviceMgr.convertLocalTimeToUTC(System.currentTimeMillis());

                    SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    // If parsing throws, endTime stays 0, because a failed start parse skips the
                    // end parse. Then endTime-currenctTime is negative and the tap falls through
                    // to the notice branch.
                    long startTime=0;
                    long endTime=0;
                    try {
                        startTime= format.parse(bnLiveStartdate).getTime();
                        endTime=format.parse(bnLiveEnddate).getTime();

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    //直播状态为Y且当前时间在开始与结束时间之间
                    if (("Y").equals(bnLiveStatus)&&(currenctTime-startTime)>0&&(endTime-currenctTime)>0){
                        if (userId==null||userId.length()==0){
                            return;
                        }
                        // The tap is not replayed after a purchase, so the user taps again once
                        // isVideoMember has become true.
                        if (isVideoMember){

                            //有成员资格
                            userId = preferenceMgr.getString("uIdx");
                            // Sub-type "THREE" opens the many-people room; any other value opens
                            // the single live room.
                            final Intent liveIntent = new Intent(FamousTeacherLiveActivity.this, ("THREE".equals(((BannerList)data.get(position)).getBnSubLiveType()))?ManyPeopleLiveActivity.class:LiveRoomActivity.class);
                            liveIntent.putExtra("roomId",((BannerList)data.get(position)).getBnIdx());
                            liveIntent.putExtra("userId",userId);
                            liveIntent.putExtra("userSig",((BannerList)data.get(position)).getBnUsersig());
                            // The role extra is 20 when the logged-in id equals the banner's
                            // speaker id and 21 otherwise.
                            liveIntent.putExtra("role",userId.equals(((BannerList)data.get(position)).getBnSpeakerId())?20:21);
                            liveIntent.putExtra("speakerId",((BannerList)data.get(position)).getBnSpeakerId());
                            liveIntent.putExtra("bnTitle",((BannerList)data.get(position)).getBnTitle());
                            liveIntent.putExtra("bnContent",((BannerList)data.get(position)).getBnContent());
                            String bnEnterPassword=((BannerList)data.get(position)).getBnEnterPassword();
                            // A null or empty password starts the room at once; otherwise the
                            // prepared intent is started only from the dialog, once the typed text
                            // matches exactly.
                            if (bnEnterPassword!=null&&bnEnterPassword.length()>0){
                                //需要输入进入密码
                                livePasswordDialog = new LivePasswordDialog(FamousTeacherLiveActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String pw=livePasswordDialog.getPw();
                                        // On a mismatch the dialog stays open and a toast asks
                                        // again, so the user can retry.
                                        if(bnEnterPassword.equals(pw)){
                                            startActivity(liveIntent);
                                            livePasswordDialog.dismiss();
                                        }else {
                                            Toast.makeText(FamousTeacherLiveActivity.this,"密码错误,请输入正确密码",Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                                livePasswordDialog.show();
                            }else {
                                startActivity(liveIntent);
                            }

                        }else {

                            //没有成员资格 弹出购买成员资格页面
                            intent=new Intent(FamousTeacherLiveActivity.this, PianoVideoMemberActivity.class);
                            // Request code 50 is passed, but onActivityResult checks only the
                            // result code.
                            startActivityForResult(intent,50);
                        }
                    }else {
                        String url;
                        // Rtf status "N" opens the native detail screen with the whole Parcelable
                        // banner and its original image URL. Any other status, null included,
                        // opens a web page built from the same bnIdx.
                        if (("N").equals(((BannerList)data.get(position)).getBnRtfStatus())){
                             intent=new Intent(FamousTeacherLiveActivity.this, NotiEventDetailActivity.class);
                            intent.putExtra("bnIdx",((BannerList)data.get(position)).getBnIdx());
                            intent.putExtra("event",false);
                            intent.putExtra("BannerList",(Parcelable)data.get(position));
                            url=((BannerList)data.get(position)).getBnFileNameUrl().getOriginal();
                            intent.putExtra("Large", url);

                        }else {
                            url="https://portal.example/noticeDetail/index?bnIdx="+((BannerList)data.get(position)).getBnIdx();

                             intent=new Intent(FamousTeacherLiveActivity.this, WebViewActivity.class);
                            intent.putExtra("url", url);
                        }
                        startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1050 sets the flag whichever request produced it. The list is not reloaded,
        // because the click handler reads the field at tap time.
        if(resultCode==1050){
            //成员资格开通成功
            isVideoMember=true;

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_teacher_live);

        //查询是否为视频会员, 再加载直播列表
        Api.Get("dorvovanActivity/queryScore")
                .a(new f_2<QueryScoreBean>() {
                    @Override
                    public void onSuccess(a<QueryScoreBean> response) {
                        super.onSuccess(response);
                        // With null data the live list is never requested, so the screen stays
                        // empty.
                        if(response.c.getData()==null){
                            return;
                        }
                        List<QueryScoreBean.DataDTO.ListDTO> dtoList = response.c.getData().getList();
                        // One "Y" entry is enough; the loop never sets the flag back to false.
                        for (QueryScoreBean.DataDTO.ListDTO dto:dtoList) {
                            if("Y".equals(dto.getIsVideoMember())) {
                                isVideoMember=true;

                            }

                        }
                        final PreferenceMgr preferenceMgr = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
                        // Requested inside the first callback, so the membership flag is already
                        // known before any list item can be tapped.
                        i_2 request = Api.Get("dorvovanActivity/matchLives");
                        // Sends the amCode value stored in the MyProfile preferences with the
                        // live-list request.
                        request.a("amCode", preferenceMgr.getString("amCode"));
                        request.a(new f_2<GetBannerRes>() {
                                    @Override
                                    public void onSuccess(a<GetBannerRes> bannerResponse) {
                                        super.onSuccess(bannerResponse);

                                       // Only a non-null body builds the list; otherwise the
                                       // RecyclerView gets no adapter.
                                       if (bannerResponse.c!=null){
                                           List<BannerList> lists= bannerResponse.c.getData().getList();
                                           initRv(lists);

                                       }
                                    }
                                });

                    }
                });

        // The back icon only finishes this activity; no result is set.
        findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
