/*
 * A read-only reply; it has no setters, so the fields stay at 0 and null unless a field-level JSON
 * parser fills them.
 */
package com.selvalin.bean.personcenter;

/**
 * 修改个人信息或头像的回复：新的头像地址。
 */
public class UpdatauserMessageres {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the reply has no data, so check it before calling getHeadPicture.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String headPicture;

        public String getHeadPicture() {
            return headPicture;
        }
    }
}
