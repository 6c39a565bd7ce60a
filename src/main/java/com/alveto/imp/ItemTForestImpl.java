/*
 * Declares the binding for the item_t_forest layout, exposing the header ZImageView, a nested
 * LayoutFeedInteractionImpl binding and two bindable variables, a Feed and a LifecycleOwner, whose
 * setters a subclass supplies. The constructor marks the nested binding as contained in this one
 * through setContainedBinding. The static inflate and bind factories follow the same pattern as
 * the other layout bindings. Overloads without a component fall back to DataBindingUtil's default
 * and end in inflateInternal or bind with R.layout.item_t_forest.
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
import com.dorvovan.tiantian.ui.common.views.ZImageView;
import com.nortevik.TianTian.R;

public abstract class ItemTForestImpl extends ViewDataBinding {
  @NonNull
  public final ZImageView headerImage;

  @NonNull
  public final LayoutFeedInteractionImpl interactionBinding;

  /**
   * A bindable variable separate from the LifecycleOwner the base ViewDataBinding keeps through
   * setLifecycleOwner; the subclass forwards this one only to the interaction binding.
   */
  @Bindable
  protected LifecycleOwner mLifeCycleOwner;

  @Bindable
  protected Feed mFeed;

  protected ItemTForestImpl(Object _bindingComponent, View _root, int _localFieldCount,
      ZImageView headerImage,
      LayoutFeedInteractionImpl interactionBinding) {
    // The base constructor runs first, so the contained binding is registered only after the view
    // fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerImage = headerImage;
    this.interactionBinding = interactionBinding;
    setContainedBinding(this.interactionBinding);
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind, without registering for
   * change notices.
   */
  public abstract void setLifeCycleOwner(@Nullable LifecycleOwner lifeCycleOwner);

  @Nullable
  public LifecycleOwner getLifeCycleOwner() {
    return mLifeCycleOwner;
  }

  /**
   * The subclass registers the feed for change notices before storing it and requesting a rebind.
   */
  public abstract void setFeed(@Nullable Feed feed);

  @Nullable
  public Feed getFeed() {
    return mFeed;
  }

  @NonNull
  public static ItemTForestImpl inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTForestImpl inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTForestImpl inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and the item is inflated without parent layout
    // parameters.
    return ViewDataBinding.<ItemTForestImpl>inflateInternal(inflater, R.layout.item_t_forest, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemTForestImpl inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTForestImpl>inflateInternal(inflater, R.layout.item_t_forest, null, false, component);
  }

  public static ItemTForestImpl bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTForestImpl bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from item_t_forest, whose id lets the base class pick the
    // matching binding.
    return (ItemTForestImpl)bind(component, view, R.layout.item_t_forest);
  }
}
