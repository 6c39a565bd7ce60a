/*
 * Stand-in for com.chad.library.DataBinderMapperImpl (the data-binding mapper that the data-binding compiler
 * generates for BaseRecyclerViewAdapterHelper; the served AAR does not carry it): the library has no binding
 * layouts, so it maps nothing. The app's com.nortevik.TianTian.DataBinderMapperImpl lists it among its
 * dependencies.
 */
package com.chad.library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
