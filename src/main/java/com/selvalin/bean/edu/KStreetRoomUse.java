/*
 * Holds a private room's availability for the three meal slots of a day, with each slot's flag
 * kept as text in data.
 */
package com.selvalin.bean.edu;

/**
 * 包间各时段是否可订: 值为文本, "1.0" 表示可订。
 */
public class KStreetRoomUse {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 午餐、晚餐和夜宵三个时段。
     */
    public static class DataBean {

        /**
         * Each slot is independent, and any one of them can be null if the reply omits it.
         */
        private String lunch;
        private String dinner;
        private String snack;

        public String getLunch() {
            return lunch;
        }

        public String getDinner() {
            return dinner;
        }

        public String getSnack() {
            return snack;
        }
    }
}
