package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Data packages of a 4G card.
 */
public class PackageListInfo extends BaseInfo {

    /** The service's answer code as text ("200" when the list follows), as LTEHelper reads it. */
    private String ack;
    private List<DataBean> data;

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int status;
        private String name;
        private String price;
        private int id;
        private String package_name;
        private long buy_time;
        private int type;

        public String getPackageName() {
            return package_name;
        }

        /** Seconds since 1970; 0 or less when the purchase time is unknown. */
        public long getBuyTime() {
            return buy_time;
        }

        /** The package list's row type. */
        public int getType() {
            return type;
        }

        /** 0, 1 or 2: the package's state as the LTE screens sort it. */
        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
