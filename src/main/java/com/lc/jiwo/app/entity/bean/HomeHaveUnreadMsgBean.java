package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

/**
 * Answer of api/message/getUnReadMessage: {"state":true,"isRead":1}, where 1 means unread messages
 * exist.
 */
public class HomeHaveUnreadMsgBean extends BaseBean {
    private int isRead;

    public int getIsRead() {
        return isRead;
    }
}
