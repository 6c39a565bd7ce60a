/*
 * Stand-in for Tencent LiteAV's TXCloudVideoView (the view that TRTC renders video into; the SDK is not to be
 * had here), written from the app's calls. A plain FrameLayout with the constructors a layout inflater needs:
 * nothing is ever drawn into it.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
