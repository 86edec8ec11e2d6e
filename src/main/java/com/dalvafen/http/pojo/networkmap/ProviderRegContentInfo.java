/*
 * Holds a title and a description string for one registration benefit. It is built either with
 * both values through the two-argument constructor, or empty and then filled by setters.
 */
package com.dalvafen.http.pojo.networkmap;

/**
 * One benefit shown on the provider registration screen.
 */
public class ProviderRegContentInfo {

    private String regContentTitle;
    private String regContentDesp;

    /**
     * The title comes first, then the description. Both are String, so swapping them still
     * compiles.
     */
    public ProviderRegContentInfo(String regContentTitle, String regContentDesp) {
        this.regContentTitle = regContentTitle;
        this.regContentDesp = regContentDesp;
    }

    public ProviderRegContentInfo() {
    }

    public String getRegContentTitle() {
        return regContentTitle;
    }

    public void setRegContentTitle(String regContentTitle) {
        this.regContentTitle = regContentTitle;
    }

    public String getRegContentDesp() {
        return regContentDesp;
    }

    public void setRegContentDesp(String regContentDesp) {
        this.regContentDesp = regContentDesp;
    }
}
