/*
 * Holds four string parameters: organisation type id, video id, page and currstate. They are
 * either filled through the four-argument constructor or left null by the empty constructor and
 * set one by one.
 */
package com.selvalin.bean;

public class EducationVideoFourRequestBean {
    private String organiseTypeId;
    private String videoId;
    private String page;
    private String currstate;

    /**
     * Leaves every field null, so each one must be set through its setter or it stays null.
     */
    public EducationVideoFourRequestBean() {
    }

    /**
     * Argument order matters: all four parameters are Strings, so swapping two of them still
     * compiles but stores each value in the wrong field.
     */
    public EducationVideoFourRequestBean(String organiseTypeId, String videoId, String page, String currstate) {
        this.organiseTypeId = organiseTypeId;
        this.videoId = videoId;
        this.page = page;
        this.currstate = currstate;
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

    public String getCurrstate() {
        return currstate;
    }

    public void setCurrstate(String currstate) {
        this.currstate = currstate;
    }
}
