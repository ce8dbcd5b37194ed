/*
 * Carries the two string ids needed to ask for one teacher, both given to the constructor.
 */
package com.selvalin.bean;

/**
 * Request for one teacher's details.
 */
public class EducationTeacherRequestBean {

    private String organiseTypeId;
    private String teacherId;

    /**
     * The only constructor, so both ids are supplied up front; setters can replace them later.
     */
    public EducationTeacherRequestBean(String organiseTypeId, String teacherId) {
        this.organiseTypeId = organiseTypeId;
        this.teacherId = teacherId;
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
}
