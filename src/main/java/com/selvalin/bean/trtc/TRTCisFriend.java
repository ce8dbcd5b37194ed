/*
 * A reply wrapper whose single data field holds the relation code; data is null when the reply has
 * none.
 */
package com.selvalin.bean.trtc;

/**
 * 网络返回: 两个用户的好友关系 (relationResult 2 为好友, 1 为非好友)
 */
public class TRTCisFriend {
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
         * An int that reads 0 when the reply omits it, which matches neither 1 nor 2, so a caller
         * treating "not 2" as "not friends" also covers this case.
         */
        private int relationResult;

        public int getRelationResult() {
            return relationResult;
        }
    }
}
