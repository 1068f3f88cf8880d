/*
 * Lists the user's coupons. Each coupon has a float price and the date it became active, kept as
 * text.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.util.List;

public class CouponListBean extends BaseBean {
    private List<Coupon> couponList;

    public List<Coupon> getCouponList() {
        return couponList;
    }

    public static class Coupon {
        /**
         * price is a float, so sums over many coupons can pick up rounding error.
         */
        private float price;
        private String activedDate;

        public float getPrice() {
            return price;
        }

        public String getActivedDate() {
            return activedDate;
        }
    }
}
