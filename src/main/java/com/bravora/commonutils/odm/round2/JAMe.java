/*
 * Read-only flags and item settings of the me section, filled only by reflection into private
 * fields because there are no setters. An absent boolean reads false and an absent int reads 0. A
 * key left out of the file therefore switches its flag off.
 */
package com.bravora.commonutils.odm.round2;

/**
 * The "me" section: the items of the personal centre.
 * Field names are the file's keys.
 */
public class JAMe {
    private int horizontalItem;
    private int listItem;
    private boolean hideInformationItem;
    private boolean historyDateEnable;
    /**
     * The key is hserHeaderImageEnable exactly as spelled; a file that spells it another way
     * leaves the flag false.
     */
    private boolean hserHeaderImageEnable;
    private boolean showPicVideo;
    private boolean showSige;
    private boolean showWeChatPush;
    /**
     * Null when the bit32Download block is absent, so callers check it before reading url or
     * hidden.
     */
    private Bit32DownloadBean bit32Download;

    public int getHorizontalItem() {
        return horizontalItem;
    }

    public int getListItem() {
        return listItem;
    }

    public boolean isHideInformationItem() {
        return hideInformationItem;
    }

    public boolean isHistoryDateEnable() {
        return historyDateEnable;
    }

    public boolean isHserHeaderImageEnable() {
        return hserHeaderImageEnable;
    }

    public boolean isShowPicVideo() {
        return showPicVideo;
    }

    public boolean isShowSige() {
        return showSige;
    }

    public boolean isShowWeChatPush() {
        return showWeChatPush;
    }

    public Bit32DownloadBean getBit32Download() {
        return bit32Download;
    }

    public static class Bit32DownloadBean {
        private String url;
        private boolean hidden;

        public String getUrl() {
            return url;
        }

        public boolean isHidden() {
            return hidden;
        }
    }
}
