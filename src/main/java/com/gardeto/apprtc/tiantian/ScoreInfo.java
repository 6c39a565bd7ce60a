package com.gardeto.apprtc.tiantian;

public class ScoreInfo {
    private int id;
    private String name;
    private String pageCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPageCount() {
        return pageCount;
    }
}
