/*
 * Stand-in for com.chad.library.DataBinderMapperImpl (the data-binding mapper that the data-binding compiler
 * generates for BaseRecyclerViewAdapterHelper; the served AAR does not carry it): the library has no binding
 * layouts, so it maps nothing. The app's com.nortevik.TianTian.DataBinderMapperImpl lists it among its
 * dependencies.
 */
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
