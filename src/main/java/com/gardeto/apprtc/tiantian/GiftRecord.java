/*
 * One sent or received gift from the present calls: a date string and a timestamp that can be
 * read, and a direction that can only be set.
 */
package com.gardeto.apprtc.tiantian;

public class GiftRecord {
    private String giftDate;
    private long timestamp;
    private String direction;

    public String getGiftDate() {
        return giftDate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
