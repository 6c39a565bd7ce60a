/*
 * Collects a repeating booking request: product and score book ids, a start time and repeat count
 * as strings, and one string for each weekday. There are only setters, so nothing in the class
 * reads the values back.
 */
package com.gardeto.apprtc.tiantian;

public class ReservationRequest {
    private String friday;
    private String monday;
    /**
     * productId and scoreBookId stay 0 until they are set, and every string stays null, so an
     * unset weekday is null rather than empty.
     */
    private int productId;
    private String repeatCount;
    private String saturday;
    private int scoreBookId;
    private String startTime;
    private String sunday;
    private String thursday;
    private String tuesday;
    private String wednesday;

    public void setFriday(String friday) {
        this.friday = friday;
    }

    public void setMonday(String monday) {
        this.monday = monday;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setRepeatCount(String repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setSaturday(String saturday) {
        this.saturday = saturday;
    }

    public void setScoreBookId(int scoreBookId) {
        this.scoreBookId = scoreBookId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSunday(String sunday) {
        this.sunday = sunday;
    }

    public void setThursday(String thursday) {
        this.thursday = thursday;
    }

    public void setTuesday(String tuesday) {
        this.tuesday = tuesday;
    }

    public void setWednesday(String wednesday) {
        this.wednesday = wednesday;
    }
}
