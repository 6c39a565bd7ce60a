package com.gardeto.apprtc.tiantian;

import io.realm.RealmObject;

public class FavoriteTeachers extends RealmObject {
    private String teachers;

    public String getTeachers() {
        return teachers;
    }
}
