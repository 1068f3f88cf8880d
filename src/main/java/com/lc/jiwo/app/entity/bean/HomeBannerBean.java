/*
 * Carries a list of HomeBannerItem entries as imgList; the getter returns the stored list itself,
 * not a copy.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.util.List;

public class HomeBannerBean extends BaseBean {
    private List<HomeBannerItem> imgList;

    public List<HomeBannerItem> getImgList() {
        return imgList;
    }

    public void setImgList(List<HomeBannerItem> imgList) {
        this.imgList = imgList;
    }
}
