package com.gardeto.apprtc.tiantian;

public class Userdata {
    private String birthday;
    private String secret;

    public String getBirthday() {
        return birthday;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
