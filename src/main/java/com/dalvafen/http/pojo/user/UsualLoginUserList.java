/*
 * Account list for the login screen on top of BaseInfo, with the count held apart from the list
 * itself.
 */
package com.dalvafen.http.pojo.user;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Accounts offered on the login screen.
 */
public class UsualLoginUserList extends BaseInfo {

    /**
     * count isn't tied to list.size(), and setting one doesn't change the other.
     */
    private int count;
    private List<UsualLoginUserInfo> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<UsualLoginUserInfo> getList() {
        return list;
    }

    public void setList(List<UsualLoginUserInfo> list) {
        this.list = list;
    }
}
