/*
 * Binds a User to the my-settings layout: the avatar image and the name TextView follow the user,
 * while the event, fans and follow counters are filled from string resources. Two dirty bits drive
 * executeBindings. Bit 0x1 is set by setUser or by a whole-object change notice from the
 * registered User, and 0x2 by invalidateAll, which the constructor calls. Bits are set under the
 * object's lock, and executeBindings snapshots and clears them under the same lock before touching
 * any view, so a change arriving during a pass stays set for the next one. The counter texts
 * depend only on 0x2, so later user changes leave them untouched.
 */
package com.alveto.imp;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alveto.bean.User;
import com.alveto.utils.StringConvert;
import com.dorvovan.tiantian.ui.common.views.ZImageView;
import com.nortevik.TianTian.R;

public class FragmentMySettingsBindingImpl extends FragmentMySettingsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 6 to 10 are views found by id; slots 0 to 5 are absent here and hold the root plus the
    // five views that receive bound values, which is why mapBindings is asked for eleven slots.
    sViewsWithIds.put(R.id.ll_event, 6);
    sViewsWithIds.put(R.id.ll_vip, 7);
    sViewsWithIds.put(R.id.ll_residue, 8);
    sViewsWithIds.put(R.id.tv_vip, 9);
    sViewsWithIds.put(R.id.gl, 10);
  }
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final TextView mboundView2;
  // 0x1: user changed, 0x2: full rebind requested
  private long mDirtyFlags = -1L;

  public FragmentMySettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentMySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observable slot, which setUser fills with updateRegistration(0, ...);
    // slots map to parameters out of order, e.g. followCount comes from slot 3 while eventCount
    // and fansCount come from 4 and 5.
    super(bindingComponent, root, 1
        , (ZImageView) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (GridLayout) bindings[10]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[7]
        , (TextView) bindings[9]
        );
    // Tags are cleared only on the root and the five views that receive values; the views found
    // purely by id are not touched.
    this.avatar.setTag(null);
    this.eventCount.setTag(null);
    this.fansCount.setTag(null);
    this.followCount.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x2 drops any pending 0x1, which loses nothing, because every block guarded by
        // 0x1 uses the 0x3 mask that 0x2 also satisfies.
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Id 1 is the same id setUser reports through notifyPropertyChanged; any other id changes
    // nothing and returns false.
    if (1 == variableId) {
      setUser((User) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setUser(@Nullable User User) {
    // Puts the new user in observable slot 0, replacing whatever was registered there before, so
    // later notices from it arrive through onFieldChange.
    updateRegistration(0, User);
    this.mUser = User;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeUser((User) object, fieldId);
    }
    return false;
  }
  /**
   * Only field id 0, the whole-object change, marks the user dirty; a notice for any other field
   * id returns false and triggers no rebind.
   */
  private boolean onChangeUser(User User, int fieldId) {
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
        // Snapshot and reset happen together under the lock, so flags set by setUser while views
        // are being updated are kept for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        String userAvatar = null;
        CharSequence stringSpannableStrUserStringMyEvent = null;
        CharSequence fansCountStringConvertSpannableFansCountEventFansCountGetStringRRes = null;
        CharSequence stringSpannableStrFollowCogetStringRResStringFollowCount = null;
        String userName = null;
        User user = mUser;

        // Mask 0x3 covers both a user change and a full rebind; with a null user, avatar and name
        // stay null and are still passed to the views below.
        if ((dirtyFlags & 0x3L) != 0) {
                if (user != null) {
                    // read user.avatar
                    userAvatar = user.avatar;
                    // read user.name
                    userName = user.name;
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Built only on a full rebind, each text from a string resource fetched through its
            // own view's Resources; none of the three reads the user.
            stringSpannableStrUserStringMyEvent = StringConvert.convertSpannable(100, eventCount.getResources().getString(R.string.my_event));
            fansCountStringConvertSpannableFansCountEventFansCountGetStringRRes = StringConvert.convertSpannable(100, fansCount.getResources().getString(R.string.fans_count));
            stringSpannableStrFollowCogetStringRResStringFollowCount = StringConvert.convertSpannable(100, followCount.getResources().getString(R.string.follow_count));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ZImageView.setImageUrl(this.avatar, userAvatar, true, 0);
            TextViewBindingAdapter.setText(this.mboundView2, userName);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setText(this.eventCount, stringSpannableStrUserStringMyEvent);
            TextViewBindingAdapter.setText(this.fansCount, fansCountStringConvertSpannableFansCountEventFansCountGetStringRRes);
            TextViewBindingAdapter.setText(this.followCount, stringSpannableStrFollowCogetStringRResStringFollowCount);
        }
    }
}
