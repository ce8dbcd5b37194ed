/*
 * Carries only a status code and message, both readable through getters and never set anywhere in
 * this class.
 */
package com.selvalin.bean.jade;

/**
 * 天然翡翠首页的回复，只读状态码和消息。
 */
public class JadeMainBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
