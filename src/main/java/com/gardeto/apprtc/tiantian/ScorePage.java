/*
 * Holds a single page url string that can be read but has no setter here.
 */
package com.gardeto.apprtc.tiantian;

public class ScorePage {
    private String url;

    public String getUrl() {
        return url;
    }
}
