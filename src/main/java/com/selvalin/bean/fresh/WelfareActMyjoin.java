/*
 * Decodes the list of welfare activities the user signed up for: code, message and one read-only
 * DataBean per activity.
 */
package com.selvalin.bean.fresh;

import java.util.List;

/**
 * 我报名的公益活动: data 每项是一个活动。
 */
public class WelfareActMyjoin {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 报名二维码、活动 id、图片、名字、所需积分(0 为免费)、报名起止时间、地址和状态(1 已报名, 2
     * 进行中, 3 已结束)。
     */
    public static class DataBean {

        private String joinCodePath;
        private int activeId;
        private String imgUrl;
        private String activeName;
        /**
         * An int, so a missing key also reads as 0 and then looks free.
         */
        private int needMoney;
        /**
         * Both enrollment bounds are text; comparing them with the current time needs parsing in
         * whatever format the server uses.
         */
        private String enrollStartTime;
        private String enrollEndTime;
        private String activeAddress;
        /**
         * Stored exactly as sent; values outside the three documented ones are not rejected here,
         * and a missing key gives 0, which is none of them.
         */
        private int activeStatus;

        public String getJoinCodePath() {
            return joinCodePath;
        }

        public int getActiveId() {
            return activeId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getActiveName() {
            return activeName;
        }

        public int getNeedMoney() {
            return needMoney;
        }

        public String getEnrollStartTime() {
            return enrollStartTime;
        }

        public String getEnrollEndTime() {
            return enrollEndTime;
        }

        public String getActiveAddress() {
            return activeAddress;
        }

        public int getActiveStatus() {
            return activeStatus;
        }
    }
}
