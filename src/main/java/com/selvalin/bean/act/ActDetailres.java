/*
 * Nests an activity detail under code and message: DataBean holds the activity fields plus a list
 * of ActivePeriodListBean, one per period. Getters only, so every field stays null or 0 until set
 * from outside. This means getData() and getActivePeriodList() can both return null and need
 * checking before use.
 */
package com.selvalin.bean.act;

import java.util.List;

/**
 * 活动详情: the activity and its periods.
 */
public class ActDetailres {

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
     * The activity: join state ("1" may sign up), name, HTML summary, picture and periods.
     */
    public static class DataBean {

        /**
         * The join state is a string, so test it with "1".equals(joinState), which also copes with
         * null; an int comparison would not compile.
         */
        private String joinState;
        private String activeName;
        private String activeSummary;
        private String activePic;
        private List<ActivePeriodListBean> activePeriodList;

        public String getJoinState() {
            return joinState;
        }

        public String getActiveName() {
            return activeName;
        }

        public String getActiveSummary() {
            return activeSummary;
        }

        public String getActivePic() {
            return activePic;
        }

        public List<ActivePeriodListBean> getActivePeriodList() {
            return activePeriodList;
        }

        /**
         * One period: id, name, picture, times and HTML detail.
         */
        public static class ActivePeriodListBean {

            /**
             * Defaults to 0 when absent.
             */
            private int periodId;
            private String periodName;
            /**
             * The picture address is plain text; nothing checks it.
             */
            private String phaseImg;
            /**
             * The three time fields are preformatted text that nothing here parses, so they cannot
             * be ordered or compared as times without parsing them first.
             */
            private String timeStr;
            private String startTimeStr;
            private String endTimeStr;
            private String periodDetail;

            public int getPeriodId() {
                return periodId;
            }

            public String getPeriodName() {
                return periodName;
            }

            public String getPhaseImg() {
                return phaseImg;
            }

            public String getTimeStr() {
                return timeStr;
            }

            public String getStartTimeStr() {
                return startTimeStr;
            }

            public String getEndTimeStr() {
                return endTimeStr;
            }

            public String getPeriodDetail() {
                return periodDetail;
            }
        }
    }
}
