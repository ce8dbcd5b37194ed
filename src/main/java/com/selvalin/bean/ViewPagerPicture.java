package com.selvalin.bean;

/**
 * One banner page: picture URL and the activity it opens.
 */
public class ViewPagerPicture {

    private String pictureUrl;
    private int activiId;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getActiviId() {
        return activiId;
    }

    public void setActiviId(int activiId) {
        this.activiId = activiId;
    }
}
