/*
 * Plain mutable record for one locally stored log line: a boxed _id that stays null until set, the
 * module it belongs to, its text content and an int tag that defaults to 0, filled all at once or
 * through setters.
 */
package com.dalvafen.http.pojo.message.database;

public class LocalLogInfo {
    private Long _id;
    private String module;
    private String content;
    private int tag;

    public LocalLogInfo(Long _id, String module, String content, int tag) {
        this._id = _id;
        this.module = module;
        this.content = content;
        this.tag = tag;
    }

    public LocalLogInfo() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
