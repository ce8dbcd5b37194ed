/*
 * Groups three string parameters (type, organisation id and page), which are set together through
 * the constructor and can be changed afterwards through setters.
 */
package com.selvalin.bean;

public class EducationIntroduceTeacherRequestBean {
    private String type;
    private String organiseId;
    private String page;

    /**
     * No no-argument constructor is declared, so every instance must be built with all three
     * values; page is kept as a String, not a number.
     */
    public EducationIntroduceTeacherRequestBean(String type, String organiseId, String page) {
        this.type = type;
        this.organiseId = organiseId;
        this.page = page;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
}
