/*
 * Flat holder of display values: three int counts, two int type fields, a video link and an image
 * link. Each field is read and written through its own accessor with no checks, so ints read 0 and
 * strings null until set.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

public class HomeJiWoBean extends BaseBean {
    private int itemType;
    private int nestCount;
    /**
     * Spelled vedioUrl here, while the nest beans use videoUrl, so code copying between them must
     * map the names by hand.
     */
    private String vedioUrl;
    private int type;
    private int sYCount;
    private  int yZCount;
    private String imageOne;

    public int getNestCount() {
        return nestCount;
    }

    public void setNestCount(int nestCount) {
        this.nestCount = nestCount;
    }

    public String getVedioUrl() {
        return vedioUrl;
    }

    public void setVedioUrl(String vedioUrl) {
        this.vedioUrl = vedioUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The accessor keeps the field's own casing, getsYCount rather than getSYCount; the same holds
     * for getyZCount.
     */
    public int getsYCount() {
        return sYCount;
    }

    public void setsYCount(int sYCount) {
        this.sYCount = sYCount;
    }

    public int getyZCount() {
        return yZCount;
    }

    public void setyZCount(int yZCount) {
        this.yZCount = yZCount;
    }

    public String getImageOne() {
        return imageOne;
    }

    public void setImageOne(String imageOne) {
        this.imageOne = imageOne;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
