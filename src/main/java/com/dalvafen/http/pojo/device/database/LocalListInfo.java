/*
 * Keeps the three cached answers as opaque strings next to the owning token and an int type.
 * Nothing here parses them or checks that they are present.
 */
package com.dalvafen.http.pojo.device.database;

/**
 * Cached server answers (device list, group list, device list v3) kept per account token and slot.
 */
public class LocalListInfo {

    private Long _id;
    private String token;
    /**
     * type is a plain int with no range check, and it starts at 0 after the empty constructor.
     */
    private int type;
    /**
     * The three list strings are independent: setting one leaves the others unchanged. A row can
     * therefore hold one list while the other two stay null.
     */
    private String device_list;
    private String group_list;
    private String device_list_v3;

    /**
     * The last three arguments are all String, in the order device_list, group_list,
     * device_list_v3. Mixing them up still compiles.
     */
    public LocalListInfo(Long _id, String token, int type, String device_list, String group_list, String device_list_v3) {
        this._id = _id;
        this.token = token;
        this.type = type;
        this.device_list = device_list;
        this.group_list = group_list;
        this.device_list_v3 = device_list_v3;
    }

    public LocalListInfo() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDevice_list() {
        return device_list;
    }

    public void setDevice_list(String device_list) {
        this.device_list = device_list;
    }

    public String getGroup_list() {
        return group_list;
    }

    public void setGroup_list(String group_list) {
        this.group_list = group_list;
    }

    public String getDevice_list_v3() {
        return device_list_v3;
    }

    public void setDevice_list_v3(String device_list_v3) {
        this.device_list_v3 = device_list_v3;
    }
}
