/*
 * Shows one image in a zoomable PhotoView. Its address comes from the launching intent's "url"
 * extra and is handed to ImageLoaderMgr, which loads it into the view.
 */
package com.dorvovan.tiantian.ui.forest;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.PhotoView;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.nortevik.TianTian.R;

public class PreviewActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
        // The loader is obtained with the application context rather than this activity.
        ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImage(url,photoView);
    }
}
