package com.selvalin.bean;

/**
 * One sample row: its name and number.
 */
public class ExampleData {

    private String name;
    private int id;

    public ExampleData(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }
}
