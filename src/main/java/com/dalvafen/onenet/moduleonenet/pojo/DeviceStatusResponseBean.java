package com.dalvafen.onenet.moduleonenet.pojo;

import java.util.List;

/**
 * Answer of the OneNet device status query: errno 0 on success, error text otherwise, and the
 * status of each device asked about.
 */
public class DeviceStatusResponseBean {

    private int errno;
    private String error;
    private ResultBean result;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private int total_count;
        private List<DeviceStatus> devices;

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public List<DeviceStatus> getDevices() {
            return devices;
        }

        public void setDevices(List<DeviceStatus> devices) {
            this.devices = devices;
        }
    }

    public static class DeviceStatus {
        private String id;
        private String title;
        private boolean online;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }
    }
}
