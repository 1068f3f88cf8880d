package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

/**
 * Answer of api/user/userData. setPassowrd is 1 while the user has no login password yet and 0
 * once one is set.
 */
public class MineUserInfoBean extends BaseBean {
    private String userImage;
    private String nickName;
    private String couponFee;
    private String phoneNo;
    private int setPassowrd;

    public String getUserImage() {
        return userImage;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCouponFee() {
        return couponFee;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public int getSetPassowrd() {
        return setPassowrd;
    }
}
