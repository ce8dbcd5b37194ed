/*
 * Returns a data object holding a list of video groups for an organisation type, each with a type
 * id, a group id, an icon and a name. Each group repeats its organiseTypeId, so entries from
 * different types stay distinguishable if their lists are merged.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

/**
 * 首页教育常识：某一机构类型下的视频组列表。
 */
public class KMainEduVideoList {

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
        /**
         * Null when unfilled; check it before iterating.
         */
        private List<GroupListBean> groupList;

        public List<GroupListBean> getGroupList() {
            return groupList;
        }

        public static class GroupListBean {
            private int organiseTypeId;
            /**
             * The group's own id; it reads 0 when absent.
             */
            private int videoGroupId;
            private String videoGroupIcon;
            private String videoGroupName;

            public int getOrganiseTypeId() {
                return organiseTypeId;
            }

            public int getVideoGroupId() {
                return videoGroupId;
            }

            public String getVideoGroupIcon() {
                return videoGroupIcon;
            }

            public String getVideoGroupName() {
                return videoGroupName;
            }
        }
    }
}
