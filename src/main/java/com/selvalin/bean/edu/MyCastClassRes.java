/*
 * Decodes the list of live courses the user runs: code, message and one read-only DataBean per
 * course.
 */
package com.selvalin.bean.edu;

import java.util.List;

/**
 * 我开设的直播课程: data 每项是一门课程。
 */
public class MyCastClassRes {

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
     * 课程名、课程 id 和所属专业。
     */
    public static class DataBean {

        private String streamClassName;
        /**
         * An int here, whereas LiveListres keeps streamClassId as text, so matching a course
         * against a live entry needs a conversion.
         */
        private int streamClassId;
        private String professionName;

        public String getStreamClassName() {
            return streamClassName;
        }

        public int getStreamClassId() {
            return streamClassId;
        }

        public String getProfessionName() {
            return professionName;
        }
    }
}
