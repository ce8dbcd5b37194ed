/*
 * Wraps one page of activities under code and message: DataBean holds activityList, with one
 * ActivityListBean per activity. Getters only, so the list and fields stay null or 0 unless set
 * from outside.
 */
package com.selvalin.bean.act;

import java.util.List;

/**
 * 活动列表: one page of activities.
 */
public class ActListres {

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
     * The activities.
     */
    public static class DataBean {

        private List<ActivityListBean> activityList;

        public List<ActivityListBean> getActivityList() {
            return activityList;
        }

        /**
         * One activity: id, picture, name, times, area and click count.
         */
        public static class ActivityListBean {

            /**
             * Spelled activiId, like the field in ViewPagerPicture that names the activity a
             * banner opens.
             */
            private int activiId;
            private String activePic;
            private String activeName;
            /**
             * The activity times are a single preformatted string, not separate start and end
             * values.
             */
            private String activeTimes;
            private String areaName;
            /**
             * Defaults to 0 when the count is absent.
             */
            private int clickCount;

            public int getActiviId() {
                return activiId;
            }

            public String getActivePic() {
                return activePic;
            }

            public String getActiveName() {
                return activeName;
            }

            public String getActiveTimes() {
                return activeTimes;
            }

            public String getAreaName() {
                return areaName;
            }

            public int getClickCount() {
                return clickCount;
            }
        }
    }
}
