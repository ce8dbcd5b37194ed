/*
 * Holds a reply that has only a status code and a message, with setters so it can also be built by
 * hand.
 */
package com.selvalin.bean;

/**
 * 网络返回: 只有 code 与 message
 */
public class CodeAndMessage {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
