/*
 * Wraps a code, a message and a list of ExampleData rows behind getters only. getDatas() returns
 * null until the list is filled from outside.
 */
package com.selvalin.bean;

import java.util.List;

/**
 * Answer holding a list of sample rows.
 */
public class Example {

    private int code;
    private String message;
    private List<ExampleData> datas;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ExampleData> getDatas() {
        return datas;
    }
}
