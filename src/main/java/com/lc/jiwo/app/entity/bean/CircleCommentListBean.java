/*
 * Carries one post's comments as a list of CommentItem. Each item is a flat set of text fields
 * read through getters.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /api/post/postListData: the comments of one post in postList.
 */
public class CircleCommentListBean extends BaseBean {
    private List<CommentItem> postList;

    public List<CommentItem> getPostList() {
        return postList;
    }

    /**
     * Serializable so a comment can travel in an Intent or Bundle. nikeName and createDate stay
     * text as sent, and nothing here parses them.
     */
    public static class CommentItem implements Serializable {
        private String postId;
        private String userImage;
        private String nikeName;
        private String createDate;
        private String body;

        public String getPostId() {
            return postId;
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

        public String getBody() {
            return body;
        }
    }
}
