/*
 * A Realm object holding a student's piano background, referral and lesson counts. It declares
 * getters and no setters.
 */
package com.gardeto.apprtc.tiantian;

import io.realm.RealmObject;

public class StudentInfo extends RealmObject {
    /**
     * A boxed Integer, so unlike the int counts below it can be null when no value was set.
     */
    private Integer experience;
    private String textbook;
    private String certificate;
    private String certificateLevel;
    private String pianoBrand;
    private String pianoType;
    private String pianoModel;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int referralType;
    private String referralEtc;
    /**
     * Like total, canceled and finished, a plain int that reads 0 until set.
     */
    private int remainingCount;
    private int total;
    private int canceled;
    private int finished;
    private boolean hasGradeExam;
    private boolean hasPiano;

    public Integer getExperience() {
        return experience;
    }

    public String getTextbook() {
        return textbook;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getCertificateLevel() {
        return certificateLevel;
    }

    public String getPianoBrand() {
        return pianoBrand;
    }

    public String getPianoType() {
        return pianoType;
    }

    public String getPianoModel() {
        return pianoModel;
    }

    public int getReferralType() {
        return referralType;
    }

    public String getReferralEtc() {
        return referralEtc;
    }

    public int getRemainingCount() {
        return remainingCount;
    }

    /**
     * Named hasGradeExam rather than following the get or is naming, like hasPiano below.
     */
    public boolean hasGradeExam() {
        return hasGradeExam;
    }

    public boolean hasPiano() {
        return hasPiano;
    }

    public int getTotal() {
        return total;
    }

    public int getCanceled() {
        return canceled;
    }

    public int getFinished() {
        return finished;
    }
}
