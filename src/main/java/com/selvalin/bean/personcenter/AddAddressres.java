/*
 * Reply shared by the address calls; code and message have getters only, so they are filled by
 * deserialization.
 */
package com.selvalin.bean.personcenter;

/**
 * 添加、修改、设默认、删除地址共用的回复，只读状态码和消息。
 */
public class AddAddressres {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
