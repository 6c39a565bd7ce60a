/*
 * A Realm model holding one picture's addresses at three sizes, small, medium and large, each with
 * a getter and a setter.
 */
package com.gardeto.apprtc.tiantian;

import io.realm.RealmObject;

public class Imgurl extends RealmObject {
    private String small;
    private String medium;
    private String large;

    public String getSmall() {
        return small;
    }

    public String getMedium() {
        return medium;
    }

    public String getLarge() {
        return large;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setLarge(String large) {
        this.large = large;
    }
}
