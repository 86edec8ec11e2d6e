/*
 * Holds the reply about one SIM card. The top level has a status code and message, and the nested
 * data object has the card's traffic figures, plan identity and times, number, ICCID, flags and a
 * recharge option. The outer class and both nested classes only store and return values, and none
 * derives one field from another. The toString methods chain downward, so one call prints the
 * whole tree, with "null" wherever a reference is unset.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.Serializable;

public class SimCardInfo extends BaseInfo implements Serializable {

    /**
     * ack and msg are plain strings that nothing in this class interprets.
     */
    private String ack;
    private String msg;
    /**
     * May be null. getData returns it unchanged, so callers check it before reading the card
     * fields.
     */
    private DataBean data;

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SimCardInfo{" +
                "ack='" + ack + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested class, so it can be created and serialized without an outer SimCardInfo. It is
     * a separate type from VideoDemoListInfo.DataBean despite the shared simple name.
     */
    public static class DataBean implements Serializable {

        /**
         * The status is held as a raw int, and this class gives its values no meaning.
         */
        private int cardStatus;
        /**
         * The three traffic figures are set independently, and nothing keeps usedFlow plus
         * notUsedFlow equal to totalFlow.
         */
        private float usedFlow;// 已用流量
        private float notUsedFlow;// 剩余流量
        private float totalFlow;// 总流量
        private String packageId;// 套餐编号
        /**
         * Both times are raw longs stored as given, with no check that stopTime comes after
         * startTime.
         */
        private long startTime;// 套餐开始时间 时间戳
        private long stopTime;// 套餐结束时间
        private int channelType;// 通道类型
        private String phoneNum;
        private String iccid;
        /**
         * These flags are held as ints rather than booleans, so any value can be stored, and this
         * class does not map them to true or false.
         */
        private int canRecharge;// 是否可充值
        private int isOnLine;//是否在线
        /**
         * The field is named rechargeType, while its accessors and the toString label call it
         * reChargeBean. Code that works by field name and code that works by getter name therefore
         * see different names, so keep both in mind when renaming either.
         */
        private ReChargeBean rechargeType;

        public ReChargeBean getReChargeBean() {
            return rechargeType;
        }

        public void setReChargeBean(ReChargeBean reChargeBean) {
            this.rechargeType = reChargeBean;
        }

        public int getCanRecharge() {
            return canRecharge;
        }

        public void setCanRecharge(int canRecharge) {
            this.canRecharge = canRecharge;
        }

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public int getCardStatus() {
            return cardStatus;
        }

        public void setCardStatus(int cardStatus) {
            this.cardStatus = cardStatus;
        }

        public float getUsedFlow() {
            return usedFlow;
        }

        public void setUsedFlow(float usedFlow) {
            this.usedFlow = usedFlow;
        }

        public float getNotUsedFlow() {
            return notUsedFlow;
        }

        public void setNotUsedFlow(float notUsedFlow) {
            this.notUsedFlow = notUsedFlow;
        }

        public float getTotalFlow() {
            return totalFlow;
        }

        public void setTotalFlow(float totalFlow) {
            this.totalFlow = totalFlow;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getStopTime() {
            return stopTime;
        }

        public void setStopTime(long stopTime) {
            this.stopTime = stopTime;
        }

        public int getIsOnLine() {
            return isOnLine;
        }

        public void setIsOnLine(int isOnLine) {
            this.isOnLine = isOnLine;
        }

        /**
         * Prints the recharge object through its own toString, or "null" when it is unset.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "cardStatus=" + cardStatus +
                    ", usedFlow=" + usedFlow +
                    ", notUsedFlow=" + notUsedFlow +
                    ", totalFlow=" + totalFlow +
                    ", packageId='" + packageId + '\'' +
                    ", startTime=" + startTime +
                    ", stopTime=" + stopTime +
                    ", channelType=" + channelType +
                    ", phoneNum='" + phoneNum + '\'' +
                    ", iccid='" + iccid + '\'' +
                    ", canRecharge=" + canRecharge +
                    ", isOnLine=" + isOnLine +
                    ", reChargeBean=" + rechargeType +
                    '}';
        }

        /**
         * Static nested class describing how a recharge is made, as a numeric type and a goTo
         * string, both stored as given.
         */
        public static class ReChargeBean implements Serializable {
            private int type;// 充值方式
            private String goTo;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getGoTo() {
                return goTo;
            }

            public void setGoTo(String goTo) {
                this.goTo = goTo;
            }

            /**
             * Unlike the string fields of the outer classes, goTo is printed without quotes.
             */
            @Override
            public String toString() {
                return "ReChargeBean{" +
                        "type=" + type +
                        ", goTo=" + goTo +
                        '}';
            }
        }
    }
}
