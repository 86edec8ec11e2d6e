/*
 * Wraps one map-service answer. The outer object carries a single DataInfo, which can hold a
 * nested ServiceProviderInfo alongside the account's own entry fields. Most DataInfo fields have
 * only getters, so within DataInfo only service, status, service_id and reason can be changed
 * through methods.
 */
package com.dalvafen.http.pojo.networkmap;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the map service carrying one provider.
 */
public class MapBaseInfo extends BaseInfo {

    /**
     * data is null until setData is called, so callers have to check it before reading any
     * DataInfo field.
     */
    private DataInfo data;

    public DataInfo getData() {
        return data;
    }

    public void setData(DataInfo data) {
        this.data = data;
    }

    /**
     * The account's own provider entry: its review state (status and service_id come as the
     * server's numbers, read as Double), and the entry's fields as the audit and edit screens
     * show them.
     */
    public static class DataInfo implements Serializable {
        /**
         * A separate ServiceProviderInfo. Its own fields, such as name or service_id, are not kept
         * in step with the copies held directly in DataInfo.
         */
        private ServiceProviderInfo service;
        /**
         * Declared as Object, so callers must test the runtime type before casting. Under equals,
         * a Double 1.0 does not match an Integer 1, while casting to Number and calling intValue()
         * turns 2.0 into 2.
         */
        private Object status;
        /**
         * DataInfo is Serializable, so writing it fails with NotSerializableException if status or
         * service_id holds an object whose class is not Serializable.
         */
        private Object service_id;
        private String reason;
        /**
         * is_register and every field declared after it, up to reply_content, has no setter. Only
         * code with direct field access can fill these fields.
         */
        private int is_register;
        private String name;
        private String mobile;
        private String address;
        private String city;
        private String description;
        private String contact_name;
        private String remark;
        private String longitude;
        private String latitude;
        private int role_type;
        private int work_year;
        private String create_time;
        private String operate_time;
        /**
         * getImage_url returns this list itself, not a copy, and the list may be null.
         */
        private List<String> image_url;
        private String reply_content;

        public int getIs_register() {
            return is_register;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getDescription() {
            return description;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getRemark() {
            return remark;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public int getRole_type() {
            return role_type;
        }

        public int getWork_year() {
            return work_year;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOperate_time() {
            return operate_time;
        }

        public List<String> getImage_url() {
            return image_url;
        }

        /** The reviewer's answer when the entry was not passed. */
        public String getReply_content() {
            return reply_content;
        }

        public ServiceProviderInfo getService() {
            return service;
        }

        public void setService(ServiceProviderInfo service) {
            this.service = service;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getService_id() {
            return service_id;
        }

        public void setService_id(Object service_id) {
            this.service_id = service_id;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
