/*
 * One account offered on the login screen: its name, its password and an int priority, read and
 * written through plain accessors.
 */
package com.dalvafen.http.pojo.user;

/**
 * An account offered on the login screen.
 */
public class UsualLoginUserInfo {

    private String name;
    private String password;
    /**
     * This class doesn't order anything by priority; any sorting is left to the code that uses it.
     */
    private int priority;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
