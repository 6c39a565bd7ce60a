package com.gardeto.apprtc.tiantian;

public final class MyGlideApp extends com.a.a.e.a_2 {
}
