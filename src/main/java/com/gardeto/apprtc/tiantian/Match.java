/*
 * A Realm model holding one read-only details string.
 */
package com.gardeto.apprtc.tiantian;

import io.realm.RealmObject;

public class Match extends RealmObject {
    private String details;

    public String getDetails() {
        return details;
    }
}
