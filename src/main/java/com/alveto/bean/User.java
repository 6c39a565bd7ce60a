/*
 * Observable data object with public avatar and name strings for binding.
 */
package com.alveto.bean;

import androidx.databinding.BaseObservable;

/**
 * 我的页面的用户 (FragmentMySettingsBinding)
 */
public class User extends BaseObservable {
    public String avatar;
    public String name;
}
