/*
 * Holds one int type with a text body and an image link; the type is 0 and both strings null until
 * set.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

public class SystemContentBean extends BaseBean {
    private int type;
    /**
     * sysContent is stored verbatim; no trimming or escaping happens here.
     */
    private String sysContent;
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSysContent() {
        return sysContent;
    }

    public void setSysContent(String sysContent) {
        this.sysContent = sysContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
