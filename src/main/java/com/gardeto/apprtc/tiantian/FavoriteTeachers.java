/*
 * A Realm row holding the list of FavoriteTeacher rows; the getter returns the field itself, not a
 * copy.
 */
package com.gardeto.apprtc.tiantian;

import io.realm.RealmList;
import io.realm.RealmObject;

public class FavoriteTeachers extends RealmObject {
    private RealmList<FavoriteTeacher> teachers;

    public RealmList<FavoriteTeacher> getTeachers() {
        return teachers;
    }
}
