/*
 * One score: an int id, name, title, type, size and a page count kept as a string, plus a public
 * list of its pages. pageCount is a separate field and is not worked out from pages.
 */
package com.gardeto.apprtc.tiantian;

import java.util.List;

public class ScoreInfo {
    private int id;
    private String name;
    private String pageCount;
    public List<ScorePage> pages;
    private String type;
    private String size;
    private String title;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getType() {
        return type;
    }

    public String getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }
}
