/*
 * Holds one page of messages as MessageItem entries. Each entry has a title, a body and a creation
 * date, all kept as text as sent.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.util.List;

/**
 * Answer of api/message/messageListData: one page of the user's messages.
 */
public class MineMsgListBean extends BaseBean {
    private List<MessageItem> messageList;

    public List<MessageItem> getMessageList() {
        return messageList;
    }

    /**
     * MessageItem has only getters and is not Serializable, so it cannot go into an Intent extra
     * as it is.
     */
    public static class MessageItem {
        private String title;
        private String content;
        private String createDate;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
