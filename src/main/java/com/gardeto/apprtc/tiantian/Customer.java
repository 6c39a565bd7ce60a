/*
 * An empty Realm model class with no fields of its own.
 */
package com.gardeto.apprtc.tiantian;

import io.realm.RealmObject;

public class Customer extends RealmObject {
}
