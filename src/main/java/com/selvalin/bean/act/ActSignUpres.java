package com.selvalin.bean.act;

/**
 * 报名: the id of the new entry.
 */
public class ActSignUpres {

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
     * The entry id.
     */
    public static class DataBean {

        private int joinId;

        public int getJoinId() {
            return joinId;
        }
    }
}
