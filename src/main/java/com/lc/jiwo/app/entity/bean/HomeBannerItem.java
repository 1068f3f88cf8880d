package com.lc.jiwo.app.entity.bean;

import java.io.Serializable;

/**
 * One banner of api/image/getByType: {"imageUrl":"http...jpg","pageUrl":"http..."}. pageUrl may be
 * empty, then a tap opens nothing.
 */
public class HomeBannerItem implements Serializable {
    private String imageUrl;
    private String pageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
