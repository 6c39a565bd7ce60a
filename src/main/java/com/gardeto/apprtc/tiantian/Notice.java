/*
 * One notice: title, content, date and image, all read-only strings, with the date kept as text
 * and not parsed.
 */
package com.gardeto.apprtc.tiantian;

public class Notice {
    private String content;
    private String date;
    private String image;
    private String title;

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
