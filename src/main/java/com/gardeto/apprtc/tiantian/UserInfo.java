/*
 * Read-only user record of id, name and user type, with nothing in the class assigning them.
 */
package com.gardeto.apprtc.tiantian;

public class UserInfo {
    private int id;
    private String name;
    private String userType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUserType() {
        return userType;
    }
}
