/*
 * Holds a single goods count under code, message and data; the count is an int that reads 0 when
 * unset.
 */
package com.selvalin.bean.jade;

/**
 * 符合当前筛选条件的商品数量。
 */
public class JadeGoodCount {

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

    public static class DataBean {

        private int count;

        public int getCount() {
            return count;
        }
    }
}
