/*
 * Holds a read-only answer whose data is plain text, so getData() is null when the key is absent.
 */
package com.selvalin.bean.edu;

/**
 * 网络返回: data 为房间号
 */
public class TRTCRoomNameRes {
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
