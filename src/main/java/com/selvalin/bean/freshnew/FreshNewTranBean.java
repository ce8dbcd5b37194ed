/*
 * Wraps an ArrayList of cart entries in a Serializable holder; serializing it writes the list too,
 * so every element must itself be serializable.
 */
package com.selvalin.bean.freshnew;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 传递购物车使用
 */

public class FreshNewTranBean implements Serializable {
    private ArrayList<FreshCartList.DataBean.CartsListBean> beans;

    public ArrayList<FreshCartList.DataBean.CartsListBean> getBeans() {
        return beans;
    }

    public void setBeans(ArrayList<FreshCartList.DataBean.CartsListBean> beans) {
        this.beans = beans;
    }
}
