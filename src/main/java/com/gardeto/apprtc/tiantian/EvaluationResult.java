/*
 * Reply of getEvaluation: recording addresses, a time, and public evaluation, teacher evaluation
 * and instructor review objects.
 */
package com.gardeto.apprtc.tiantian;

public class EvaluationResult {
    private String[] recordingUrls;
    private long time;
    public Evaluation evaluation;
    public Evaluation teacherEvaluation;
    public InstructorReview instructorReview;

    public String[] getRecordingUrls() {
        return recordingUrls;
    }

    public long getTime() {
        return time;
    }
}
