/*
 * Binds a Feed and a LifecycleOwner to a list item that shows the feed text and includes two child
 * layouts: an author-info binding and an interaction binding. Four dirty bits track the
 * interaction binding, the feed, the lifecycle owner and a full rebind. setFeed and onChangeFeed
 * set the feed bit, setLifeCycleOwner sets the owner bit, and invalidateAll sets the full bit and
 * also invalidates both children. executeBindings passes the feed to both children and the owner
 * to the interaction binding, and applies fixed author-info settings only on a full rebind. It
 * then runs the children's pending bindings, so new values show in the same pass.
 * hasPendingBindings is true if this binding or either child has work left.
 */
package com.alveto.imp;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.alveto.bean.Feed;
import com.alveto.utils.PixUtils;
import com.dorvovan.tiantian.ui.common.views.ZImageView;
import com.nortevik.TianTian.R;

public class ItemTForestImplImpl extends ItemTForestImpl {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The root in slot 0 includes two layouts, author info bound into slot 2 and interaction into
    // slot 3; with the feed TextView in slot 1 and the header image found by id in slot 4,
    // mapBindings needs five slots.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0,
            new String[] {"layout_feed_detail_author_info", "layout_feed_interaction"},
            new int[] {2, 3},
            new int[] {R.layout.layout_feed_detail_author_info, R.layout.layout_feed_interaction});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_image, 4);
  }
  @NonNull
  private final LinearLayout mboundView01;
  @NonNull
  private final TextView mboundView1;
  @Nullable
  private final LayoutFeedDetailAuthorInfoImpl mboundView0;
  // 0x1: interactionBinding, 0x2: feed, 0x4: lifeCycleOwner, 0x8: full rebind requested
  private long mDirtyFlags = -1L;

  public ItemTForestImplImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemTForestImplImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 gives two observable slots; onFieldChange treats slot 0 as the interaction binding and
    // slot 1 as the feed, which setFeed registers.
    super(bindingComponent, root, 2
        , (ZImageView) bindings[4]
        , (LayoutFeedInteractionImpl) bindings[3]
        );
    // The author-info child is held as mboundView0 even though slot 0 is the root LinearLayout,
    // which is stored as mboundView01; it is marked as contained just as interactionBinding is in
    // the base constructor.
    this.mboundView0 = (LayoutFeedDetailAuthorInfoImpl) bindings[2];
    setContainedBinding(this.mboundView0);
    this.mboundView01 = (LinearLayout) bindings[0];
    this.mboundView01.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Both children are invalidated before requestRebind, so the executeBindingsOn calls at
        // the end of this binding's pass find work in both of them.
        mDirtyFlags = 0x8L;
    }
    mboundView0.invalidateAll();
    interactionBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A child's pending work counts here because this binding runs the children's bindings inside
    // its own pass.
    if (mboundView0.hasPendingBindings()) {
        return true;
    }
    if (interactionBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 3 and 7 are the ones setFeed and setLifeCycleOwner report through notifyPropertyChanged;
    // any other id returns false.
    if (3 == variableId) {
      setFeed((Feed) variable);
    }
    else if (7 == variableId) {
      setLifeCycleOwner((LifecycleOwner) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setFeed(@Nullable Feed Feed) {
    // Slot 1 replaces any feed registered before, so only the current feed's notices reach
    // onChangeFeed.
    updateRegistration(1, Feed);
    this.mFeed = Feed;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setLifeCycleOwner(@Nullable LifecycleOwner lifeCycleOwner) {
    // Unlike setFeed, no registration is made, so only calls to this setter mark the owner dirty.
    this.mLifeCycleOwner = lifeCycleOwner;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // This base-class lifecycle hook is separate from the bindable setLifeCycleOwner; it is passed
    // on to both children so they share the same owner.
    super.setLifecycleOwner(lifecycleOwner);
    mboundView0.setLifecycleOwner(lifecycleOwner);
    interactionBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeInteractionBinding((LayoutFeedInteractionImpl) object, fieldId);
      case 1 :
        return onChangeFeed((Feed) object, fieldId);
    }
    return false;
  }
  /**
   * Sets 0x1, but none of the masks in executeBindings includes that bit, so such a notice only
   * produces a pass that runs the children's bindings.
   */
  private boolean onChangeInteractionBinding(LayoutFeedInteractionImpl InteractionBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFeed(Feed Feed, int fieldId) {
    // Field id 0 is the whole-object change; a notice for any other field id returns false and
    // marks nothing.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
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
        LifecycleOwner lifeCycleOwner = mLifeCycleOwner;
        String feedFeedsText = null;
        Feed feed = mFeed;

        // Mask 0xa is the feed bit 0x2 plus the full-rebind bit 0x8; after setFeed alone
        // dirtyFlags is 0x2, so feed and text are pushed while the 0xc and 0x8 blocks are skipped.
        if ((dirtyFlags & 0xaL) != 0) {
                if (feed != null) {
                    // read feed.feeds_text
                    feedFeedsText = feed.feeds_text;
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.interactionBinding.setFeed(feed);
            this.mboundView0.setFeed(feed);
            TextViewBindingAdapter.setText(this.mboundView1, feedFeedsText);
        }
        // Mask 0xc joins the owner bit 0x4 with 0x8, so the owner reaches the interaction binding
        // on a full rebind even when it is null.
        if ((dirtyFlags & 0xcL) != 0) {
            this.interactionBinding.setLifeCycleOwner(lifeCycleOwner);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Fixed author-info settings applied only on a full rebind; the left margin is the
            // value PixUtils.dp2px returns for 16.
            this.mboundView0.setFullscreen(false);
            this.mboundView0.setLeftMargin(PixUtils.dp2px(16));
        }
        // Runs the children now instead of waiting for their own schedule, so the feed and owner
        // just set on them appear in this same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(interactionBinding);
    }
}
