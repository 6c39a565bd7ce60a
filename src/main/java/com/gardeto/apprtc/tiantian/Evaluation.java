/*
 * One side's evaluation: an array of rates, an overall satisfaction and a comment, all read-only.
 */
package com.gardeto.apprtc.tiantian;

public class Evaluation {
    private float[] rates;
    private float satisfaction;
    private String comment;

    public float[] getRates() {
        return rates;
    }

    public float getSatisfaction() {
        return satisfaction;
    }

    public String getComment() {
        return comment;
    }
}
