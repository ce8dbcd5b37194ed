/*
 * Wraps a LinkedHashMap from string keys to DQViewCart.GoodMessage values, which keeps insertion
 * order, so the map can be passed around as one Serializable object.
 */
package com.selvalin.bean;

import com.selvalin.view.DQViewCart;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class LinkedHashMapBean implements Serializable {
    private LinkedHashMap<String, DQViewCart.GoodMessage> hashMap;

    public LinkedHashMap<String, DQViewCart.GoodMessage> getHashMap() {
        return hashMap;
    }

    public void setHashMap(LinkedHashMap<String, DQViewCart.GoodMessage> hashMap) {
        this.hashMap = hashMap;
    }
}
