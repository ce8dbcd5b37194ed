package com.selvalin.bean;

/**
 * Answer of sendVideoCommon: only code and message.
 */
public class EducationVideoCommonResponseBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
