/*
 * Shows one large zoomable introduction image, switching to the piano image and a different title
 * when the "isPiano" extra is true.
 */
package com.dorvovan.tiantian.ui.mynotievent.activities;

import android.graphics.PointF;
import android.os.Bundle;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.nortevik.TianTian.R;

public class FunctionIntroductionActivity extends BaseActivity {

    private SubsamplingScaleImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_introduction);

        // A missing extra defaults to false, which gives the general image and leaves the layout's
        // own title in place.
        boolean isPiano = getIntent().getBooleanExtra("isPiano", false);
        if (isPiano) {
            TopTitleBarView titleBar = findViewById(R.id.titleBar);
            titleBar.setTitle("关于比赛");
        }

        imageView = findViewById(R.id.imageView);

        imageView.setImage(ImageSource.resource(isPiano ? R.drawable.piano_function_introduction : R.drawable.function_introduction));
        // Starts at 70% scale centred on source point (0,0), the image's top-left corner.
        imageView.setScaleAndCenter(0.7f, new PointF(0.0f, 0.0f));
    }
}
