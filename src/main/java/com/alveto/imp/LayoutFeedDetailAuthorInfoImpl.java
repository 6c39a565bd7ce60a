/*
 * Abstract binding for the author-info layout. It exposes the root LinearLayout and three bindable
 * variables: feed, fullscreen and leftMargin. Their setters are left to the subclass, which stores
 * the value and schedules the view update; the getters here only read the stored fields. Every
 * static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with the same
 * layout resource. When the caller gives no component, they pass DataBindingUtil's default
 * DataBindingComponent.
 */
package com.alveto.imp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alveto.bean.Feed;
import com.nortevik.TianTian.R;

public abstract class LayoutFeedDetailAuthorInfoImpl extends ViewDataBinding {
  /**
   * Root of the layout, handed in by the subclass from the views mapBindings collected; the
   * subclass sets its background colour and left padding.
   */
  @NonNull
  public final LinearLayout authorInfoLayout;

  /**
   * Written only by the subclass setters; the getters below return these fields as they stand,
   * null until set.
   */
  @Bindable
  protected Feed mFeed;

  @Bindable
  protected Boolean mFullscreen;

  @Bindable
  protected Integer mLeftMargin;

  protected LayoutFeedDetailAuthorInfoImpl(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout authorInfoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorInfoLayout = authorInfoLayout;
  }

  public abstract void setFeed(@Nullable Feed feed);

  @Nullable
  public Feed getFeed() {
    return mFeed;
  }

  public abstract void setFullscreen(@Nullable Boolean fullscreen);

  @Nullable
  public Boolean getFullscreen() {
    return mFullscreen;
  }

  public abstract void setLeftMargin(@Nullable Integer leftMargin);

  @Nullable
  public Integer getLeftMargin() {
    return mLeftMargin;
  }

  /**
   * The one-argument form inflates without a parent, so the view is neither attached nor given
   * parent layout params.
   */
  @NonNull
  public static LayoutFeedDetailAuthorInfoImpl inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFeedDetailAuthorInfoImpl inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFeedDetailAuthorInfoImpl inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFeedDetailAuthorInfoImpl>inflateInternal(inflater, R.layout.layout_feed_detail_author_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutFeedDetailAuthorInfoImpl inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutFeedDetailAuthorInfoImpl>inflateInternal(inflater, R.layout.layout_feed_detail_author_info, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout; the cast assumes the view came from
   * layout_feed_detail_author_info.
   */
  public static LayoutFeedDetailAuthorInfoImpl bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFeedDetailAuthorInfoImpl bind(@NonNull View view, @Nullable Object component) {
    return (LayoutFeedDetailAuthorInfoImpl)bind(component, view, R.layout.layout_feed_detail_author_info);
  }
}
