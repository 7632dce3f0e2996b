/*
 * Holds a news article's title, user1, infotime and HTML body for the detail screen.
 */
package com.ralralor.secondhouse.ui.bean;

/**
 * 资讯详情 (AppData/newscontent "info"), content 为 HTML
 */
public class NewsDetail {

    private String title;
    private String user1;
    /**
     * infotime is kept as the response's text and is not parsed into a date.
     */
    private String infotime;
    /**
     * Passing content straight to TextView.setText shows the markup tags literally, so the body
     * needs an HTML-capable view or conversion.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser1() {
        return user1;
    }

    public void setUser1(String user1) {
        this.user1 = user1;
    }

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
