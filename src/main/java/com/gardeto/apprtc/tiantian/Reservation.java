package com.gardeto.apprtc.tiantian;

import io.realm.RealmObject;

public class Reservation extends RealmObject {
    private String entries;
    private int id;
    private String items;
    private String match;
    private String product;
    private String scoreBook;
    private long startTime;
    private String status;

    public String getEntries() {
        return entries;
    }

    public int getId() {
        return id;
    }

    public String getItems() {
        return items;
    }

    public String getMatch() {
        return match;
    }

    public String getProduct() {
        return product;
    }

    public String getScoreBook() {
        return scoreBook;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
