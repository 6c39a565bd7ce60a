/*
 * Exposes typed references to the avatar, the three count TextViews, the grid, the row containers
 * and the vip TextView of the fragment_my_settings layout, plus a bindable User for a subclass to
 * apply to those views. Callers obtain an instance through the inflate or bind factories. The
 * overloads without a component delegate to the ones that pass R.layout.fragment_my_settings on to
 * the base class. setUser is abstract, so storing mUser and scheduling the refresh fall to the
 * subclass. getUser simply returns the last value stored, which is null until a user is set.
 */
package com.alveto.imp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alveto.bean.User;
import com.dorvovan.tiantian.ui.common.views.ZImageView;
import com.nortevik.TianTian.R;

public abstract class FragmentMySettingsBinding extends ViewDataBinding {
  @NonNull
  public final ZImageView avatar;

  @NonNull
  public final TextView eventCount;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final TextView followCount;

  @NonNull
  public final GridLayout gl;

  @NonNull
  public final LinearLayout llEvent;

  @NonNull
  public final LinearLayout llResidue;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final TextView tvVip;

  @Bindable
  protected User mUser;

  /**
   * Parameters arrive in a fixed order that the subclass must follow when casting entries of its
   * slot array; that order differs from the slot numbers the views occupy.
   */
  protected FragmentMySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ZImageView avatar, TextView eventCount, TextView fansCount, TextView followCount,
      GridLayout gl, LinearLayout llEvent, LinearLayout llResidue, LinearLayout llVip,
      TextView tvVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.eventCount = eventCount;
    this.fansCount = fansCount;
    this.followCount = followCount;
    this.gl = gl;
    this.llEvent = llEvent;
    this.llResidue = llResidue;
    this.llVip = llVip;
    this.tvVip = tvVip;
  }

  /**
   * The implementation in this package registers the user for change notices, marks it dirty and
   * requests a rebind; null is accepted, and avatar and name are then bound to null.
   */
  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  @NonNull
  public static FragmentMySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and the inflated tree gets no parent layout
    // parameters.
    return ViewDataBinding.<FragmentMySettingsBinding>inflateInternal(inflater, R.layout.fragment_my_settings, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentMySettingsBinding>inflateInternal(inflater, R.layout.fragment_my_settings, null, false, component);
  }

  public static FragmentMySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from fragment_my_settings, whose id lets the base class
    // pick the matching binding.
    return (FragmentMySettingsBinding)bind(component, view, R.layout.fragment_my_settings);
  }
}
