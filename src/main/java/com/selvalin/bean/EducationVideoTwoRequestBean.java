/*
 * Carries five request parameters, all kept as strings. They are set together through the
 * constructor and can then be changed one by one through setters; no value is checked, so null or
 * empty strings pass through unchanged.
 */
package com.selvalin.bean;

/**
 * Request for the videos of a group or the groups linked to it.
 */
public class EducationVideoTwoRequestBean {

    private String organiseTypeId;
    private String videoId;
    /**
     * The page number is held as text, so it must be passed as a string such as "1".
     */
    private String page;
    private String userId;
    private String userName;

    /**
     * All five parameters are strings, so swapping two, such as organiseTypeId and videoId, still
     * compiles and is stored without any error.
     */
    public EducationVideoTwoRequestBean(String organiseTypeId, String videoId, String page, String userId, String userName) {
        this.organiseTypeId = organiseTypeId;
        this.videoId = videoId;
        this.page = page;
        this.userId = userId;
        this.userName = userName;
    }

    public String getOrganiseTypeId() {
        return organiseTypeId;
    }

    public void setOrganiseTypeId(String organiseTypeId) {
        this.organiseTypeId = organiseTypeId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
