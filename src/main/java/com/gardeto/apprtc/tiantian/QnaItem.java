/*
 * One question from the question calls: title, type, content, status, answer, the reservation as a
 * string, an address and a long time, all read-only. The reservation is text here, matching
 * postQna, which sends reservationId as text.
 */
package com.gardeto.apprtc.tiantian;

public class QnaItem {
    private String answer;
    private String content;
    private String reservation;
    private String status;
    private long time;
    private String title;
    private String type;
    private String url;

    public String getAnswer() {
        return answer;
    }

    public String getContent() {
        return content;
    }

    public String getReservation() {
        return reservation;
    }

    public String getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
