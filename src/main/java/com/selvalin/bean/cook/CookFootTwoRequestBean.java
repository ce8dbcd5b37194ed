/*
 * Holds five request values as strings: organise type, organise id, catalog id, isGroup and page.
 * None of them is checked or converted.
 */
package com.selvalin.bean.cook;

public class CookFootTwoRequestBean {

    private String organiseTypeId;
    private String organiseId;
    private String catalogId;
    private String isGroup;
    private String page;

    public CookFootTwoRequestBean() {
    }

    /**
     * Sets all five fields in this parameter order. Every parameter is a String, so two swapped
     * arguments still compile and go unnoticed, and callers must match the order exactly.
     */
    public CookFootTwoRequestBean(String organiseTypeId, String organiseId, String catalogId, String isGroup, String page) {
        this.organiseTypeId = organiseTypeId;
        this.organiseId = organiseId;
        this.catalogId = catalogId;
        this.isGroup = isGroup;
        this.page = page;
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

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
