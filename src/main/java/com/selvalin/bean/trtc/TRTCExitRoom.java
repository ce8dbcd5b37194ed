/*
 * Exposes only getData; code and message have no getters, so callers act on result alone, after
 * checking data for null.
 */
package com.selvalin.bean.trtc;

/**
 * 网络返回: 退出视频房间的结果 (result 2 为最后一人已退出)
 */
public class TRTCExitRoom {
    private int code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int that reads 0 when never filled, a value that is neither a normal result nor 2.
         */
        private int result;

        public int getResult() {
            return result;
        }
    }
}
