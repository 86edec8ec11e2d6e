package com.dalvafen.http.pojo.networkmap;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Answer of the map service carrying one provider.
 */
public class MapBaseInfo extends BaseInfo {

    private DataInfo data;

    public DataInfo getData() {
        return data;
    }

    public void setData(DataInfo data) {
        this.data = data;
    }

    public static class DataInfo {
        private ServiceProviderInfo service;
        private int status;
        private int service_id;
        private String reason;

        public ServiceProviderInfo getService() {
            return service;
        }

        public void setService(ServiceProviderInfo service) {
            this.service = service;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getService_id() {
            return service_id;
        }

        public void setService_id(int service_id) {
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
