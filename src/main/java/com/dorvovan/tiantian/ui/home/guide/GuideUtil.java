package com.dorvovan.tiantian.ui.home.guide;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 사용 가이드: lays a guide picture over the whole screen of an activity; a tap on it takes it away.
 * The callers decide (from their Settings preferences) whether a guide is due.
 */
public class GuideUtil {
    private static GuideUtil instance;

    private GuideUtil() {
    }

    public static synchronized GuideUtil getInstance() {
        if (instance == null) {
            instance = new GuideUtil();
        }
        return instance;
    }

    /**
     * Shows the picture drawableResId over activity.
     * @param type the guide's kind; every caller passes 1 and the guide looks the same for it
     */
    public void initGuide(Activity activity, int drawableResId, int type) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final ImageView guideView = new ImageView(activity);
        guideView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        guideView.setScaleType(ImageView.ScaleType.FIT_XY);
        guideView.setImageResource(drawableResId);
        guideView.setClickable(true);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decorView.removeView(guideView);
            }
        });
        decorView.addView(guideView);
    }
}
