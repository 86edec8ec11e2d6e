/*
 * Holds one provider as plain fields, each with a getter and setter, with no validation and no
 * derived values. The app-side distance sits beside the server fields. The class is Serializable,
 * so serializing an instance also writes image_url, which then needs a Serializable List
 * implementation. The same type also appears nested inside MapBaseInfo.DataInfo.
 */
package com.dalvafen.http.pojo.networkmap;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A provider on the network map.
 */
public class ServiceProviderInfo extends BaseInfo implements Serializable {

    /**
     * A plain int that starts at 0, unlike the Object-typed service_id in MapBaseInfo.DataInfo.
     */
    private int service_id;
    private String name;
    private String mobile;
    private String address;
    private String city;
    /**
     * A second string held beside city. Setting one does not change the other.
     */
    private String curCityCode;
    private String description;
    /**
     * getImage_url returns this list itself, so callers that change it change the provider. It is
     * null until it is set.
     */
    private List<String> image_url;
    private String contact_name;
    private String remark;
    /**
     * longitude and latitude are strings, so a caller that needs numbers has to parse them.
     * Double.parseDouble throws NumberFormatException for non-numeric text such as "abc" and
     * NullPointerException for null.
     */
    private String longitude;
    private String latitude;
    /** Kilometres from the user, worked out by the app; not sent by the server. */
    private float distance;
    private int role_type;
    private int work_year;
    /**
     * status and is_register are plain ints that start at 0, with no range check.
     */
    private int status;
    private int is_register;
    /**
     * create_time and operate_time are kept as strings; no parsing or format check happens here.
     */
    private String create_time;
    private String operate_time;

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCurCityCode() {
        return curCityCode;
    }

    public void setCurCityCode(String curCityCode) {
        this.curCityCode = curCityCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getImage_url() {
        return image_url;
    }

    public void setImage_url(List<String> image_url) {
        this.image_url = image_url;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * Stores whatever value the caller computes. A provider that was never given a distance
     * reports 0.0, the same as one at the user's position.
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getRole_type() {
        return role_type;
    }

    public void setRole_type(int role_type) {
        this.role_type = role_type;
    }

    public int getWork_year() {
        return work_year;
    }

    public void setWork_year(int work_year) {
        this.work_year = work_year;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_register() {
        return is_register;
    }

    public void setIs_register(int is_register) {
        this.is_register = is_register;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOperate_time() {
        return operate_time;
    }

    public void setOperate_time(String operate_time) {
        this.operate_time = operate_time;
    }
}
