/*
 * Holds one log line as an int id, a module name and its text. The class has only the implicit
 * empty constructor, so every field is filled through setters.
 */
package com.dalvafen.http.pojo.message;

/**
 * One log line kept for upload.
 */
public class OSSLogInfo {

    private int id;
    private String module;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
