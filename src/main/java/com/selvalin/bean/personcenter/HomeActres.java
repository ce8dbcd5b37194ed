/*
 * Getter-only reply listing home-page activities; each DataBean gives the ids needed to open an
 * activity, plus its picture and summary.
 */
package com.selvalin.bean.personcenter;

import java.util.List;

/**
 * 首页某一类（或更多）活动的列表。
 */
public class HomeActres {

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
     * 一个活动：类型、机构、编号、图片和 HTML 简介。
     */
    public static class DataBean {

        /**
         * The three ids are plain ints, and any missing from the JSON reads as 0, which cannot be
         * told apart from a real id of 0.
         */
        private int organiseTypeId;
        private int organiseId;
        private int activeId;
        private String activePic;
        private String activeSummary;

        public int getOrganiseTypeId() {
            return organiseTypeId;
        }

        public int getOrganiseId() {
            return organiseId;
        }

        public int getActiveId() {
            return activeId;
        }

        public String getActivePic() {
            return activePic;
        }

        public String getActiveSummary() {
            return activeSummary;
        }
    }
}
