/*
 * Holds a token, SMS or verification reply: access token, expiry, phone, result and secret, all
 * read-only strings with no setters or constructor, so only a reflective mapper such as Gson can
 * fill them.
 */
package com.gardeto.apprtc.tiantian;

public class ApiResponse {
    private String accessToken;
    private String expireAt;
    private String phone;
    private String result;
    private String secret;

    public String getAccessToken() {
        return accessToken;
    }

    public String getExpireAt() {
        return expireAt;
    }

    public String getPhone() {
        return phone;
    }

    public String getResult() {
        return result;
    }

    public String getSecret() {
        return secret;
    }
}
