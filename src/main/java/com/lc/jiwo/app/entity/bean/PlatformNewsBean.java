/*
 * Holds one page of news entries under datas. Each entry has an id, a cover image, a title and a
 * date as text.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.util.List;

/**
 * Answer of api/news/newsListData: one page of platform news.
 */
public class PlatformNewsBean extends BaseBean {
    private List<NewsItem> datas;

    public List<NewsItem> getDatas() {
        return datas;
    }

    public static class NewsItem {
        private String newId;
        private String imageOne;
        private String title;
        private String createDate;

        public String getNewId() {
            return newId;
        }

        public String getImageOne() {
            return imageOne;
        }

        /**
         * getTitile returns the title field. Callers must use this getter name as it stands.
         */
        public String getTitile() {
            return title;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
