package com.dalvafen.http.pojo.user;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Recent logins of the account.
 */
public class LoginRecordInfo extends BaseInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of logins and the total count of the account's logins.
     */
    public static class DataBean {

        private String total;
        private List<LoginInfoDetail> list;

        public String getTotal() {
            return total;
        }

        public List<LoginInfoDetail> getList() {
            return list;
        }
    }
}
