/*
 * Exposes typed references to the RecyclerView and the two TextViews of the fragment_forest
 * layout, plus static factories that either inflate that layout or attach to a view already
 * inflated from it. Each overload without a component argument passes DataBindingUtil's default
 * component to the overload that takes one. Only the component-taking overloads reach
 * inflateInternal or the base bind call, always with R.layout.fragment_forest. The class is
 * abstract, so these factories hand back a subclass instance.
 */
package com.alveto.imp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.TianTian.R;

public abstract class FragmentForestBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvClass;

  @NonNull
  public final TextView tvLive;

  /**
   * Stores the three views the subclass picked out of its slot array, after the base class has
   * recorded the component, root and local field count; the fields are final, so these references
   * stay fixed for the binding's lifetime.
   */
  protected FragmentForestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView tvClass, TextView tvLive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvClass = tvClass;
    this.tvLive = tvLive;
  }

  @NonNull
  public static FragmentForestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentForestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, LayoutInflater ignores attachToRoot and the inflated tree gets no parent
    // layout parameters.
    return ViewDataBinding.<FragmentForestBinding>inflateInternal(inflater, R.layout.fragment_forest, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentForestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the layout is inflated detached and without parent layout
    // parameters.
    return ViewDataBinding.<FragmentForestBinding>inflateInternal(inflater, R.layout.fragment_forest, null, false, component);
  }

  public static FragmentForestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_forest, whose id is passed so
    // the base class can look up the matching binding.
    return (FragmentForestBinding)bind(component, view, R.layout.fragment_forest);
  }
}
