/*
 * Mostly write-only user record. Birthday and secret can be both set and read, gender, id, name,
 * user_type and username have setters only, and imgurl is a public field. The field user_type
 * keeps its underscore, unlike UserInfo's userType, so the two classes name that value
 * differently.
 */
package com.gardeto.apprtc.tiantian;

public class Userdata {
    private String birthday;
    private String secret;
    private String gender;
    private int id;
    private String name;
    private String user_type;
    private String username;
    public Imgurl imgurl;

    public String getBirthday() {
        return birthday;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
