package com.gardeto.apprtc.tiantian;

public class Book {
    private int id;
    private int lessonCount;
    private String name;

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
