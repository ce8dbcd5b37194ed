/*
 * Decodes the answer carrying an instant messaging user signature, nested one level down in data,
 * with getters only, so getData() must be non-null before the signature is read.
 */
package com.selvalin.bean.edu;

/**
 * 即时通讯登录签名: data.userSig 为用户签名。
 */
public class TIMSignRes {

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
     * 用户签名。
     */
    public static class DataBean {

        private String userSig;

        public String getUserSig() {
            return userSig;
        }
    }
}
