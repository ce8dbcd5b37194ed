/*
 * Keeps data as a plain Object, so callers must check its runtime type before using it.
 */
package com.selvalin.bean.freshnew;

/**
 * 社超购物车结算的结果
 */
public class FreshCartCalculate {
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
