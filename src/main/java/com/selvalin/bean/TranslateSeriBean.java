package com.selvalin.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Serializable holder of a string map, to pass it in a Bundle.
 */
public class TranslateSeriBean implements Serializable {

    private HashMap<String, String> hashMap;

    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    public void setHashMap(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }
}
