/*
 * Observable data object carrying a feed's text; notifyChange tells bound layouts.
 */
package com.alveto.bean;

import androidx.databinding.BaseObservable;

/**
 * 动态 (ItemTForestImpl, LayoutFeedInteractionImpl)
 */
public class Feed extends BaseObservable {
    public String feeds_text;
}
