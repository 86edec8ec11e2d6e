/*
 * Accumulates pages of alert messages from repeated requests into one list, along with the running
 * total, the next start offset and the STS credentials returned with a response. addMessage merges
 * each incoming page into this instance. reset clears the paging state and the list so fetching
 * can begin again from offset 0.
 */
package com.dalvafen.http.pojo.message;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlertMessageList extends BaseInfo {

    private int count;
    private List<AlertMessageInfo> list;
    private int start;
    private int list_count;
    private boolean fromNode;
    private String sts_token;
    private String sts_key_id;
    private String sts_key_secret;

    public String getSts_token() {
        return sts_token;
    }

    public void setSts_token(String sts_token) {
        this.sts_token = sts_token;
    }

    public String getSts_key_id() {
        return sts_key_id;
    }

    public void setSts_key_id(String sts_key_id) {
        this.sts_key_id = sts_key_id;
    }

    public String getSts_key_secret() {
        return sts_key_secret;
    }

    public void setSts_key_secret(String sts_key_secret) {
        this.sts_key_secret = sts_key_secret;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getList_count() {
        return list_count;
    }

    public void setList_count(int list_count) {
        this.list_count = list_count;
    }

    public List<AlertMessageInfo>
    getList() {
        return list;
    }

    public void setList(List<AlertMessageInfo> list) {
        this.list = list;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public boolean isFromNode() {
        return fromNode;
    }

    public void setFromNode(boolean fromNode) {
        this.fromNode = fromNode;
    }

    /**
     * Synchronized so that concurrent page merges update count, start and list as one step; reset
     * is not synchronized.
     */
    public synchronized void addMessage(AlertMessageList alertMessageList) {
        if (alertMessageList == null) {
            return;
        }

        if (list == null) {
            list = new ArrayList<>();
        }

        int addCount = 0;
        if (count == 0) {//第一次请求 直接保存消息总数
            count = alertMessageList.getCount();
        } else {//分页拉取消息 计算消息总数增量
            // For example, with a stored count of 100 and a page reporting count 105 and
            // list_count 20, addCount is 5 and start grows by 25. The offset therefore also skips
            // the 5 messages added to the total since the last page.
            addCount = alertMessageList.getCount() - count;
            count = alertMessageList.getCount();
        }
        // start advances before the check below, so even a discarded page moves the offset.
        start += alertMessageList.getList_count() + addCount;

        if (addCount > 20) {//当前拉取的消息与总消息中间无重叠 抛弃消息
            return;
        }

        List<AlertMessageInfo> messageInfoList = alertMessageList.getList();
        if (messageInfoList != null && messageInfoList.size() > 0) {
            int size = list.size();
            // Removes from the incoming page every item whose time equals the time of a stored
            // message. This edits the argument's own list, and it matches on time alone, not on
            // equals.
            for (int i = 0; i < size; i++) {
                AlertMessageInfo messageInfo = list.get(i);
                if (messageInfo == null) {
                    continue;
                }
                long time = messageInfo.getTime();
                Iterator<AlertMessageInfo> iterator = messageInfoList.iterator();
                while (iterator.hasNext()) {
                    AlertMessageInfo item = iterator.next();
                    if (item == null ){
                        continue;
                    }
                    if (item.getTime() == time) {
                        iterator.remove();
                    }
                }
            }
            // Appends only the surviving new items, after the existing ones.
            list.addAll(messageInfoList);
        }
    }

    public void reset() {
        start = 0;
        count = 0;
        list_count = 0;
        if (list != null) {
            // Keeps the list object and empties it, so anyone holding the result of getList() sees
            // it empty. The STS fields and fromNode keep their values.
            list.clear();
        }
    }
}
