package com.selvalin.bean;

/**
 * Answer of the cart calls: code, message and a result flag (1 done, 0 not).
 */
public class ResultTrueOrFalse {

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
     * The result flag.
     */
    public static class DataBean {

        private int result;

        public int getResult() {
            return result;
        }
    }
}
