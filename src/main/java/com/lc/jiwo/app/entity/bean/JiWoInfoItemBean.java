package com.lc.jiwo.app.entity.bean;

/**
 * One label and value row of the nest info tab, built on the client.
 */
public class JiWoInfoItemBean {
    private String title;
    private String content;

    public JiWoInfoItemBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
