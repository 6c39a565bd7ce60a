/*
 * Shows a blog user's profile and that user's posts. onCreate sets the layout and calls
 * getNetDate, which reads the user index from the intent and requests the user from the API. It
 * then adds a ForestItemFragment for the same index. When the response carries data, init fills
 * the avatar, name and counts. It also wires a follow button that flips the local follow flag,
 * calls the follow or unfollow endpoint and adjusts the fans count on screen.
 */
package com.dorvovan.tiantian.ui.forest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alveto.bean.BlogUser;
import com.alveto.net.ApiInterface;
import com.alveto.utils.StringConvert;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.nortevik.TianTian.R;

import k.a.b.a;
import k.a.b.f_2;

public class BlogUserDetailsActivity extends BaseActivity {


    /**
     * User index from the "uIdx" extra, 0 when the extra is absent. It is set in getNetDate and
     * reused by the fragment and by both follow calls.
     */
    private int uIdx;
    private ImageLoaderMgr instance;

    /**
     * Must run before the fragment is added in onCreate, because this is where uIdx is assigned.
     * The index is sent as a decimal string. The views are filled only when the response data is
     * non-null, so a missing user leaves the layout at its defaults.
     */
    private void getNetDate() {
        uIdx = getIntent().getIntExtra("uIdx", 0);
        ApiInterface.getBlogFindUser(uIdx + "", new f_2<BlogUser>() {
            @Override
            public void onSuccess(a<BlogUser> response) {

                BlogUser.DataBean data = response.c.getData();
                if (data != null) {
                    init(data);
                }
            }
        });

    }

    /**
     * Runs from the request callback, after onCreate has already set the content view, so every
     * findViewById here resolves against the inflated layout.
     */
    private void init(BlogUser.DataBean data) {

        instance = ImageLoaderMgr.getInstance(BaseApplication.getContext());

        ImageView ivUser = (ImageView) findViewById(R.id.iv_user);
        TextView tvUser = (TextView) findViewById(R.id.tv_user);
        TextView tv_follow = (TextView) findViewById(R.id.tv_follow);
        TextView tvFollowNum = (TextView) findViewById(R.id.tv_follow_num);
        TextView tv_fans_num = (TextView) findViewById(R.id.tv_fans_num);
        TextView tvLikeNum = (TextView) findViewById(R.id.tv_like_num);

        tvUser.setText(data.getUName());
        instance.DisplayImageRound((String) data.getUsProfileImgUrl().getOriginal(), ivUser, R.drawable.am_logo_n);

        // The newline at the start of each suffix puts the label on a second line below its
        // number.
        tvFollowNum.setText(StringConvert.convertSpannable(data.getFollowCount(), "\n关注"));
        tv_fans_num.setText(StringConvert.convertSpannable(data.getFansCount(), "\n粉丝"));
        tvLikeNum.setText(StringConvert.convertSpannable(data.getLikeCount(), "\n动态"));


        tv_follow.setText(data.getIsFollow() == 1 ? "已关注" : "关注");
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is flipped first, so the branch below sends follow when the user was
                // not followed before the click and cancel when they were.
                data.setIsFollow(data.getIsFollow() == 1 ? 0 : 1);
                if (data.getIsFollow() == 1) {
                    ApiInterface.setFollow(uIdx + "");
                } else {
                    ApiInterface.cancelFollow(uIdx + "");
                }
                // The fans count changes without waiting for the API, which is not given a
                // callback: following at 12 fans shows 13, and clicking again shows 12.
                data.setFansCount(data.getIsFollow() == 1 ? data.getFansCount() + 1 : data.getFansCount() - 1);
                tv_follow.setText(data.getIsFollow() == 1 ? "已关注" : "关注");

                tv_fans_num.setText(StringConvert.convertSpannable(data.getFansCount(), "\n粉丝"));

            }
        });

    }

    /**
     * Opens this activity for the given user index, stored under the "uIdx" extra that getNetDate
     * reads.
     */
    public static void startVideoActivity(Activity context, int uIdx) {

        Intent intent = new Intent(context, BlogUserDetailsActivity.class);
        intent.putExtra("uIdx", uIdx);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_user_details);

        getNetDate();

        // uIdx already holds the intent value here because getNetDate assigned it synchronously
        // above, even though its network response may not have arrived yet.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, ForestItemFragment.newInstance(uIdx + "")).commit();

    }
}
