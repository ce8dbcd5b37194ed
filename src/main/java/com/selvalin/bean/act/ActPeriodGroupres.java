/*
 * Lists the groups of a period under code and message: DataBean holds periodGroupList, with one
 * PeriodGroupListBean per group. Getters only, so unset parts stay null.
 */
package com.selvalin.bean.act;

import java.util.List;

/**
 * 活动分组: the groups of an activity period.
 */
public class ActPeriodGroupres {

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
     * The groups.
     */
    public static class DataBean {

        private List<PeriodGroupListBean> periodGroupList;

        public List<PeriodGroupListBean> getPeriodGroupList() {
            return periodGroupList;
        }

        /**
         * One group: name and id.
         */
        public static class PeriodGroupListBean {

            private String groupName;
            /**
             * The group id is a string here but an int in ActVideoDetail, so matching the two
             * needs a conversion.
             */
            private String groupId;

            public String getGroupName() {
                return groupName;
            }

            public String getGroupId() {
                return groupId;
            }
        }
    }
}
