/*
 * Stored row for an account remembered on the login screen: a nullable Long _id, the name, the
 * password and a priority. The full constructor fills every field, while the empty one leaves them
 * at their defaults.
 */
package com.dalvafen.http.pojo.user.database;

/**
 * An account remembered on the login screen, ordered by priority (0 first).
 */
public class LocalUsualLoginUser {

    private Long _id;
    private String name;
    private String password;
    /**
     * No sorting happens in this class, and nothing stops two rows from sharing the same priority
     * value.
     */
    private int priority;

    public LocalUsualLoginUser(Long _id, String name, String password, int priority) {
        this._id = _id;
        this.name = name;
        this.password = password;
        this.priority = priority;
    }

    public LocalUsualLoginUser() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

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
