package com.selvalin.bean.act;

/**
 * 投票: the new vote total of the entry.
 */
public class ActPraiseres {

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
     * The vote total.
     */
    public static class DataBean {

        private int pariseNum;

        public int getPariseNum() {
            return pariseNum;
        }
    }
}
