/*
 * Stand-in for com.zhihu.matisse.SelectionCreator (Matisse is not served; the minifier named it e.h.a.l),
 * written from the callers' chains: theme e(int), countable b(boolean), capture a(boolean), captureStrategy
 * a(e.h.a.o.a.b), maxSelectable c(int), gridExpectedSize b(int), restrictOrientation d(int), thumbnailScale
 * a(float), imageEngine a(e.h.a.m.a) and forResult a(int), which opens MatisseActivity for that request code.
 * The settings are kept; the picker uses maxSelectable (it hands back at most that many pictures).
 */
package e.h.a;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.Set;

public final class l {

    private final a mMatisse;
    private final Set<b> mMimeTypes;
    private int mThemeId;
    private boolean mCountable;
    private boolean mCapture;
    private e.h.a.o.a.b mCaptureStrategy;
    private int mMaxSelectable = 1;
    private int mGridExpectedSize;
    private int mOrientation = -1;
    private float mThumbnailScale = 0.5f;
    private e.h.a.m.a mImageEngine;

    l(a matisse, Set<b> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    /** theme(themeId). */
    public l e(int themeId) {
        mThemeId = themeId;
        return this;
    }

    /** countable(countable). */
    public l b(boolean countable) {
        mCountable = countable;
        return this;
    }

    /** capture(enable). */
    public l a(boolean enable) {
        mCapture = enable;
        return this;
    }

    /** captureStrategy(captureStrategy). */
    public l a(e.h.a.o.a.b captureStrategy) {
        mCaptureStrategy = captureStrategy;
        return this;
    }

    /** maxSelectable(maxSelectable). */
    public l c(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        mMaxSelectable = maxSelectable;
        return this;
    }

    /** gridExpectedSize(size). */
    public l b(int size) {
        mGridExpectedSize = size;
        return this;
    }

    /** restrictOrientation(orientation). */
    public l d(int orientation) {
        mOrientation = orientation;
        return this;
    }

    /** thumbnailScale(scale). */
    public l a(float scale) {
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        mThumbnailScale = scale;
        return this;
    }

    /** imageEngine(imageEngine). */
    public l a(e.h.a.m.a imageEngine) {
        mImageEngine = imageEngine;
        return this;
    }

    /** forResult(requestCode): opens the picker; its answer comes to onActivityResult with this request code. */
    public void a(int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MatisseActivity.class);
        intent.putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, mMaxSelectable);
        Fragment fragment = mMatisse.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
