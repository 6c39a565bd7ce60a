package com.gardeto.apprtc.tiantian;

import io.realm.RealmObject;

public class Teacher extends RealmObject {
    private String details;
    private int id;
    private String name;

    public String getDetails() {
        return details;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
