/*
 * Wraps a group's entries under code and message: DataBean holds activeJoinList, with one
 * ActiveJoinListBean each. These entries carry no video URL; ActVideoDetail carries one per entry.
 * Getters only, so unset parts stay null or 0.
 */
package com.selvalin.bean.act;

import java.util.List;

/**
 * 参赛视频列表: the entries of a group.
 */
public class ActTeamVideoListres {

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
     * The entries.
     */
    public static class DataBean {

        private List<ActiveJoinListBean> activeJoinList;

        public List<ActiveJoinListBean> getActiveJoinList() {
            return activeJoinList;
        }

        /**
         * One entry: id, video name, picture and votes.
         */
        public static class ActiveJoinListBean {

            /**
             * Defaults to 0 when absent.
             */
            private int joinId;
            private String videoName;
            private String videoPic;
            private int praiseNum;

            public int getJoinId() {
                return joinId;
            }

            public String getVideoName() {
                return videoName;
            }

            public String getVideoPic() {
                return videoPic;
            }

            /**
             * Defaults to 0 votes when absent.
             */
            public int getPraiseNum() {
                return praiseNum;
            }
        }
    }
}
