/*
 * Holds one stored read-state row for a device and a message type. Values are set through the
 * five-argument constructor or through setters, and the count and the flag are not linked.
 */
package com.dalvafen.http.pojo.message.database;

/**
 * Read count of one kind of message of one device.
 */
public class LocalMessageInfo {

    private Long _id;
    private String eseeid;
    private String messageType;
    /**
     * readCount and isRead are independent: setting one leaves the other unchanged. A row can
     * therefore hold readCount 0 with isRead true.
     */
    private int readCount;
    private boolean isRead;

    /**
     * eseeid comes before messageType. Both are String, so passing them reversed still compiles.
     */
    public LocalMessageInfo(Long _id, String eseeid, String messageType, int readCount, boolean isRead) {
        this._id = _id;
        this.eseeid = eseeid;
        this.messageType = messageType;
        this.readCount = readCount;
        this.isRead = isRead;
    }

    public LocalMessageInfo() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
