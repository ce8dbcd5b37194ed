/*
 * Holds a reply whose data is left as a plain Object, so callers must cast or convert it before
 * use.
 */
package com.selvalin.bean;

/**
 * 网络返回: code, message 以及任意类型的 data
 */
public class CodeDataMessage {
    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
