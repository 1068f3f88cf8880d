/*
 * Lists the users one nest is shared with, each as an int userId and a phone number kept as text.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.util.List;

/**
 * Users a nest is shared with.
 */
public class JiWoShareUserListBean extends BaseBean {
    private List<User> userList;

    public List<User> getUserList() {
        return userList;
    }

    public static class User {
        /**
         * userId is an int here, while LoginBean and BindPhoneBean carry userId as text.
         */
        private int userId;
        private String phoneNo;

        public int getUserId() {
            return userId;
        }

        public String getPhoneNo() {
            return phoneNo;
        }
    }
}
