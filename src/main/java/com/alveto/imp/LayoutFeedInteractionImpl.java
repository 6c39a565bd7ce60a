/*
 * Abstract binding for the interaction layout. It exposes three MaterialButtons (comment, diss,
 * like) and two bindable variables: feed and lifeCycleOwner. Their setters are left to the
 * subclass, while the getters read the stored fields. Every static inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or bind with layout_feed_interaction. They pass
 * DataBindingUtil's default DataBindingComponent when none is given.
 */
package com.alveto.imp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.alveto.bean.Feed;
import com.google.android.material.button.MaterialButton;
import com.nortevik.TianTian.R;

public abstract class LayoutFeedInteractionImpl extends ViewDataBinding {
  /**
   * The three buttons are handed in by the subclass constructor from the views mapBindings
   * collected, and are never null.
   */
  @NonNull
  public final MaterialButton comment;

  @NonNull
  public final MaterialButton diss;

  @NonNull
  public final MaterialButton like;

  /**
   * Written only by the subclass setters; the getters return them as stored, null until set.
   */
  @Bindable
  protected Feed mFeed;

  @Bindable
  protected LifecycleOwner mLifeCycleOwner;

  protected LayoutFeedInteractionImpl(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton comment, MaterialButton diss, MaterialButton like) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comment = comment;
    this.diss = diss;
    this.like = like;
  }

  public abstract void setFeed(@Nullable Feed feed);

  @Nullable
  public Feed getFeed() {
    return mFeed;
  }

  public abstract void setLifeCycleOwner(@Nullable LifecycleOwner lifeCycleOwner);

  @Nullable
  public LifecycleOwner getLifeCycleOwner() {
    return mLifeCycleOwner;
  }

  /**
   * The one-argument form inflates without a parent, so the view is not attached.
   */
  @NonNull
  public static LayoutFeedInteractionImpl inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFeedInteractionImpl inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFeedInteractionImpl inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFeedInteractionImpl>inflateInternal(inflater, R.layout.layout_feed_interaction, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutFeedInteractionImpl inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutFeedInteractionImpl>inflateInternal(inflater, R.layout.layout_feed_interaction, null, false, component);
  }

  /**
   * Wraps a view already inflated from layout_feed_interaction; the cast assumes that layout.
   */
  public static LayoutFeedInteractionImpl bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFeedInteractionImpl bind(@NonNull View view, @Nullable Object component) {
    return (LayoutFeedInteractionImpl)bind(component, view, R.layout.layout_feed_interaction);
  }
}
