/*
 * Wraps a single entry under code and message: DataBean holds the video, its introductions, its
 * group and a voting flag. Getters only, so the fields stay null or 0 unless set from outside, and
 * getData() can return null.
 */
package com.selvalin.bean.act;

/**
 * 参赛视频详情: one entry of an activity.
 */
public class ActVideoDetail {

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
     * The entry: video, votes, team and video introductions, group and whether one may vote
     * (isCan 1).
     */
    public static class DataBean {

        private String videoUrl;
        /**
         * The vote count is a String here, unlike the int in the entry lists, so numeric use needs
         * parsing, which fails on null or non-digit text.
         */
        private String praiseNum;
        private String troopsIntroduce;
        private String videoIntroduce;
        private String videoName;
        /**
         * An int here but a String in ActPeriodGroupres, so matching a group needs a conversion.
         */
        private int groupId;
        private String videoPic;
        /**
         * Defaults to 0 when absent, which reads as not allowed to vote.
         */
        private int isCan;

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getPraiseNum() {
            return praiseNum;
        }

        public String getTroopsIntroduce() {
            return troopsIntroduce;
        }

        public String getVideoIntroduce() {
            return videoIntroduce;
        }

        public String getVideoName() {
            return videoName;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public int getIsCan() {
            return isCan;
        }
    }
}
