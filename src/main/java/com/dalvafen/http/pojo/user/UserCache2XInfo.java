package com.dalvafen.http.pojo.user;

/**
 * The 2.x app's user cache, read once when moving its data.
 */
public class UserCache2XInfo {

    private String user;
    private String lastUserName;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getLastUserName() {
        return lastUserName;
    }

    public void setLastUserName(String lastUserName) {
        this.lastUserName = lastUserName;
    }
}
