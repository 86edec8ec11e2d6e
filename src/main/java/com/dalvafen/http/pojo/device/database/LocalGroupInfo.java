/*
 * Holds one local group row. The five-argument constructor and the setters are the only ways its
 * fields change.
 */
package com.dalvafen.http.pojo.device.database;

/**
 * A device group of the local (offline) account; the row id is the group id.
 */
public class LocalGroupInfo {

    /**
     * _id is a nullable Long and is null after the empty constructor.
     */
    private Long _id;
    private String token;
    private String name;
    private String remark;
    private String tutkBond;

    /**
     * token, name, remark and tutkBond are all String and are assigned in that order. A call that
     * passes them out of order still compiles and stores each value in the wrong field.
     */
    public LocalGroupInfo(Long _id, String token, String name, String remark, String tutkBond) {
        this._id = _id;
        this.token = token;
        this.name = name;
        this.remark = remark;
        this.tutkBond = tutkBond;
    }

    public LocalGroupInfo() {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTutkBond() {
        return tutkBond;
    }

    public void setTutkBond(String tutkBond) {
        this.tutkBond = tutkBond;
    }
}
