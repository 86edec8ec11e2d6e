package com.bradelor.moduleperson.pojo;

/**
 * One entry of the help page list: the page code it opens and its title.
 */
public class UsingHelpInfo {

    private int page;
    private String title;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
