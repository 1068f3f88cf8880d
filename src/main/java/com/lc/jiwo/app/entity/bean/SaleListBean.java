/*
 * Holds one list of shop products. Each product is a GoodsItem with an id, a name, a float price
 * and a main image.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SaleListBean extends BaseBean {
    private List<GoodsItem> productList;

    public List<GoodsItem> getProductList() {
        return productList;
    }

    /**
     * Serializable, since the detail screen gets it as the "obj" extra.
     */
    public static class GoodsItem implements Serializable {
        private String productId;
        private String name;
        /**
         * price is a float, so printing it directly drops trailing zeros. For example, 12.5f reads
         * 12.5, not 12.50, and a fixed-decimal display needs formatting.
         */
        private float price;
        private String imageOne;

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public float getPrice() {
            return price;
        }

        public String getImageOne() {
            return imageOne;
        }
    }
}
