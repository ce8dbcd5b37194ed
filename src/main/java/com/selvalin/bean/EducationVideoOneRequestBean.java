/*
 * Carries the four strings that ask for one video group's details: type id, video id, user id and
 * user name.
 */
package com.selvalin.bean;

/**
 * Request for the details of one video group.
 */
public class EducationVideoOneRequestBean {

    private String organiseTypeId;
    /**
     * Video id as text, matching the int videoId in EducationIntroduceVideoResponseBean after
     * conversion.
     */
    private String videoId;
    private String userId;
    private String userName;

    /**
     * Empty constructor for filling fields by setter; the other constructor sets all four at once.
     */
    public EducationVideoOneRequestBean() {
    }

    public EducationVideoOneRequestBean(String organiseTypeId, String videoId, String userId, String userName) {
        this.organiseTypeId = organiseTypeId;
        this.videoId = videoId;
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
