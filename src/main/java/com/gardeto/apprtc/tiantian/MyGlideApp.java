/*
 * Empty subclass of Glide's AppGlideModule that overrides none of its defaults.
 */
package com.gardeto.apprtc.tiantian;

public final class MyGlideApp extends com.bumptech.glide.module.AppGlideModule {
}
