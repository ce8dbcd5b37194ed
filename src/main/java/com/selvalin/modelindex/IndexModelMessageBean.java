/*
 * Holds one selectable entry: a display label, a selection flag read by both adapters, and
 * optional ids and codes carried along for whoever handles the click. It is Serializable, so a
 * list of beans can travel inside TranslateBean. The constructor sets only the label and flag;
 * every other field stays null until its setter is called.
 */
package com.selvalin.modelindex;

import java.io.Serializable;

public class IndexModelMessageBean implements Serializable {
    /**
     * The label each adapter writes into its row text view.
     */
    String string;
    /**
     * Written at construction by IndexModelUtil and later by changeSelected; it is the only bean
     * field the adapters' styling depends on.
     */
    boolean isCurrent;//当前是否点击了
    String professionId;//筛选专业的id
    String professionCode;//专业简称
    /**
     * Filled by the video overload in IndexModelUtil, which stores each input string here while
     * the label holds a generated name.
     */
    String videoUrl;//视频的地址
    String catalogId;//如果有tabpage功能就是分类的id

    public String getOrganise_id() {
        return organise_id;
    }

    public void setOrganise_id(String organise_id) {
        this.organise_id = organise_id;
    }

    String organise_id;

    public String getOrganise_type_id() {
        return organise_type_id;
    }

    public void setOrganise_type_id(String organise_type_id) {
        this.organise_type_id = organise_type_id;
    }

    String organise_type_id;


    String activityId;//activityId
    String organiseName;//机构名
    String range;//机构筛选条件

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    String categoryCode;//专业目录分类

    public String getOrganiseName() {
        return organiseName;
    }

    public void setOrganiseName(String organiseName) {
        this.organiseName = organiseName;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }





    /**
     * Fields other than these two keep their defaults, null for every String.
     */
    public IndexModelMessageBean(String string, boolean isCurrent) {
        this.string = string;
        this.isCurrent = isCurrent;
    }

    public String getProfessionCode() {
        return professionCode;
    }

    public void setProfessionCode(String professionCode) {
        this.professionCode = professionCode;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
