/*
 * Carries a paged request for one teacher's video groups as five strings set in the constructor;
 * it mirrors EducationIntroduceVideoRequestBean with teacherId in place of organiseId.
 */
package com.selvalin.bean;

/**
 * Request for the video groups of one teacher.
 */
public class EducationTeacherVideoRequestBean {

    private String organiseTypeId;
    private String teacherId;
    /**
     * Page as text, e.g. "1"; setPage swaps it to fetch another page for the same teacher.
     */
    private String page;
    private String userId;
    private String userName;

    /**
     * No empty constructor, so all five values are passed in, though any may be null.
     */
    public EducationTeacherVideoRequestBean(String organiseTypeId, String teacherId, String page, String userId, String userName) {
        this.organiseTypeId = organiseTypeId;
        this.teacherId = teacherId;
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

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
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
