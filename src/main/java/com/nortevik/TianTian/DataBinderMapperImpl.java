/*
 * Maps the app's data-binding layout resource ids to generated binding classes so the data binding
 * runtime can create bindings for five layouts. A layout id is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP into a small local constant. The view's tag, which must equal the
 * expected "layout/<name>_0" string, then selects the binding implementation. getLayoutId goes the
 * other way, from tag to resource id, and convertBrIdToString turns binding variable ids into
 * names. collectDependencies returns mappers from two other modules alongside this one.
 */
package com.nortevik.TianTian;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alveto.imp.FragmentForestBindingImpl;
import com.alveto.imp.FragmentMySettingsBindingImpl;
import com.alveto.imp.ItemTForestImplImpl;
import com.alveto.imp.LayoutFeedDetailAuthorInfoImplImpl;
import com.alveto.imp.LayoutFeedInteractionImplImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTFOREST = 1;

  private static final int LAYOUT_FRAGMENTMYSETTINGS = 2;

  private static final int LAYOUT_ITEMTFOREST = 3;

  private static final int LAYOUT_LAYOUTFEEDDETAILAUTHORINFO = 4;

  private static final int LAYOUT_LAYOUTFEEDINTERACTION = 5;

  /**
   * Keyed by R.layout id and valued by the local constants 1 to 5. SparseIntArray.get returns 0
   * for an absent key, which is why the constants start at 1 and callers test for a value above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nortevik.TianTian.R.layout.fragment_forest, LAYOUT_FRAGMENTFOREST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nortevik.TianTian.R.layout.fragment_my_settings, LAYOUT_FRAGMENTMYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nortevik.TianTian.R.layout.item_t_forest, LAYOUT_ITEMTFOREST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nortevik.TianTian.R.layout.layout_feed_detail_author_info, LAYOUT_LAYOUTFEEDDETAILAUTHORINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nortevik.TianTian.R.layout.layout_feed_interaction, LAYOUT_LAYOUTFEEDINTERACTION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id yields 0, skips the switch and returns null, so another mapper can
    // answer. For example, R.layout.item_t_forest yields 3 and selects case LAYOUT_ITEMTFOREST.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTFOREST: {
          // Only the exact "_0" tag is accepted. Any other tag on a known layout throws rather
          // than returning null.
          if("layout/fragment_forest_0".equals(tag)) {
            return new FragmentForestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forest is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYSETTINGS: {
          if("layout/fragment_my_settings_0".equals(tag)) {
            return new FragmentMySettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTFOREST: {
          if("layout/item_t_forest_0".equals(tag)) {
            return new ItemTForestImplImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_t_forest is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFEEDDETAILAUTHORINFO: {
          if("layout/layout_feed_detail_author_info_0".equals(tag)) {
            return new LayoutFeedDetailAuthorInfoImplImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_feed_detail_author_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFEEDINTERACTION: {
          if("layout/layout_feed_interaction_0".equals(tag)) {
            return new LayoutFeedInteractionImplImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_feed_interaction is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No case here builds a binding from several root
      // views, so a tagged view of a known layout still ends in null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same not-found value the SparseIntArray
    // lookup uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 8.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Index 0 is "_all". The other names follow ASCII order, which puts "User" before "author".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "User");
      sKeys.put(2, "author");
      sKeys.put(3, "feed");
      sKeys.put(4, "fullscreen");
      sKeys.put(5, "hasFollow");
      sKeys.put(6, "leftMargin");
      sKeys.put(7, "lifeCycleOwner");
      sKeys.put(8, "owner");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The inverse of the tag literals checked in getDataBinder, so the keys must match those
     * strings exactly.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/fragment_forest_0", com.nortevik.TianTian.R.layout.fragment_forest);
      sKeys.put("layout/fragment_my_settings_0", com.nortevik.TianTian.R.layout.fragment_my_settings);
      sKeys.put("layout/item_t_forest_0", com.nortevik.TianTian.R.layout.item_t_forest);
      sKeys.put("layout/layout_feed_detail_author_info_0", com.nortevik.TianTian.R.layout.layout_feed_detail_author_info);
      sKeys.put("layout/layout_feed_interaction_0", com.nortevik.TianTian.R.layout.layout_feed_interaction);
    }
  }
}
