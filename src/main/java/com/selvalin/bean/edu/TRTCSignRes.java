/*
 * Same shape as the room-name answer: code, message and a text data value, all read-only.
 */
package com.selvalin.bean.edu;

/**
 * 网络返回: data 为签名
 */
public class TRTCSignRes {
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
