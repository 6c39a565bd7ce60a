/*
 * Concrete binding for the author-info layout. Each variable setter stores its value, sets a dirty
 * bit and requests a rebind. executeBindings later turns fullscreen into the layout's background
 * colour and leftMargin into its left padding. The bits live in one long guarded by this, and
 * executeBindings takes and clears them in one step, so a setter racing with it is kept for the
 * next pass. The feed is also registered as an observable, so its change notices set a bit as
 * well.
 */
package com.alveto.imp;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alveto.bean.Feed;
import com.nortevik.TianTian.R;

public class LayoutFeedDetailAuthorInfoImplImpl extends LayoutFeedDetailAuthorInfoImpl {

  /**
   * No included layouts and no views with ids, so mapBindings only collects the tagged root.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // 0x1: feed, 0x2: fullscreen, 0x4: leftMargin, 0x8: full rebind requested
  private long mDirtyFlags = -1L;

  public LayoutFeedDetailAuthorInfoImplImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 1 makes mapBindings return a one-element array whose element 0 is the root
    // LinearLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private LayoutFeedDetailAuthorInfoImplImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (LinearLayout) bindings[0]
        );
    // Clears the tag mapBindings used to find the view and marks the root with this binding.
    // invalidateAll then makes the first executeBindings apply every expression.
    this.authorInfoLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs: 0x8 is in both masks used by executeBindings, so the next
        // pass recomputes background and padding.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only ids 3, 4 and 6 are accepted; any other id returns false, and a value of the wrong type
    // fails at the cast.
    boolean variableSet = true;
    if (3 == variableId) {
      setFeed((Feed) variable);
    }
    else if (4 == variableId) {
      setFullscreen((Boolean) variable);
    }
    else if (6 == variableId) {
      setLeftMargin((Integer) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setFeed(@Nullable Feed Feed) {
    // Moves the change listener from the previous feed to this one under local field 0, so its
    // notices reach onFieldChange.
    updateRegistration(0, Feed);
    this.mFeed = Feed;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setFullscreen(@Nullable Boolean Fullscreen) {
    this.mFullscreen = Fullscreen;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public void setLeftMargin(@Nullable Integer LeftMargin) {
    this.mLeftMargin = LeftMargin;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeFeed((Feed) object, fieldId);
    }
    return false;
  }
  private boolean onChangeFeed(Feed Feed, int fieldId) {
    // Field id 0 is what BaseObservable.notifyChange reports, as InteractionPresenter.toggle calls
    // it; notices for other field ids are ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        Boolean fullscreen = mFullscreen;
        Integer leftMargin = mLeftMargin;
        boolean fullscreenSafeUnbox = false;
        int leftMarginSafeUnbox = 0;
        int backgroundColor = 0;

        // 0xa is fullscreen or full rebind, 0xc is leftMargin or full rebind. Example: after only
        // setLeftMargin(24), the flags are 0x4, so the padding becomes 24 and the background is
        // left untouched.
        if ((dirtyFlags & 0xaL) != 0) {
                // fullscreen ? transparent (over the video) : white
                fullscreenSafeUnbox = fullscreen != null && fullscreen;
                backgroundColor = fullscreenSafeUnbox
                        ? getColorFromResource(this.authorInfoLayout, R.color.transparent)
                        : getColorFromResource(this.authorInfoLayout, R.color.white);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // A null margin becomes 0 padding rather than an unboxing exception.
                leftMarginSafeUnbox = leftMargin == null ? 0 : leftMargin;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.authorInfoLayout.setBackgroundColor(backgroundColor);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Only the left padding changes; the top, right and bottom paddings are read back and
            // kept as they are.
            this.authorInfoLayout.setPadding(leftMarginSafeUnbox, this.authorInfoLayout.getPaddingTop(),
                    this.authorInfoLayout.getPaddingRight(), this.authorInfoLayout.getPaddingBottom());
        }
    }
}
