/*
 * Getter-only reply for one home-page activity: picture, name, start and end times, summary and
 * area name, all strings filled by deserialization.
 */
package com.selvalin.bean.personcenter;

/**
 * 首页活动的详情。
 */
public class HomeActDetailres {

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

    public static class DataBean {

        private String activePic;
        private String activeName;
        /**
         * Start and end times stay as text, so comparing or sorting them needs parsing first.
         */
        private String startTime;
        private String endTime;
        /**
         * The summary is a raw string; any markup in it is left for the view to render.
         */
        private String activeSummary;
        private String areaName;

        public String getActivePic() {
            return activePic;
        }

        public String getActiveName() {
            return activeName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getActiveSummary() {
            return activeSummary;
        }

        public String getAreaName() {
            return areaName;
        }
    }
}
