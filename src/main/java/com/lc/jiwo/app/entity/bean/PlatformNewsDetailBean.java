/*
 * Holds one news article's title, date and HTML body, all as Strings. The date stays text, so any
 * sorting or formatting must parse it first.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

/**
 * Answer of api/news/newsData: {"state":true,"title":"...","createDate":"2019-01-01",
 * "content":"<p>...</p>"}.
 */
public class PlatformNewsDetailBean extends BaseBean {
    private String title;
    private String createDate;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getContent() {
        return content;
    }
}
