/*
 * Holds one list of CircleListItem entries, read and written through a plain getter and setter.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.util.List;

public class CircleListBean extends BaseBean {
    private List<CircleListItem> data;

    public List<CircleListItem> getData() {
        return data;
    }

    public void setData(List<CircleListItem> data) {
        this.data = data;
    }
}
