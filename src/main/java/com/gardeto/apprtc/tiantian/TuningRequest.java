/*
 * Read-only record of one tuning request. It holds four address parts, the piano brand, kind and
 * model, a price and a status as text, an int id and two long time values. The class declares no
 * setters and no constructor, so nothing in it ever assigns these fields.
 */
package com.gardeto.apprtc.tiantian;

public class TuningRequest {
    private String address1;
    private String address2;
    private String address3;
    private String address4;
    private long createdTs;
    private int id;
    private String pianoBrand;
    private String pianoKind;
    private String pianoModel;
    /**
     * The price is kept as a String while the two time values are longs, so any arithmetic on the
     * price needs parsing first.
     */
    private String price;
    private long serviceDate;
    private String status;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getAddress4() {
        return address4;
    }

    public long getCreatedTs() {
        return createdTs;
    }

    public int getId() {
        return id;
    }

    public String getPianoBrand() {
        return pianoBrand;
    }

    public String getPianoKind() {
        return pianoKind;
    }

    public String getPianoModel() {
        return pianoModel;
    }

    public String getPrice() {
        return price;
    }

    public long getServiceDate() {
        return serviceDate;
    }

    public String getStatus() {
        return status;
    }
}
