package com.dalvafen.http.pojo.user;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Recent logins of the account.
 */
public class LoginRecordInfo extends BaseInfo {

    private List<LoginInfoDetail> data;

    public List<LoginInfoDetail> getData() {
        return data;
    }

    public void setData(List<LoginInfoDetail> data) {
        this.data = data;
    }
}
