/*
 * Lists the areas a nest may be placed in as BaseData entries. Each entry has a text id, a name
 * and its own list of Image urls.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.util.List;

/**
 * Bases (areas) a nest can be rented in, each with its images.
 */
public class JiWoBaseListBean extends BaseBean {
    private List<BaseData> areaList;

    public List<BaseData> getAreaList() {
        return areaList;
    }

    /**
     * BaseData is a nested type of this bean and is unrelated to BaseBean.
     */
    public static class BaseData {
        private String areaId;
        private String areaName;
        private List<Image> imageList;

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public List<Image> getImageList() {
            return imageList;
        }
    }

    /**
     * Image carries only a url and is used by the imageList of every BaseData entry.
     */
    public static class Image {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
