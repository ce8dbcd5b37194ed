/*
 * Holds the reply for the activity banner: a code and message, then data holding the list of
 * banner activities. The class has only getters, so its values are set when the reply is parsed,
 * and getData or getIsFrontActivityList returns null when that level is absent.
 */
package com.selvalin.bean.act;

import java.util.List;

/**
 * 活动轮播图: the activities shown in the banner.
 */
public class ActViewPagerres {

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
     * The banner activities.
     */
    public static class DataBean {

        private List<IsFrontActivityListBean> isFrontActivityList;

        public List<IsFrontActivityListBean> getIsFrontActivityList() {
            return isFrontActivityList;
        }

        /**
         * One banner activity: picture and id.
         */
        public static class IsFrontActivityListBean {

            private String activePic;
            /**
             * The activity id as sent, spelled activiId; it stays 0 when not set.
             */
            private int activiId;

            public String getActivePic() {
                return activePic;
            }

            public int getActiviId() {
                return activiId;
            }
        }
    }
}
