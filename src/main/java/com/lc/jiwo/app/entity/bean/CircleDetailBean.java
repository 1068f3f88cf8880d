/*
 * Splits a post's detail answer into the post itself, a Thread, and its pictures, a list of
 * ImageItem holding one url each. Both nested types are Serializable and have only getters.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /api/thread/threadData: the post in thread and its pictures in imageList. The totals
 * are numbers sent as text, which the detail screen parses.
 */
public class CircleDetailBean extends BaseBean {
    /**
     * Inside this file the name Thread means this nested class and hides java.lang.Thread. Code
     * here that needs the platform thread must write java.lang.Thread in full.
     */
    private Thread thread;
    private List<ImageItem> imageList;

    public Thread getThread() {
        return thread;
    }

    public List<ImageItem> getImageList() {
        return imageList;
    }

    public static class ImageItem implements Serializable {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public static class Thread implements Serializable {
        private String userImage;
        private String nikeName;
        private String createDate;
        private String title;
        /**
         * totalRatings and totalReplies are Strings, unlike the int counts of CircleListItem. Any
         * parse of them into numbers has to cope with empty or non-numeric text.
         */
        private String totalRatings;
        private String totalReplies;

        public String getUserImage() {
            return userImage;
        }

        public String getNikeName() {
            return nikeName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getTitle() {
            return title;
        }

        public String getTotalRatings() {
            return totalRatings;
        }

        public String getTotalReplies() {
            return totalReplies;
        }
    }
}
