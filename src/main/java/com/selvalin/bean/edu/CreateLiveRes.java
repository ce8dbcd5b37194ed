package com.selvalin.bean.edu;

/**
 * 创建直播的返回: 只读 code 和 message, data 不解析其内容。
 */
public class CreateLiveRes {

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
