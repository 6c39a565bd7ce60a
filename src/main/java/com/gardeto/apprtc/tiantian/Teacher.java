/*
 * Stores a teacher as a Realm object with an id, a name, a user name and a list of TeacherDetail
 * records. All four fields can be read, but only the detail list can be set here.
 */
package com.gardeto.apprtc.tiantian;

import java.util.List;

import io.realm.RealmObject;

public class Teacher extends RealmObject {
    private List<TeacherDetail> details;
    private int id;
    private String name;
    private String userName;

    public List<TeacherDetail> getDetails() {
        return details;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public void setDetails(List<TeacherDetail> details) {
        this.details = details;
    }
}
