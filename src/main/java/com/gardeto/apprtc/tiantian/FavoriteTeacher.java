/*
 * A Realm row for one favourite teacher. Realm needs the public no-argument constructor, and the
 * other constructor sets only teacherId, so id stays 0.
 */
package com.gardeto.apprtc.tiantian;

import io.realm.RealmObject;

public class FavoriteTeacher extends RealmObject {
    private int id;
    private int teacherId;

    public FavoriteTeacher() {
    }

    public FavoriteTeacher(int teacherId) {
        this.teacherId = teacherId;
    }

    public int getId() {
        return id;
    }

    public int getTeacherId() {
        return teacherId;
    }
}
