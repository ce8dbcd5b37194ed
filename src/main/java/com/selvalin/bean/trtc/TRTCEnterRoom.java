/*
 * Exposes only getData; code and message have no getters, and getData returns null when the reply
 * has no data.
 */
package com.selvalin.bean.trtc;

/**
 * 网络返回: 加入视频房间后房间内的人数
 */
public class TRTCEnterRoom {
    private int code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int that reads 0 when the reply omits it.
         */
        private int userCount;

        public int getUserCount() {
            return userCount;
        }
    }
}
