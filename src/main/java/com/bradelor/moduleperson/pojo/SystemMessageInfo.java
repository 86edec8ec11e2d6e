/*
 * Models one page of the system message answer as nested beans: the top object wraps DataBean,
 * which pairs the total count with the page's ListBean entries, and each entry may point to a
 * GoInterfaceBean that holds a GoParamBean. Only plain getters and setters are present, so every
 * level can be null when its part is missing, and callers must check each step before reading
 * deeper.
 */
package com.bradelor.moduleperson.pojo;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * The server's answer for one page of system messages: data.count is the total number of messages
 * of the asked types, data.list the page itself.
 */
public class SystemMessageInfo extends BaseInfo {

    /**
     * Null until set; check it before reading count or list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A total, not the page size. With 45 messages and a page of 20, count stays 45 on every
         * page while list holds 20, 20 and then 5 entries.
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One system message. createTime is in seconds; goInterface, when present, says where a
         * tap on the message leads (goType, a page address goUri and its parameters).
         */
        public static class ListBean {

            private String eseeid;
            private String pushType;
            private String messageTitle;
            private String messageContent;
            /**
             * An int of seconds; convert as createTime * 1000L, because createTime * 1000 in int
             * arithmetic overflows for any value above 2147483.
             */
            private int createTime;
            /**
             * Null when the message leads nowhere, so read goType only after a null check.
             */
            private GoInterfaceBean goInterface;

            public String getEseeid() {
                return eseeid;
            }

            public void setEseeid(String eseeid) {
                this.eseeid = eseeid;
            }

            public String getPushType() {
                return pushType;
            }

            public void setPushType(String pushType) {
                this.pushType = pushType;
            }

            public String getMessageTitle() {
                return messageTitle;
            }

            public void setMessageTitle(String messageTitle) {
                this.messageTitle = messageTitle;
            }

            public String getMessageContent() {
                return messageContent;
            }

            public void setMessageContent(String messageContent) {
                this.messageContent = messageContent;
            }

            public int getCreateTime() {
                return createTime;
            }

            public void setCreateTime(int createTime) {
                this.createTime = createTime;
            }

            public GoInterfaceBean getGoInterface() {
                return goInterface;
            }

            public void setGoInterface(GoInterfaceBean goInterface) {
                this.goInterface = goInterface;
            }

            public static class GoInterfaceBean {

                private int goType;
                private String goUri;
                /**
                 * May be null even when goInterface is present.
                 */
                private GoParamBean goParam;

                public int getGoType() {
                    return goType;
                }

                public void setGoType(int goType) {
                    this.goType = goType;
                }

                public String getGoUri() {
                    return goUri;
                }

                public void setGoUri(String goUri) {
                    this.goUri = goUri;
                }

                public GoParamBean getGoParam() {
                    return goParam;
                }

                public void setGoParam(GoParamBean goParam) {
                    this.goParam = goParam;
                }

                public static class GoParamBean {

                    private String title;
                    /**
                     * A channel that is never set stays 0, which cannot be told apart from the
                     * first channel.
                     */
                    private int channel;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public int getChannel() {
                        return channel;
                    }

                    public void setChannel(int channel) {
                        this.channel = channel;
                    }
                }
            }
        }
    }
}
