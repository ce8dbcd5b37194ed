/*
 * Returns a status code, a message and a list of matches, each holding only a goods id and name.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

/**
 * 美玉搜索结果：名称含搜索词的商品。
 */
public class JadeSearch {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Only the id and name are carried; nothing else about the goods is present in an entry.
         */
        private int goodsId;
        private String goodsName;

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }
    }
}
