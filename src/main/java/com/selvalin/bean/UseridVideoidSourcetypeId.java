/*
 * Three string fields, each with a getter and setter and no checks; any field never set stays
 * null.
 */
package com.selvalin.bean;

/**
 * Request naming a user, a video and the video's source type.
 */
public class UseridVideoidSourcetypeId {

    private String userId;
    private String videoId;
    /**
     * The source type id is text, so a numeric id must be converted to a string before it is set.
     */
    private String sourceTypeId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getSourceTypeId() {
        return sourceTypeId;
    }

    public void setSourceTypeId(String sourceTypeId) {
        this.sourceTypeId = sourceTypeId;
    }
}
