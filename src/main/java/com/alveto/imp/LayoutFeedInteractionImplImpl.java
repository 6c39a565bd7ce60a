/*
 * Binds a root LinearLayout and three Material buttons (comment, diss and like) declared by
 * LayoutFeedInteractionImpl. Clicks on like and diss go to InteractionPresenter along with the
 * current feed and lifecycle owner. Setters record each change as a bit in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits, and applies fixed text, colors,
 * icons and tints when bit 0x4 is set. A Feed given to setFeed is observed as local field 0, so
 * its change events return through onFieldChange.
 */
package com.alveto.imp;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortevik.TianTian.R;
import com.nortevik.TianTian.callback.PositionClickListener;

/**
 * Implements PositionClickListener.Callback so that both click listeners can route back into
 * _internalCallbackOnClick.
 */
public class LayoutFeedInteractionImplImpl extends LayoutFeedInteractionImpl implements PositionClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 marks the feed, 0x2 marks the lifecycle owner and 0x4 marks a full refresh. The
     * field starts with every bit set, and the constructor then narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;
    // views for binding
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutFeedInteractionImplImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four views, indexed 0 to 3. Index 0 is the root LinearLayout and
        // indices 1 to 3 are the buttons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutFeedInteractionImplImpl(DataBindingComponent bindingComponent, View root, Object[] bindingData) {
        super(bindingComponent, root, 1
                , (com.google.android.material.button.MaterialButton) bindingData[3]
                , (com.google.android.material.button.MaterialButton) bindingData[2]
                , (com.google.android.material.button.MaterialButton) bindingData[1]
        );
        // Clears the tags that mapBindings used to find each view, so the views no longer carry
        // them.
        this.comment.setTag(null);
        this.diss.setTag(null);
        this.like.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindingData[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        // The second argument is the sourceId that _internalCallbackOnClick switches on: 1 for
        // like and 2 for diss.
        mCallback1 = new PositionClickListener(this, 1);
        // Sets only bit 0x4 and requests a rebind, so the first executeBindings pass attaches the
        // listeners and styles.
        invalidateAll();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock. A setter that runs during the pass then
        // sets its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x4 leads to any view work here. Passes with only 0x1 or 0x2 set clear those
        // bits and change no view.
        if ((dirtyFlags & 0x4L) != 0) {
            this.diss.setOnClickListener(mCallback2);
            this.like.setOnClickListener(mCallback1);

            // All three buttons get the same text from convertFeedUgc(100), the same color_theme
            // color, the same icon and the same tint. The comment button gets no click listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.comment, com.alveto.utils.StringConvert.convertFeedUgc(100));
            this.comment.setTextColor(androidx.databinding.ViewDataBinding.getColorFromResource(this.comment, R.color.color_theme));
            this.comment.setIcon(androidx.databinding.ViewDataBinding.getDrawableFromResource(this.comment, R.drawable.navigation_normal_icon4));
            this.comment.setIconTint(androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.comment, R.color.color_theme)));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.diss, com.alveto.utils.StringConvert.convertFeedUgc(100));
            this.diss.setTextColor(androidx.databinding.ViewDataBinding.getColorFromResource(this.diss, R.color.color_theme));
            this.diss.setIcon(androidx.databinding.ViewDataBinding.getDrawableFromResource(this.diss, R.drawable.navigation_normal_icon4));
            this.diss.setIconTint(androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.diss, R.color.color_theme)));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.like, com.alveto.utils.StringConvert.convertFeedUgc(100));
            this.like.setTextColor(androidx.databinding.ViewDataBinding.getColorFromResource(this.like, R.color.color_theme));
            this.like.setIcon(androidx.databinding.ViewDataBinding.getDrawableFromResource(this.like, R.drawable.navigation_normal_icon4));
            this.like.setIconTint(androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.like, R.color.color_theme)));
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x4 instead of OR-ing it in.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings clears the flags, and again
            // after any setter or feed change event.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 goes to setFeed and id 7 goes to setLifeCycleOwner. A value of the wrong
        // type fails the cast with a ClassCastException.
        if (3 == variableId) {
            setFeed((com.alveto.bean.Feed) variable);
        }
        else if (7 == variableId) {
            setLifeCycleOwner((androidx.lifecycle.LifecycleOwner) variable);
        }
        else {
            // Unknown ids are ignored, and false tells the caller that nothing was set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeed(@Nullable com.alveto.bean.Feed Feed) {
        // Registers the new Feed as local field 0 before storing it, so that onFieldChange case 0
        // receives its change events.
        updateRegistration(0, Feed);
        this.mFeed = Feed;
        synchronized(this) {
            // Marks the feed bit, notifies listeners of property 3, then requests a rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setLifeCycleOwner(@Nullable androidx.lifecycle.LifecycleOwner LifeCycleOwner) {
        this.mLifeCycleOwner = LifeCycleOwner;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 (the feed) is observed. Any other id returns false and
                // requests nothing.
                return onChangeFeed((com.alveto.bean.Feed) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFeed(com.alveto.bean.Feed Feed, int fieldId) {
        // Only fieldId 0 marks the feed dirty and returns true. Any other property id of the Feed
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Case 1 comes from the like button and case 2 from the diss button. Any other sourceId
        // does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // feed
                com.alveto.bean.Feed feed = mFeed;
                // lifeCycleOwner
                androidx.lifecycle.LifecycleOwner lifeCycleOwner = mLifeCycleOwner;

                // Both fields are read into locals first, so that one click uses a single
                // consistent read even if a setter runs at the same time. Either value may still
                // be null if it was never set.
                com.alveto.method.InteractionPresenter.toggleFeedLike(lifeCycleOwner, feed);
                break;
            }
            case 2: {
                // localize variables for thread safety
                // feed
                com.alveto.bean.Feed feed = mFeed;
                // lifeCycleOwner
                androidx.lifecycle.LifecycleOwner lifeCycleOwner = mLifeCycleOwner;

                // Diss follows the same steps as like but calls toggleFeedDiss.
                com.alveto.method.InteractionPresenter.toggleFeedDiss(lifeCycleOwner, feed);
                break;
            }
        }
    }
}
