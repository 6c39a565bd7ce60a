/*
 * A score book: id, name and lesson count with getters, plus public lists of its scores and of the
 * products tied to it.
 */
package com.gardeto.apprtc.tiantian;

import java.util.List;

public class Book {
    private int id;
    private int lessonCount;
    private String name;
    public List<ScoreInfo> scores;
    public List<Product> products;

    public int getId() {
        return id;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public String getName() {
        return name;
    }
}
