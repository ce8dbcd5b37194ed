/*
 * A reply wrapper around one looked-up phone number; getData returns null when the reply has no
 * data.
 */
package com.selvalin.bean.trtc;

/**
 * 网络返回: 按用户ID查到的账号
 */
public class UserIdOrPhoen {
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
         * Kept as a String, so the number is returned exactly as sent.
         */
        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
