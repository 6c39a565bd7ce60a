/*
 * The instructor review inside an EvaluationResult: one overall rate, a rates array, a comment and
 * a phrase.
 */
package com.gardeto.apprtc.tiantian;

public class InstructorReview {
    private float rate;
    private String comment;
    private String phrase;
    private float[] rates;

    public float getRate() {
        return rate;
    }

    public String getComment() {
        return comment;
    }

    public String getPhrase() {
        return phrase;
    }

    public float[] getRates() {
        return rates;
    }
}
