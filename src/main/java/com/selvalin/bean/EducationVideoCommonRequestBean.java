/*
 * Carries a video comment as four strings with only an empty constructor, so each field stays null
 * until its setter runs.
 */
package com.selvalin.bean;

/**
 * Request that posts a comment on a video with its star rating.
 */
public class EducationVideoCommonRequestBean {

    /**
     * Video id as text, while the response beans hold videoId as an int.
     */
    private String videoId;
    private String commentContent;
    private String commentUser;
    /**
     * The star rating travels as text, e.g. a rating of 4 is set as "4".
     */
    private String praiseNum;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentUser() {
        return commentUser;
    }

    public void setCommentUser(String commentUser) {
        this.commentUser = commentUser;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }
}
