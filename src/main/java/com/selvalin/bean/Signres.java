package com.selvalin.bean;

/**
 * Answer of userAddSign: the points the check-in earned.
 */
public class Signres {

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
     * The points earned.
     */
    public static class DataBean {

        private int integral;

        public int getIntegral() {
            return integral;
        }
    }
}
