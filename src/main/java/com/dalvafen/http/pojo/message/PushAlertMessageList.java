/*
 * Wraps a page of alarm messages together with a separate count and a nested read-token record.
 * count is not derived from list, and list stays null until it is set.
 */
package com.dalvafen.http.pojo.message;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Alarm messages of the push node with the read mark.
 */
public class PushAlertMessageList extends BaseInfo {

    private int count;
    private List<AlertMessageInfo> list;
    private ReadTokenBean readToken;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AlertMessageInfo> getList() {
        return list;
    }

    public void setList(List<AlertMessageInfo> list) {
        this.list = list;
    }

    public ReadTokenBean getReadToken() {
        return readToken;
    }

    public void setReadToken(ReadTokenBean readToken) {
        this.readToken = readToken;
    }

    /**
     * As a nested static class, it can be built without an outer list. token and time have
     * setters, but appReadId, appReadSecret and appReadToken have only getters, so no method
     * declared here assigns those three.
     */
    public static class ReadTokenBean {
        private String token;
        /**
         * A long with no unit fixed here; it starts at 0.
         */
        private long time;
        private String appReadId;
        private String appReadSecret;
        private String appReadToken;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getAppReadId() {
            return appReadId;
        }

        public String getAppReadSecret() {
            return appReadSecret;
        }

        public String getAppReadToken() {
            return appReadToken;
        }
    }
}
