/*
 * Carries a paged request for an organisation's video groups as five strings, all set by the
 * constructor and changeable by setters.
 */
package com.selvalin.bean;

/**
 * Request for an organisation's video groups.
 */
public class EducationIntroduceVideoRequestBean {

    private String organiseTypeId;
    private String organiseId;
    /**
     * Page as text, e.g. "1"; setPage replaces it to ask for another page with the same ids.
     */
    private String page;
    /**
     * User id and name travel with the request beside the organisation ids.
     */
    private String userId;
    private String userName;

    /**
     * No empty constructor, so every instance starts with all five values given, though any may be
     * null.
     */
    public EducationIntroduceVideoRequestBean(String organiseTypeId, String organiseId, String page, String userId, String userName) {
        this.organiseTypeId = organiseTypeId;
        this.organiseId = organiseId;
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

    public String getOrganiseId() {
        return organiseId;
    }

    public void setOrganiseId(String organiseId) {
        this.organiseId = organiseId;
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
