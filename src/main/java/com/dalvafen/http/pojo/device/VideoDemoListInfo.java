/*
 * Holds a list of demo-video sections. Each section has an icon, a name and a list of entries.
 * Each entry describes one shared video with its ids, mode and type codes, addresses, play and
 * praise counts, status, and an optional advertisement block of image and target pairs. Every
 * class here only stores and returns values, and nothing validates, converts or links fields. The
 * nested toString methods chain downward, so printing one section prints all its entries and their
 * advertisements.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class VideoDemoListInfo extends BaseInfo {
    /**
     * May be null. getData returns the list itself, so changes made through it are seen by this
     * object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given list reference without copying it, so later changes to that list show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A separate type from SimCardInfo.DataBean despite the shared simple name, so qualify it when
     * both are in scope.
     */
    public static class DataBean implements Serializable {
        /**
         * A fixed serialVersionUID keeps previously serialized sections readable after compatible
         * changes to this class. Without it, the JVM would compute one from the class shape.
         */
        private static final long serialVersionUID = 3218490056194752733L;

        private String section_icon;
        private String section_name;
        /**
         * Entries stay in the order of the list, and nothing here sorts, deduplicates or counts
         * them.
         */
        private List<SectionDataBean> section_data;

        public String getSection_icon() {
            return section_icon;
        }

        public void setSection_icon(String section_icon) {
            this.section_icon = section_icon;
        }

        public String getSection_name() {
            return section_name;
        }

        public void setSection_name(String section_name) {
            this.section_name = section_name;
        }

        public List<SectionDataBean> getSection_data() {
            return section_data;
        }

        public void setSection_data(List<SectionDataBean> section_data) {
            this.section_data = section_data;
        }

        /**
         * Prints section_data through List.toString, which calls each entry's toString in turn.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "section_icon='" + section_icon + '\'' +
                    ", section_name='" + section_name + '\'' +
                    ", section_data=" + section_data +
                    '}';
        }

        /**
         * Static nested class, so an entry can exist and be serialized without a surrounding
         * DataBean.
         */
        public static class SectionDataBean implements Serializable {

            /**
             * Kept fixed for the same reason as the section's serialVersionUID.
             */
            private static final long serialVersionUID = -338153561201313517L;

            /**
             * The numeric ids and the mode and type codes are raw ints, and this class gives none
             * of their values a meaning.
             */
            private int shareid;
            private String desc;
            private int ddns_mode;
            private int devicetype;
            private String verify;
            /**
             * url and preview_url are separate strings, and neither is checked against or derived
             * from the other.
             */
            private String url;
            private String preview_url;
            private int demo_mode;
            private String eseeid;
            private int channelid;
            private int protocol_type;
            /**
             * The counts are ints with no bounds check, so negative values are stored as given.
             */
            private int playcount;
            private int praisecount;
            private int status;
            /**
             * AdvertizementBean implements Serializable, so it is written with this entry by Java
             * serialization.
             */
            private AdvertizementBean advertizement;

            public int getShareid() {
                return shareid;
            }

            public void setShareid(int shareid) {
                this.shareid = shareid;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getDdns_mode() {
                return ddns_mode;
            }

            public void setDdns_mode(int ddns_mode) {
                this.ddns_mode = ddns_mode;
            }

            public int getDevicetype() {
                return devicetype;
            }

            public void setDevicetype(int devicetype) {
                this.devicetype = devicetype;
            }

            public String getVerify() {
                return verify;
            }

            public void setVerify(String verify) {
                this.verify = verify;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPreview_url() {
                return preview_url;
            }

            public void setPreview_url(String preview_url) {
                this.preview_url = preview_url;
            }

            public int getDemo_mode() {
                return demo_mode;
            }

            public void setDemo_mode(int demo_mode) {
                this.demo_mode = demo_mode;
            }

            public String getEseeid() {
                return eseeid;
            }

            public void setEseeid(String eseeid) {
                this.eseeid = eseeid;
            }

            public int getChannelid() {
                return channelid;
            }

            public void setChannelid(int channelid) {
                this.channelid = channelid;
            }

            public int getProtocol_type() {
                return protocol_type;
            }

            public void setProtocol_type(int protocol_type) {
                this.protocol_type = protocol_type;
            }

            public int getPlaycount() {
                return playcount;
            }

            public void setPlaycount(int playcount) {
                this.playcount = playcount;
            }

            public int getPraisecount() {
                return praisecount;
            }

            public void setPraisecount(int praisecount) {
                this.praisecount = praisecount;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public AdvertizementBean getAdvertizement() {
                return advertizement;
            }

            public void setAdvertizement(AdvertizementBean advertizement) {
                this.advertizement = advertizement;
            }

            /**
             * Quotes the string fields but not the numbers, and prints advertizement through its
             * own toString or as "null".
             */
            @Override
            public String toString() {
                return "SectionDataBean{" +
                        "shareid=" + shareid +
                        ", desc='" + desc + '\'' +
                        ", ddns_mode=" + ddns_mode +
                        ", devicetype=" + devicetype +
                        ", verify='" + verify + '\'' +
                        ", url='" + url + '\'' +
                        ", preview_url='" + preview_url + '\'' +
                        ", demo_mode=" + demo_mode +
                        ", eseeid='" + eseeid + '\'' +
                        ", channelid=" + channelid +
                        ", protocol_type=" + protocol_type +
                        ", playcount=" + playcount +
                        ", praisecount=" + praisecount +
                        ", status=" + status +
                        ", advertizement=" + advertizement +
                        '}';
            }

            /**
             * Has no explicit serialVersionUID, unlike the two enclosing nested classes, so the
             * JVM computes one from this class's shape and changing its members changes it.
             */
            public static class AdvertizementBean implements Serializable {

                /**
                 * count is stored on its own and is not kept equal to the size of list.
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
                 * Prints list through List.toString, which prints each ListBean in turn, or "null"
                 * when list is unset.
                 */
                @Override
                public String toString() {
                    return "AdvertizementBean{" +
                            "count=" + count +
                            ", list=" + list +
                            '}';
                }

                /**
                 * One advertisement, holding an image address and a target address as plain
                 * strings. This class implements Serializable as well, so it can be written by
                 * Java serialization.
                 */
                public static class ListBean implements Serializable {

                    /**
                     * Both addresses are raw strings stored with no check of their form.
                     */
                    private String adv_img;
                    private String adv_url;

                    public String getAdv_img() {
                        return adv_img;
                    }

                    public void setAdv_img(String adv_img) {
                        this.adv_img = adv_img;
                    }

                    public String getAdv_url() {
                        return adv_url;
                    }

                    public void setAdv_url(String adv_url) {
                        this.adv_url = adv_url;
                    }

                    @Override
                    public String toString() {
                        return "ListBean{" +
                                "adv_img='" + adv_img + '\'' +
                                ", adv_url='" + adv_url + '\'' +
                                '}';
                    }
                }
            }
        }
    }
}
