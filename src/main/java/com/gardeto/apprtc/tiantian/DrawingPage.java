/*
 * One drawing page from getDrawings, with its strokes kept as a JSON string.
 */
package com.gardeto.apprtc.tiantian;

public class DrawingPage {
    private String strokesJson;

    public String getStrokesJson() {
        return strokesJson;
    }
}
