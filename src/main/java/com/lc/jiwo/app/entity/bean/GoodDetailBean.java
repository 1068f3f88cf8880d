/*
 * Wraps one shop product's detail answer in a nested Product. Its getters give the name, price,
 * sales count, stock, main image and HTML body, and none can be changed.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

public class GoodDetailBean extends BaseBean {
    private Product product;

    public Product getProduct() {
        return product;
    }

    public static class Product {
        /**
         * productId is text, the same type as in SaleListBean.GoodsItem,
         * ShopCartListBean.CartProduct and ConfirmOrderProductBean. Ids can therefore be compared
         * with equals across these beans.
         */
        private String productId;
        private String name;
        private float price;
        private int saleNum;
        /**
         * Stock left.
         */
        private int syNum;
        private String imageOne;
        /**
         * HTML shown in the detail WebView.
         */
        private String detail;

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public float getPrice() {
            return price;
        }

        public int getSaleNum() {
            return saleNum;
        }

        public int getSyNum() {
            return syNum;
        }

        public String getImageOne() {
            return imageOne;
        }

        public String getDetail() {
            return detail;
        }
    }
}
