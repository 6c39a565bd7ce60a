/*
 * Shows the contestant's score sheets from "dorvovanActivity/queryScore". For each returned entry
 * it inflates a root_piano_score_query card, fills in the name, group, piece, four star ratings,
 * remarks, judge info and signature images, and appends the card to ll_root. Each card's video
 * button plays the entry's opus video if the entry marks the user as a video member or a payment
 * has completed in this activity. Otherwise it opens PianoVideoMemberActivity for a result.
 * onActivityResult sets completePayment on result code 1050, and the click handlers read that flag
 * at click time, so videos unlock without reloading the cards.
 */
package com.dorvovan.tiantian.ui.forest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alveto.net.Api;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocols.QueryScoreBean;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.utils.StringUtils;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.forest.adapter.MarkNameImgsAdapter;
import com.dorvovan.tiantian.ui.myreservation.activities.VideoClassActivity;
import com.nortevik.TianTian.R;

import k.a.b.a;
import k.a.b.f_2;

public class PianoScoreQueryActivity extends BaseActivity {
    /**
     * False until some activity result arrives with code 1050. Every card's handler reads this one
     * field, so a single payment unlocks all cards.
     */
    private boolean completePayment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared; the request code is not checked.
        if(resultCode == 1050) completePayment = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piano_score_query);
        findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout llRoot = findViewById(R.id.ll_root);
        Api.Get("dorvovanActivity/queryScore").a(new f_2<QueryScoreBean>() {
            @Override
            public void onSuccess(a<QueryScoreBean> response) {
                super.onSuccess(response);
                // A response without data leaves ll_root empty.
                if (response.c.getData() == null) return;
                for (QueryScoreBean.DataDTO.ListDTO listDTO : response.c.getData().getList()) {
                    View inflate = LayoutInflater.from(PianoScoreQueryActivity.this).inflate(R.layout.root_piano_score_query, null);
                    // A null entry, or one failing the uIdx check, hits the else return and ends
                    // the loop, so no later entries get a card.
                    if (listDTO != null && !StringUtils.isEmpty(listDTO.getuIdx() + "")) {
                        if (listDTO.getMarkFileNameUrl() != null) {
                            ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImage(listDTO.getMarkFileNameUrl().getLarge(), (ImageView) inflate.findViewById(R.id.signature));
                        }
                        // A syIdx of 6, 7 or 8 labels the first score item "technical ability";
                        // any other value, for example 5 or 9, gives "technical standard".
                        if (listDTO.getSyIdx() > 5 && listDTO.getSyIdx() < 9) {
                            ((TextView) inflate.findViewById(R.id.seek1)).setText("技术能力");
                        } else {
                            ((TextView) inflate.findViewById(R.id.seek1)).setText("技术规范");
                        }
                        ((EditText) inflate.findViewById(R.id.et1)).setText(listDTO.getuName());
                        ((EditText) inflate.findViewById(R.id.et3)).setText(listDTO.getGroupName());
                        ((TextView) inflate.findViewById(R.id.totalScore)).setText(listDTO.getScoreTotal() + "");
                        ((EditText) inflate.findViewById(R.id.et5)).setText(listDTO.getOpusName());
                        ((RatingBar) inflate.findViewById(R.id.scoringItem1)).setRating(listDTO.getScore1());
                        ((RatingBar) inflate.findViewById(R.id.scoringItem2)).setRating(listDTO.getScore2());
                        ((RatingBar) inflate.findViewById(R.id.scoringItem3)).setRating(listDTO.getScore3());
                        ((RatingBar) inflate.findViewById(R.id.scoringItem4)).setRating(listDTO.getScore4());
                        ((TextView) inflate.findViewById(R.id.et_content)).setText(listDTO.getScoreMark());
                        ((TextView) inflate.findViewById(R.id.teacherProfile)).setText(listDTO.gettMatchTitle() + "\n" + listDTO.gettTitle());
                        ((TextView) inflate.findViewById(R.id.totalScore)).setVisibility("Y".equals(listDTO.getScoreOpenSwitch()) ? View.VISIBLE : View.GONE);
                        // Each card has its own nested list showing all of the entry's marker
                        // images, in addition to the single large signature image set above.
                        RecyclerView recyclerView = inflate.findViewById(R.id.recycler_view);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PianoScoreQueryActivity.this);
                        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(new MarkNameImgsAdapter(listDTO.getMarkFileNameUrls()));
                        ((TextView) inflate.findViewById(R.id.name)).setText(listDTO.gettUName());
                        inflate.findViewById(R.id.go_video).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Membership and payment are checked when the button is tapped,
                                // not when the card is built, so a payment made after the cards
                                // were drawn still counts.
                                if ("Y".equals(listDTO.getIsVideoMember()) || completePayment) {
                                    Intent intent = new Intent(PianoScoreQueryActivity.this, VideoClassActivity.class);
                                    intent.putExtra("url", listDTO.getOpusUrl());
                                    // This screen sends "vv" as "-1", unlike the "1" used by the
                                    // contest and video selection screens.
                                    intent.putExtra("vv", "-1");
                                    startActivity(intent);
                                }else {
                                    Intent intent = new Intent(PianoScoreQueryActivity.this, PianoVideoMemberActivity.class);
                                    // Request code 50 is sent here, but onActivityResult looks
                                    // only at result code 1050.
                                    startActivityForResult(intent, 50);
                                }
                            }
                        });
                        // Cards are appended in the order the response lists them.
                        llRoot.addView(inflate);
                    } else return;
                }
            }
        });
    }
}
