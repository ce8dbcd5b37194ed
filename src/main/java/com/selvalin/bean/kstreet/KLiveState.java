package com.selvalin.bean.kstreet;

import java.io.Serializable;

/**
 * 商家的直播状态。
 */
public class KLiveState {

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

    public static class DataBean implements Serializable {
        private int status;
        private int liveType;
        private String liveStreamingUrl;
        private int liveStreamingId;
        private String roomId;

        public int getStatus() {
            return status;
        }

        public int getLiveType() {
            return liveType;
        }

        public String getLiveStreamingUrl() {
            return liveStreamingUrl;
        }

        public int getLiveStreamingId() {
            return liveStreamingId;
        }

        public String getRoomId() {
            return roomId;
        }
    }
}
