/*
 * Builds a request for a chef's videos, one page at a time. The caller sets the organisation type,
 * chef id, page number, and the current user's id and name, all as text through setters.
 */
package com.selvalin.bean.cook;

/**
 * 请求厨师视频: 机构类型、厨师 id、页码和当前用户, 都以文本发送。
 */
public class TypePersonidPageIdName {

    private String organiseTypeId;
    private String personnelId;
    /**
     * The page number as text, so the next page must be written as a string such as "2".
     */
    private String page;
    private String userId;
    private String userName;

    public String getOrganiseTypeId() {
        return organiseTypeId;
    }

    public void setOrganiseTypeId(String organiseTypeId) {
        this.organiseTypeId = organiseTypeId;
    }

    public String getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(String personnelId) {
        this.personnelId = personnelId;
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
