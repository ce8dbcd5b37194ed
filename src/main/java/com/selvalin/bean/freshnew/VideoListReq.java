/*
 * Collects the query fields for a video list request through setters only. Each string field stays
 * null and page stays 0 until it is set.
 */
package com.selvalin.bean.freshnew;

/**
 * 活动期数参赛视频列表的请求:活动、期数、分组("-1" 为全部)、搜索内容和页码
 */
public class VideoListReq {
    private String activeId;
    private String periodId;
    private String groupId;
    private String searchText;
    /**
     * Defaults to 0 when setPage is not called.
     */
    private int page;

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
