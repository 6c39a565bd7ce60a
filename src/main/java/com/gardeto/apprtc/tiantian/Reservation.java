/*
 * A Realm model for one lesson booking that ties together product, score book, scores, teacher,
 * instructor and match, along with several start and end times. Only status, entries and items can
 * be set through the class; every other field has only a getter.
 */
package com.gardeto.apprtc.tiantian;

import java.util.List;

import io.realm.RealmObject;

public class Reservation extends RealmObject {
    /**
     * entries and items hold the same element type and each has its own setter, so code that reads
     * one sees nothing written to the other.
     */
    private List<ReservationEntry> entries;
    private int id;
    private List<ReservationEntry> items;
    private Match match;
    private Product product;
    private Book scoreBook;
    /**
     * startTime, startTs and time are three separate longs, while endTime is a String, so an end
     * cannot be compared with a start without parsing.
     */
    private long startTime;
    private String status;
    private String endTime;
    /**
     * instructor and teacher are separate Teacher fields, just as reservationScore and score are
     * separate ScoreInfo fields; scoreId is a String of its own.
     */
    private Teacher instructor;
    private ScoreInfo reservationScore;
    private String review;
    private ScoreInfo score;
    private String scoreId;
    private long startTs;
    private Teacher teacher;
    private long time;

    public List<ReservationEntry> getEntries() {
        return entries;
    }

    public int getId() {
        return id;
    }

    public List<ReservationEntry> getItems() {
        return items;
    }

    public Match getMatch() {
        return match;
    }

    public Product getProduct() {
        return product;
    }

    public Book getScoreBook() {
        return scoreBook;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEndTime() {
        return endTime;
    }

    public Teacher getInstructor() {
        return instructor;
    }

    public ScoreInfo getReservationScore() {
        return reservationScore;
    }

    public String getReview() {
        return review;
    }

    public ScoreInfo getScore() {
        return score;
    }

    public String getScoreId() {
        return scoreId;
    }

    public long getStartTs() {
        return startTs;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public long getTime() {
        return time;
    }
    public void setEntries(List<ReservationEntry> entries) {
        this.entries = entries;
    }

    public void setItems(List<ReservationEntry> items) {
        this.items = items;
    }
}
