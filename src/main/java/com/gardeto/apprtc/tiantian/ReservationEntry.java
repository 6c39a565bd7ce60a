/*
 * An empty Realm model used as the element type of a reservation's entries and items.
 */
package com.gardeto.apprtc.tiantian;

import io.realm.RealmObject;

public class ReservationEntry extends RealmObject {
}
