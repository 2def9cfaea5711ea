/*
 * Bean for one live-room member: numeric id, role, username and display name. Each field has a
 * getter and a setter with no checks. Until set, ints read 0 and strings read null.
 */
package com.veldelin.live.tencent.sdk.model;

/**
 * 直播间成员。
 */
public class LiveMember {
    private int id;
    private int role;
    private String username;
    private String screenName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
