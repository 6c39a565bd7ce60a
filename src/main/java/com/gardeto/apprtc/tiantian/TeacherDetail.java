/*
 * An empty Realm object type that declares no fields of its own.
 */
package com.gardeto.apprtc.tiantian;

import io.realm.RealmObject;

public class TeacherDetail extends RealmObject {
}
