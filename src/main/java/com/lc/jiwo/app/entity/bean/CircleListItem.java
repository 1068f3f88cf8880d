package com.lc.jiwo.app.entity.bean;

import java.io.Serializable;

/**
 * One post of the circle lists (threadListData, myThreadList). It travels to the detail screen as
 * an extra and comes back in the ACTION_CIRCLE_RERESH_UI broadcast, hence Serializable.
 * isRating: 1 praised, 2 not; isSticky: 1 pinned.
 */
public class CircleListItem implements Serializable {
    private String thread;
    private String userImage;
    private String nikeName;
    private String createDate;
    private int isRating;
    private int isSticky;
    private String oneImage;
    private String title;
    private int totalRatings;
    private int totalReplies;

    public String getThread() {
        return thread;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getIsRating() {
        return isRating;
    }

    public void setIsRating(int isRating) {
        this.isRating = isRating;
    }

    public int getIsSticky() {
        return isSticky;
    }

    public String getOneImage() {
        return oneImage;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalRatings() {
        return totalRatings;
    }

    public void setTotalRatings(int totalRatings) {
        this.totalRatings = totalRatings;
    }

    public int getTotalReplies() {
        return totalReplies;
    }

    public void setTotalReplies(int totalReplies) {
        this.totalReplies = totalReplies;
    }
}
