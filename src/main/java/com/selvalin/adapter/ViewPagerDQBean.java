/*
 * Serializable holder for one banner page's data, so Java serialization can carry it whole, for
 * example as an intent extra. Only url is filled by the constructor. The other fields start null,
 * or 0 for drawableResource. Getters return the stored values unchanged and check nothing.
 */
package com.selvalin.adapter;

import java.io.Serializable;

/**
 * One page of a looping banner: its picture and the activity it stands for.
 */
public class ViewPagerDQBean implements Serializable {
    private String url;
    private String areaName;
    /**
     * A drawable resource id, which stays 0 until setDrawableResource is called.
     */
    private int drawableResource;
    private String activeId;
    private String activeName;
    private String activeSummary;
    private String address;
    private String typeName;
    /**
     * Start and end times are kept as plain strings; no format is parsed or checked here.
     */
    private String startTime;
    private String endTime;
    /**
     * organiseId and organiseTypeId are likewise opaque strings, stored and returned without
     * change.
     */
    private String organiseId;
    private String organiseTypeId;

    /**
     * url is the only field the constructor fills, and it is stored as given, null included.
     */
    public ViewPagerDQBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getDrawableResource() {
        return drawableResource;
    }

    public void setDrawableResource(int drawableResource) {
        this.drawableResource = drawableResource;
    }

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public String getActiveSummary() {
        return activeSummary;
    }

    public void setActiveSummary(String activeSummary) {
        this.activeSummary = activeSummary;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOrganiseId() {
        return organiseId;
    }

    public void setOrganiseId(String organiseId) {
        this.organiseId = organiseId;
    }

    public String getOrganiseTypeId() {
        return organiseTypeId;
    }

    public void setOrganiseTypeId(String organiseTypeId) {
        this.organiseTypeId = organiseTypeId;
    }
}
