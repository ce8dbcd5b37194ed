/*
 * Lists hotel bookings as a flat list under data, each entry a read-only record of the booked
 * item, the contact, the times, the amount paid and several state flags. State is spread over
 * three ints (status, takeState, isAppraise) whose values are not interpreted here, so their
 * meanings live with the callers. Times and amounts are strings.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

/**
 * 我的酒店预约。
 */
public class HotelAppointList {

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

    public static class DataBean {
        private int merchandiseOrderId;
        private String typeName;
        private String imgUrl;
        private int status;
        private String merchandiseName;
        private int num;
        private String linkerName;
        private String linkerTle;
        /**
         * time and arriveTime are separate strings; neither is parsed or checked against the other
         * here.
         */
        private String time;
        private String arriveTime;
        /**
         * The paid amount is a String, so totals across bookings need parsing first.
         */
        private String factPaySum;
        private String arriveCode;
        private int takeState;
        /**
         * An int flag, not a boolean; an absent value reads 0.
         */
        private int isAppraise;

        public int getMerchandiseOrderId() {
            return merchandiseOrderId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getStatus() {
            return status;
        }

        public String getMerchandiseName() {
            return merchandiseName;
        }

        public int getNum() {
            return num;
        }

        public String getLinkerName() {
            return linkerName;
        }

        public String getLinkerTle() {
            return linkerTle;
        }

        public String getTime() {
            return time;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public String getFactPaySum() {
            return factPaySum;
        }

        public String getArriveCode() {
            return arriveCode;
        }

        public int getTakeState() {
            return takeState;
        }

        public int getIsAppraise() {
            return isAppraise;
        }
    }
}
